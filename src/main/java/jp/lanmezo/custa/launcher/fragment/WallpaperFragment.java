/*
 * Hosts the wallpaper pages in a ViewPager under a sliding tab strip whose background comes from
 * the theme and whose indicator is always white. A true IS_JUMP_TO_FAVOURITE argument makes
 * initView open page index 2. The fragment registers with EventBusHelper in initView. After that,
 * a posted keyword search or search option switches the pager to page 0, and a
 * NeedPopBackStackFragment event asks the pager adapter to handle the category tab. It has no data
 * to load, so initData marks the initial load as handled straight away.
 */
package jp.lanmezo.custa.launcher.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;
import jp.lanmezo.custa.launcher.adapter.WallpaperPagerAdapter;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.response.model.NeedPopBackStackFragment;
import jp.lanmezo.custa.launcher.response.model.NeedSearchByKeyword;
import jp.lanmezo.custa.launcher.util.EventBusHelper;
import jp.lanmezo.custa.launcher.view.SlidingTabLayout;

public class WallpaperFragment extends BaseFragment {
    public static final String TAG = WallpaperFragment.class.getSimpleName();
    public static final String IS_JUMP_TO_FAVOURITE = "IS_JUMP_TO_FAVOURITE";
    private WallpaperPagerAdapter pagerAdapter;
    @Bind(R.id.tabs)
    SlidingTabLayout tabLayout;
    @Bind(R.id.pager)
    ViewPager viewPager;
    /**
     * Set from the arguments in getArgument; only true changes which page initView shows.
     */
    private boolean isJumpToFavourite = false;

    /**
     * Same as newInstance(false), so the pager opens on its first page.
     */
    public static WallpaperFragment newInstance() {
        return newInstance(false);
    }

    public static WallpaperFragment newInstance(boolean isJumpToFavourite) {
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_JUMP_TO_FAVOURITE, isJumpToFavourite);
        wallpaperFragment.setArguments(bundle);
        return wallpaperFragment;
    }

    @Override
    protected void initView(View root) {
        // Registration lets the onEventMainThread methods below receive events posted through
        // EventBusHelper.
        EventBusHelper.register(this);
        pagerAdapter = new WallpaperPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Every tab stays alive, so the first tab's list hears a search posted from any tab.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        initTabLayout();
        if (isJumpToFavourite) {
            // Index 2 is the third page of the pager adapter.
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void getArgument(Bundle param) {
        isJumpToFavourite = param.getBoolean(IS_JUMP_TO_FAVOURITE, false);
    }

    private void initTabLayout() {
        tabLayout.setBackgroundColor(ThemeHelper.getInstance().getColorByName(ThemeHelper.COLOR_DRAWER_MENU));
        tabLayout.setCustomTabView(R.layout.tab_img_layout, R.id.tab_name_img);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The position is ignored, so every tab's indicator is white.
                return getResources().getColor(R.color.white);
            }
        });
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // There is no request to wait for, so the load is reported finished immediately.
        initialResponseHandled();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.framgent_wallpaper;
    }

    /**
     * Delegates to the pager adapter, which decides how the category tab reacts.
     */
    public void onEventMainThread(NeedPopBackStackFragment needPopBackStackFragment) {
        pagerAdapter.handleTabCategory();
    }

    public void onEventMainThread(NeedSearchByKeyword needSearchByKeyword) {
        // Both search events show page 0, where the search results are listed.
        viewPager.setCurrentItem(0);
    }

    public void onEventMainThread(WallpaperSearch wallpaperSearch) {
        viewPager.setCurrentItem(0);
    }
}
