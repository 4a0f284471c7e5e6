package jp.lanmezo.custa.launcher.view.pagedview;

import android.view.View;

/**
 * Define some methods used for paged view
 */
public interface Page {
    /**
     * Counts only the views on the page itself, which can differ from the container's own child
     * count.
     */
    int getPageChildCount();

    View getChildOnPageAt(int i);

    void removeViewOnPageAt(int i);

    int indexOfChildOnPage(View v);

    void removeAllViewsOnPage();
}
