package jp.lanmezo.custa.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.List;

import jp.lanmezo.custa.launcher.adapter.HomeWallpaperAdapter;
import jp.lanmezo.custa.launcher.api.GetRankingImageListRequest;
import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.listener.InfiniteScrollListener;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.response.GetRankingImageListResponse;
import jp.lanmezo.custa.launcher.response.model.ImageWall;
import jp.lanmezo.custa.launcher.response.model.NeedSearchByKeyword;
import jp.lanmezo.custa.launcher.util.DebugLog;
import jp.lanmezo.custa.launcher.util.EventBusHelper;

public class WallpaperHomeFragment extends BaseRecyclerViewFragment {

	/**
	 * TAG to log
	 */
	public static final String TAG = "WallpaperHomeFragment";

	/**
	 * Tag to save search information.
	 */
	public static final String TAG_SEARCH = "TAG_SEARCH";

	/**
	 * Wallpaper adapter to store the information on the screen.
	 */
	private HomeWallpaperAdapter wallpaperAdapter;

	/**
	 * The infinite scrolling.
	 */
	private InfiniteScrollListener infiniteScrollListener;

	/**
	 * Search parameters.
	 */
	private int noHuman;
	private String order;
	private String imageType;
	private int page;
	private String keyword;

	public static WallpaperHomeFragment newInstance() {
		return new WallpaperHomeFragment();
	}

	public static WallpaperHomeFragment newInstance(String keyword) {
		WallpaperHomeFragment fragment = new WallpaperHomeFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TAG_SEARCH, keyword);
		// The keyword is read back by initData under TAG_SEARCH.
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		wallpaperAdapter = new HomeWallpaperAdapter(getActivity());

		// refresh the screen
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The adapter and scroll state are cleared first so the reload starts from
						// an empty list at page 1.
						if (wallpaperAdapter != null) {
							wallpaperAdapter.refreshData();
						}
						if (infiniteScrollListener != null) {
							infiniteScrollListener.resetLoadMore();
						}
						initData();
					}
				});
		// The Grid Layout Manager is initialized with two columns
		GridLayoutManager gridLayoutManager = new GridLayoutManager(
				getActivity(), 2);
		// Add the Button Bar scroll event
		infiniteScrollListener = new InfiniteScrollListener(gridLayoutManager) {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		};

		// tell RecyclerView to use the grid layout manager
		recyclerView.addOnScrollListener(infiniteScrollListener);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(wallpaperAdapter);
		// To get the value on the EventBus
		EventBusHelper.register(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Every full reload restarts at page 1 and re-reads the saved search options, so a refresh
		// picks up options saved by other screens.
		page = 1;
		WallpaperSearch wallpaperSearch = WallpaperSearch.getSearchOption();
		noHuman = wallpaperSearch.people;
		order = wallpaperSearch.sortOrder;
		imageType = wallpaperSearch.imageType;
		keyword = wallpaperSearch.keyword;
		// A keyword passed in the arguments overrides the saved one; when the bundle lacks the key
		// the saved keyword is the default.
		if (getArguments() != null) {
			// The information read from the Bundle
			keyword = getArguments().getString(TAG_SEARCH, wallpaperSearch.keyword);
		}
		DebugLog.i("keyword: " + keyword);
		callAPI(page);
	}

	/**
	 * Get the information from the search box to launch the search.
	 */
	private void requestHandler(int page, int noHuman, String order,
			String imageType, String keyword) {
		// Update the search tab
		this.page = page;
		this.noHuman = noHuman;
		this.order = order;
		this.imageType = imageType;
		this.keyword = keyword;
		callAPI(this.page);
	}

	private void callAPI(int page) {
		GetRankingImageListRequest rankingImageListRequest = new GetRankingImageListRequest(
				page, noHuman, order, imageType, keyword,
				new ResponseHandler<GetRankingImageListResponse>() {
					@Override
					public void onResponse(
							@Nullable GetRankingImageListResponse responseObject,
							@Nullable VolleyError error) {
						// The callback can arrive after the fragment is hidden or detached, so
						// every view update is skipped unless it is still visible.
						if (isVisible()) {
							// dismiss progress bar when request is completed
							swipeRefreshLayout.setRefreshing(false);
							// On any error the spinner stops, nothing is added and the page counter
							// is rolled back, so the next load asks for the failed page again.
							if (error != null) {
								if (error instanceof NoConnectionError
										|| error instanceof TimeoutError) {
									DebugLog.e(error.toString());
								}
								WallpaperHomeFragment.this.page = page - 1;
								infiniteScrollListener.setLoadingFlag(false);
								return;
							}
							if (responseObject != null
									&& responseObject.imageRankingResult != null) {
								DebugLog.e(""
										+ responseObject.imageRankingResult.images
												.size());
								// get data from response object
								resultHandler(responseObject.imageRankingResult.images);
								// Only a response that carries a result marks the first load as
								// handled; an empty or null result leaves that state unchanged.
								initialResponseHandled();
							}
						}
					}
				});
		rankingImageListRequest.execute();
	}

	/**
	 * Want to add data to the list.
	 */
	private void loadMore() {
		// Set before the request so the scroll listener does not trigger another load while this
		// page is in flight.
		infiniteScrollListener.setLoadingFlag(true);
		// Pages start at 1 after initData, so the first load-more asks for page 2.
		page++;
		callAPI(page);
	}

	/**
	 * Handle the data in the API
	 *
	 * @param newData
	 */
	private void resultHandler(List<ImageWall> newData) {
		wallpaperAdapter.addMoreData(newData);
	}

	/**
	 * Call data from the search function.
	 *
	 * @param wallpaperSearch
	 */
	public void onEventMainThread(WallpaperSearch wallpaperSearch) {
		if (wallpaperAdapter != null) {
			wallpaperAdapter.refreshData();
		}
		if (infiniteScrollListener != null) {
			infiniteScrollListener.resetLoadMore();
		}
		// Only the filters come from the event; the current keyword is kept.
		requestHandler(1, wallpaperSearch.people, wallpaperSearch.sortOrder,
				wallpaperSearch.imageType, keyword);
	}

	/**
	 * Call data when user request tab search from the suggestion.
	 *
	 * @param needSearchByKeyword
	 */
	public void onEventMainThread(NeedSearchByKeyword needSearchByKeyword) {
		// An empty keyword is ignored, so the current results stay on screen.
		if (needSearchByKeyword.keyword.length() > 0) {
			if (wallpaperAdapter != null) {
				wallpaperAdapter.refreshData();
			}
			if (infiniteScrollListener != null) {
				infiniteScrollListener.resetLoadMore();
			}
			WallpaperSearch wallpaperSearch = WallpaperSearch.getSearchOption();
			wallpaperSearch.setKeyword(needSearchByKeyword.keyword);
			// The keyword is saved so a later refresh through initData reuses it.
			WallpaperSearch.saveSearchOption(wallpaperSearch);
			// Store new search
			requestHandler(1, noHuman, order, imageType,
					needSearchByKeyword.keyword);
		}
	}
}
