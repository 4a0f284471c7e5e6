package jp.lanmezo.custa.launcher.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for more items when the list is scrolled near its end. The loading flag is set by the
 * caller and cleared here once the item count has grown, or by the caller when a load fails.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;

    private final GridLayoutManager layoutManager;
    private boolean loading = false;
    private int previousTotal = 0;

    public InfiniteScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    public void setLoadingFlag(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts over as for an empty list, so the next growth check compares against zero.
     */
    public void resetLoadMore() {
        loading = false;
        previousTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // The count grew since the last scroll event, so the requested items have arrived.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        // Recorded on every event, so growth is judged against the previous scroll, not the count
        // at the request.
        previousTotal = totalItemCount;
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // With 20 items, loading starts once position 16 is visible (16 + 4 >= 20); an empty list
        // never asks. It fires on every scroll until the caller sets the flag.
        if (!loading && totalItemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            onLoadMore();
        }
    }
}
