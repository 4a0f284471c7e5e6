/*
 * Lists the wallpaper categories vertically with dividers, fetched with one network request per
 * load. initData sends the request, and a successful response appends the returned categories to
 * the adapter through resultHandler. A pull-to-refresh empties the adapter first and then calls
 * initData again. The adapter is given the fragment's click listener, so taps on a category reach
 * whatever getOnFragmentClickListener returns.
 */
package jp.lanmezo.custa.launcher.fragment;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.List;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.adapter.HomeCategoryAdapter;
import jp.lanmezo.custa.launcher.api.GetCategoryListRequest;
import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.GetCategoryListResponse;
import jp.lanmezo.custa.launcher.response.model.CategoryWall;
import jp.lanmezo.custa.launcher.view.SimpleListDividerDecorator;

public class WallpaperCategoryFragment extends BaseRecyclerViewFragment {
    public static final String TAG = WallpaperCategoryFragment.class.getSimpleName();

    private HomeCategoryAdapter categoryAdapter;

    public static WallpaperCategoryFragment newInstance() {
        return new WallpaperCategoryFragment();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // The adapter takes the fragment's click listener, so item taps are reported outside this
        // class.
        categoryAdapter = new HomeCategoryAdapter(getActivity(), getOnFragmentClickListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);

        // Clearing the adapter before reloading keeps a refresh from listing every category twice.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (categoryAdapter != null)
                    categoryAdapter.refreshData();
                initData();
            }
        });

        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider), true));
    }

    @Override
    protected void initData() {
        super.initData();
        // No arguments are needed, unlike the keyword list; each call fetches the full category
        // list.
        callAPI();
    }

    private void callAPI() {
        GetCategoryListRequest categoryListRequest = new GetCategoryListRequest(new ResponseHandler<GetCategoryListResponse>() {

            @Override
            public void onResponse(@Nullable GetCategoryListResponse responseObject, @Nullable VolleyError error) {
                // Late responses are dropped once the fragment is no longer visible. A failed call
                // leaves the list as it was, shows the connection error and stops the spinner.
                if (isVisible()) {
                    if (error != null) {
                        if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        } else {

                        }
                        showLoadError();
                    } else if (responseObject != null) {
                        // The categories arrive in the cates field and go to resultHandler; the
                        // initial load is then marked done.
                        resultHandler(responseObject.cates);
                        initialResponseHandled();
                    }
                }
            }
        });
        categoryListRequest.execute();
    }

    /**
     * Appends to whatever the adapter holds, so it relies on refreshData having emptied it before
     * a reload.
     */
    private void resultHandler(List<CategoryWall> images) {
        categoryAdapter.addMoreData(images);
    }

}
