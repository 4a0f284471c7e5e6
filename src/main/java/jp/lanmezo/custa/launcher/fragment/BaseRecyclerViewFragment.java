package jp.lanmezo.custa.launcher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.lanmezo.custa.launcher.R;

/**
 * A pull-to-refresh list; subclasses set its layout manager, adapter and listeners.
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The layout must contain views with the ids recycler_view and swipe_refresh_layout, or the
     * lookups give null and calls such as setRefreshing fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Nothing to load here; subclasses override it to fetch their data.
     */
    @Override
    protected void initData() {
    }

    /**
     * The first data has arrived: a pull's spinner stops.
     */
    @Override
    protected void initialResponseHandled() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
