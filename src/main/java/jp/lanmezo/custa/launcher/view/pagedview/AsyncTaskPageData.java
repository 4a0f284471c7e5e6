/*
 * Carries one page's work from syncWidgetPage to its task: the items to draw, the size limit, a
 * drawing callback and an applying callback. The items list is a copy, and generatedImages starts
 * empty, is filled by the first callback and is read by the second in the same order as items.
 */
package jp.lanmezo.custa.launcher.view.pagedview;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one page and the images made for them in the background.
 */
class AsyncTaskPageData {
    enum Type {
        LoadWidgetPreviewData
    }

    int page;
    ArrayList<Object> items;
    ArrayList<Bitmap> generatedImages;
    int maxImageWidth;
    int maxImageHeight;
    AsyncTaskCallback doInBackgroundCallback;
    AsyncTaskCallback postExecuteCallback;

    AsyncTaskPageData(int page, List<Object> items, int maxImageWidth, int maxImageHeight,
                      AsyncTaskCallback backgroundCallback, AsyncTaskCallback postExecuteCallback) {
        this.page = page;
        // A copy, so later changes to the caller's list do not reach the task.
        this.items = new ArrayList<Object>(items);
        this.generatedImages = new ArrayList<Bitmap>();
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.doInBackgroundCallback = backgroundCallback;
        this.postExecuteCallback = postExecuteCallback;
    }
}
