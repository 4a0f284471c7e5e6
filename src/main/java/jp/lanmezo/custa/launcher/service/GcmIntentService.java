/*
 * Runs as a queued background service on the platform's IntentService, logging each lifecycle step
 * with a tag. Each start request goes through onStartCommand, which hands the intent to the
 * superclass queue. The queue later passes it to onHandleIntent on a worker thread, one intent at
 * a time.
 */
package jp.lanmezo.custa.launcher.service;

import android.app.IntentService;
import android.content.Intent;

import jp.lanmezo.custa.launcher.util.ShowLog;

public class GcmIntentService extends IntentService {

    /**
     * The suffix keeps this service's log lines easy to filter.
     */
    public static final String TAG = GcmIntentService.class.getSimpleName() + "-dev";

    public static final int NOTIFICATION_ID = 1;
    public GcmIntentService() {
        // The superclass uses this name for its worker thread.
        super("GcmIntentService");
        ShowLog.i(TAG, "Service running.......");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ShowLog.i(TAG, "onStartCommand running.......");
        // The superclass call is kept because it queues the intent for onHandleIntent, so nothing
        // would reach the worker without it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ShowLog.i(TAG, "onCreate running.......");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
