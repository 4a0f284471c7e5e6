package jp.lanmezo.custa.launcher.view.pagedview;

import android.os.AsyncTask;
import android.os.Process;

/**
 * This AsyncTask will load data in background thread and publish result to UI thread
 */
class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    int page;
    AsyncTaskPageData.Type dataType;
    int threadPriority;

    AppsCustomizeAsyncTask(int p, AsyncTaskPageData.Type type) {
        page = p;
        threadPriority = Process.THREAD_PRIORITY_DEFAULT;
        dataType = type;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        // Exactly one page data object is expected; any other count returns null, and
        // onPostExecute would then throw on the null result.
        if (params.length != 1) return null;
        // Run the loading callback on the background thread
        params[0].doInBackgroundCallback.run(this, params[0]);

        return params[0];
    }

    /**
     * Runs on the UI thread, after doInBackground has returned.
     */
    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        // Hand the loaded data to the callback on the UI thread
        result.postExecuteCallback.run(this, result);
    }

    /**
     * Only stores the value; it takes effect when syncThreadPriority is called.
     */
    void setThreadPriority(int p) {
        threadPriority = p;
    }

    /**
     * Sets the priority of the thread that calls it, so it must be called from the worker thread.
     */
    void syncThreadPriority() {
        Process.setThreadPriority(threadPriority);
    }
}
