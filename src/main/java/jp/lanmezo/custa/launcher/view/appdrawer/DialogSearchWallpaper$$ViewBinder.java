/*
 * Connects a DialogSearchWallpaper to its layout. It finds the back image and the input field by
 * id and stores them in the target's fields. Clicks on the back image go to confirmCancel through
 * a debouncing listener. unbind nulls both fields but leaves the click listener on the view.
 */
package jp.lanmezo.custa.launcher.view.appdrawer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.lanmezo.custa.launcher.R;

public class DialogSearchWallpaper$$ViewBinder<T extends jp.lanmezo.custa.launcher.view.appdrawer.DialogSearchWallpaper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.search_wall_back, "field 'imgBack' and method 'confirmCancel'");
    target.imgBack = finder.castView(view, R.id.search_wall_back, "field 'imgBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.confirmCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.search_wall_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.search_wall_input, "field 'etInput'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.etInput = null;
  }
}
