package jp.lanmezo.custa.launcher.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.List;

import jp.lanmezo.custa.launcher.adapter.HomeFavoriteAdapter;
import jp.lanmezo.custa.launcher.model.FavoriteDA;
import jp.lanmezo.custa.launcher.model.FavoriteDAO;

/**
 * Shows saved favourites from the local store in a two-column grid; refreshing is disabled because
 * no network load is involved.
 */
public class WallpaperFavoriteFragment extends BaseRecyclerViewFragment {
    public static final String TAG = WallpaperFavoriteFragment.class.getSimpleName();

    private HomeFavoriteAdapter homeFavoriteAdapter;

    public static WallpaperFavoriteFragment newInstance() {
        return new WallpaperFavoriteFragment();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        homeFavoriteAdapter = new HomeFavoriteAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(homeFavoriteAdapter);
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * The list is read on each resume, which follows the view's creation, so favourites changed
     * on the details or cropper screen show when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        homeFavoriteAdapter.refreshData();
        loadData();
    }

    private void loadData() {
        // Reads all favourites synchronously and appends them to the adapter.
        List<FavoriteDAO> list = FavoriteDA.getSelectAll();
        homeFavoriteAdapter.addMoreData(list);
        initialResponseHandled();
    }
}
