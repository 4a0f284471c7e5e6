/*
 * Looks up the required category image and name views by id, casts them and assigns them to the
 * holder; unbind sets both to null.
 */
package jp.lanmezo.custa.launcher.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;

public class ItemCategoryViewHolder$$ViewBinder<T extends ItemCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the row layout does not have that id.
    view = (View) finder.findRequiredView(source, R.id.imgCategory, "field 'imgCategory'");
    target.imgCategory = (ImageView) finder.castView(view, R.id.imgCategory, "field 'imgCategory'");
    view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.imgCategory = null;
    target.tvName = null;
  }
}
