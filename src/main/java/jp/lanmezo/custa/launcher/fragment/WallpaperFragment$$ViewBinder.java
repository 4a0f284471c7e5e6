/*
 * Butter Knife binder for WallpaperFragment. After the base binder runs, it looks up the required
 * tabs and pager views in source and assigns them to tabLayout and viewPager, failing if either id
 * is missing. unbind clears both fields after the base unbind.
 */
package jp.lanmezo.custa.launcher.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.view.SlidingTabLayout;

// Generated code from Butter Knife. Do not modify!
public class WallpaperFragment$$ViewBinder<T extends WallpaperFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tabLayout = null;
    target.viewPager = null;
  }
}
