/*
 * Supplies the pages of a tabbed wallpaper screen and lets the second tab switch between a
 * category list and the keywords of one chosen category. That tab's fragment is cached in
 * categoryFragment. Clicking a category swaps the cached fragment for a keyword fragment, and
 * handleTabCategory drops it so a new category list is built. Both paths set the shared
 * LauncherApplication.isShowingChild flag and call notifyDataSetChanged, which makes the pager ask
 * getItem again.
 */
package jp.lanmezo.custa.launcher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.fragment.BaseFragment;
import jp.lanmezo.custa.launcher.fragment.CategoryKeywordsFragment;
import jp.lanmezo.custa.launcher.fragment.WallpaperCategoryFragment;
import jp.lanmezo.custa.launcher.fragment.WallpaperFavoriteFragment;
import jp.lanmezo.custa.launcher.fragment.WallpaperHomeFragment;
import jp.lanmezo.custa.launcher.listener.OnFragmentClickListener;
import jp.lanmezo.custa.launcher.util.DebugLog;
import jp.lanmezo.custa.launcher.view.SlidingTabLayout;

/**
 * Three-tab pager whose icons come from iconRes; the tab count follows the array length, so adding
 * a tab needs an icon, a title and a case in getItem.
 */
public class WallpaperPagerAdapter extends FragmentStatePagerAdapter implements SlidingTabLayout.TabIconProvider {
    private static final int iconRes[] = {R.drawable.ic_home_white_48dp, R.drawable.ic_list_white_48dp, R.drawable.ic_favorite_border_white_48dp};
    private FragmentManager fragmentManager;
    private BaseFragment categoryFragment;

    public WallpaperPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return iconRes.length; // as we have 3 feed tabs
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Any position above 2 falls through to the favourites page.
        switch (position) {
            case 0:
                fragment = WallpaperHomeFragment.newInstance();
                break;
            case 1:
                fragment = getCategoryFragment();
                break;
            case 2:
            default:
                fragment = WallpaperFavoriteFragment.newInstance();
                break;

        }

        return fragment;
    }

    @Override
    public int getPageIconResId(int position) {
        return iconRes[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is looked up by index on every call, so wallpaper_tab_titles needs an entry
        // for each position below getCount().
        return LauncherApplication.getInstance().getResources().getStringArray(R.array.wallpaper_tab_titles)[position];
    }

    private Fragment getCategoryFragment() {
        // Built once and reused while non-null, so getItem(1) returns whichever fragment the tab
        // currently shows.
        if (categoryFragment == null) {
            DebugLog.e("categoryFragment == null");
            categoryFragment = WallpaperCategoryFragment.newInstance();
            categoryFragment.setOnFragmentClickListener(new OnFragmentClickListener() {
                @Override
                public void onSwitchFragment(int fragmentId, Bundle data) {
                    // The key matches the one ItemCategoryViewHolder writes. A missing key gives
                    // category 0.
                    int catID = data.getInt("CategoryID", 0);
                    // The category list is removed from the fragment manager while
                    // categoryFragment still refers to it, and only after that is the reference
                    // replaced by the keyword list.
                    fragmentManager.beginTransaction()
                            .remove(categoryFragment)
                            .commit();
                    categoryFragment = CategoryKeywordsFragment.newInstance(catID);
                    LauncherApplication.isShowingChild = true;
                    // Rebuilds the pages, and getItem(1) now returns the keyword fragment.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemClick(int fragmentId, int itemViewId) {

                }
            });
        }
        return categoryFragment;
    }

    public void handleTabCategory() {
        // Clearing the cache makes the next getItem(1) create a new category list with a new click
        // listener.
        categoryFragment = null;
        LauncherApplication.isShowingChild = false;
        notifyDataSetChanged();
        DebugLog.e("handleTabCategory");
    }

    /**
     * POSITION_NONE for every page makes each notifyDataSetChanged rebuild all pages through
     * getItem, and that is how a swapped tab-1 fragment reaches the screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
