/*
 * Implements ButterKnife's ViewBinder for DialogSortWallpaper. bind looks up three spinners in the
 * source view by resource id, casts them and assigns them to the dialog's fields, and unbind nulls
 * those fields so the dialog keeps no view references.
 */
package jp.lanmezo.custa.launcher.dialog;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;

public class DialogSortWallpaper$$ViewBinder<T extends DialogSortWallpaper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only to describe the field when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.spImageType, "field 'spType'");
    target.spType = finder.castView(view, R.id.spImageType, "field 'spType'");
    view = finder.findRequiredView(source, R.id.spPeople, "field 'spPeople'");
    target.spPeople = finder.castView(view, R.id.spPeople, "field 'spPeople'");
    view = finder.findRequiredView(source, R.id.spPopular, "field 'spPopular'");
    target.spPopular = finder.castView(view, R.id.spPopular, "field 'spPopular'");
  }

  @Override public void unbind(T target) {
    target.spType = null;
    target.spPeople = null;
    target.spPopular = null;
  }
}
