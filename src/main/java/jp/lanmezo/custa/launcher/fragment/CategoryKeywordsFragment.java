/*
 * Shows the keywords of one category in a refreshable vertical list with dividers. newInstance
 * puts the category id into the arguments, and each initData call reads it back and sends one
 * keywords request. That request's handler appends the returned keywords to the adapter. A
 * pull-to-refresh empties the adapter and calls initData again, so each reload starts from an
 * empty list and fetches everything afresh.
 */
package jp.lanmezo.custa.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.adapter.KeywordCategoryAdapter;
import jp.lanmezo.custa.launcher.api.GetCategoryKeywordsRequest;
import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.GetCategoryKeywordsResponse;
import jp.lanmezo.custa.launcher.view.SimpleListDividerDecorator;

public class CategoryKeywordsFragment extends BaseRecyclerViewFragment {
    public static final String TAG = CategoryKeywordsFragment.class.getSimpleName();
    /**
     * Argument key that newInstance writes and initData reads, so both must use this constant.
     */
    private static final String CATEGORY_ID = "category_id";

    /**
     * Reassigned from the arguments on every initData call, so it is 0 until the first load and 0
     * whenever the argument is absent.
     */
    private int categoryID = 0;
    private KeywordCategoryAdapter keywordAdapter;

    /**
     * Builds the fragment with its category id in the arguments Bundle, which Android keeps when
     * it re-creates the fragment, unlike a constructor parameter.
     */
    public static CategoryKeywordsFragment newInstance(int categoryID) {
        CategoryKeywordsFragment keywordsFragment = new CategoryKeywordsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, categoryID);
        keywordsFragment.setArguments(bundle);
        return keywordsFragment;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        keywordAdapter = new KeywordCategoryAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(keywordAdapter);

        // A pull clears the adapter and reloads.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is cleared before initData, because the response handler only
                // appends to it.
                if (keywordAdapter != null)
                    keywordAdapter.refreshData();
                initData();
            }
        });

        recyclerView.setAdapter(keywordAdapter);
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider), true));
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance; a missing key yields 0.
        categoryID = getArguments().getInt(CATEGORY_ID, 0);
        callAPI();
    }

    private void callAPI() {
        // The request captures categoryID as it is now, and its handler runs later when the
        // network call completes.
        GetCategoryKeywordsRequest categoryKeywordsRequest = new GetCategoryKeywordsRequest(categoryID, new ResponseHandler<GetCategoryKeywordsResponse>() {

            @Override
            public void onResponse(@Nullable GetCategoryKeywordsResponse responseObject, @Nullable VolleyError error) {
                // Responses arriving after the fragment is hidden or detached are dropped, so
                // views and the adapter are never touched then. An error shows the connection
                // error dialog and stops the spinner.
                if (isVisible()) {
                    if (error != null) {
                        if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        } else {

                        }
                        showLoadError();
                    } else if (responseObject != null) {
                        // Data is appended, so a reload relies on the refresh handler having cleared
                        // the adapter first.
                        keywordAdapter.addMoreData(responseObject.keywords);
                        // Reached only after a successful, non-null response; failures take the
                        // showLoadError path instead.
                        initialResponseHandled();
                    }
                }
            }
        });
        // Sends the request asynchronously; onResponse above receives the result or the error.
        categoryKeywordsRequest.execute();
    }

}
