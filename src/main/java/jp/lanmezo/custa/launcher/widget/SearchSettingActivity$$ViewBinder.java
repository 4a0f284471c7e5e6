/*
 * Connects a SearchSettingActivity to its layout. The two check boxes and the engine label are
 * stored in the target's fields. The toolbar back icon and the history, suggest and engine rows
 * get debouncing listeners that call the matching target methods. Views bound only for a click are
 * kept in no field. unbind clears the three fields only, and the click listeners stay on their
 * views.
 */
package jp.lanmezo.custa.launcher.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.lanmezo.custa.launcher.R;

public class SearchSettingActivity$$ViewBinder<T extends jp.lanmezo.custa.launcher.widget.SearchSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given description when the id is not in the
    // layout, so every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.search_setting_history_check, "field 'cbHistory'");
    target.cbHistory = finder.castView(view, R.id.search_setting_history_check, "field 'cbHistory'");
    view = finder.findRequiredView(source, R.id.search_setting_suggest_check, "field 'cbSuggest'");
    target.cbSuggest = finder.castView(view, R.id.search_setting_suggest_check, "field 'cbSuggest'");
    view = finder.findRequiredView(source, R.id.search_setting_search_engine_txt, "field 'tvSearchEngine'");
    target.tvSearchEngine = finder.castView(view, R.id.search_setting_search_engine_txt, "field 'tvSearchEngine'");
    view = finder.findRequiredView(source, R.id.toolbar_left_icon_back, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.search_setting_history, "method 'onClickSettingHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSettingHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.search_setting_suggest, "method 'onClickSettingSuggest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSettingSuggest();
        }
      });
    view = finder.findRequiredView(source, R.id.search_setting_search_engine, "method 'onClickSettingEngine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSettingEngine();
        }
      });
  }

  /**
   * Nulls the fields so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.cbHistory = null;
    target.cbSuggest = null;
    target.tvSearchEngine = null;
  }
}
