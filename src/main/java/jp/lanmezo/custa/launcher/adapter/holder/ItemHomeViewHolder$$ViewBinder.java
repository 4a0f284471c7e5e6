/*
 * Finds the required image view img_item_home, casts it and stores it in imgItem; unbind sets the
 * field to null.
 */
package jp.lanmezo.custa.launcher.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;

public class ItemHomeViewHolder$$ViewBinder<T extends ItemHomeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_item_home, "field 'imgItem'");
    target.imgItem = (ImageView) finder.castView(view, R.id.img_item_home, "field 'imgItem'");
  }

  @Override
  public void unbind(T target) {
    target.imgItem = null;
  }
}
