/*
 * Step run with the task and its page data during loading.
 */
package jp.lanmezo.custa.launcher.view.pagedview;

interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
