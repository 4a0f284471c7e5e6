/*
 * Finds the required keyword text view in the row by id, casts it, and stores it in the holder's
 * field; unbind clears the field.
 */
package jp.lanmezo.custa.launcher.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;

public class ItemCategoryKeywordViewHolder$$ViewBinder<T extends ItemCategoryKeywordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error raised when the id is absent.
    view = (View) finder.findRequiredView(source, R.id.tv_keyword, "field 'tvKeyword'");
    target.tvKeyword = (TextView) finder.castView(view, R.id.tv_keyword, "field 'tvKeyword'");
  }

  @Override
  public void unbind(T target) {
    target.tvKeyword = null;
  }
}
