/*
 * Home-screen widget provider for a search bar with a text button and a voice button. Each update,
 * or a theme change through updateTheme, builds the views with bitmaps from ThemeHelper and with
 * click intents that broadcast back to this provider. onReceive turns those broadcasts into a
 * start of SearchWigetActivity, with a flag saying whether voice mode was chosen.
 */
package jp.lanmezo.custa.launcher.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;

/**
 * The search widgets
 */
public class SearchWidget extends AppWidgetProvider {
    public static final String SEARCH_TEXT_ACTION = "jp.lanmezo.custa.launcher.widge.SEARCH_TEXT_ACTION";
    public static final String SEARCH_VOICE_ACTION = "jp.lanmezo.custa.launcher.widge.SEARCH_VOICE_ACTION";
    public static final String INTENT_KEY_SEARCH_VOICE_MODE = "isSearchVoiceMode";

    public SearchWidget() {
        super();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            // A new RemoteViews is built for each instance, though all of them carry the same
            // images and intents.
            RemoteViews views = createRemoteViews(context);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private static RemoteViews createRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search_widget);
        views.setImageViewBitmap(R.id.search_button, ThemeHelper.getInstance().getBitmapByName(ThemeHelper.WIGET_SEARCH_BOX_BACKGROUND));
        views.setOnClickPendingIntent(R.id.search_button, getPendingSelfIntent(context, SEARCH_TEXT_ACTION));
        views.setImageViewBitmap(R.id.voice_button, ThemeHelper.getInstance().getBitmapByName(ThemeHelper.WIGET_SEARCH_VOICE_BUTTON_BACKGROUND));
        views.setOnClickPendingIntent(R.id.voice_button, getPendingSelfIntent(context, SEARCH_VOICE_ACTION));
        return views;
    }

    /**
     * Pushes freshly themed views to every instance of this widget at once by addressing the
     * provider's ComponentName instead of single ids.
     */
    public static void updateTheme(Context context) {
        RemoteViews views = createRemoteViews(context);
        ComponentName thisWidget = new ComponentName(context, SearchWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, views);

    }


    protected static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, SearchWidget.class);
        intent.setAction(action);
        // Both buttons use request code 0, so their PendingIntents stay distinct only because
        // their actions differ; the action is part of what makes a PendingIntent unique.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts, such as updates to onUpdate,
        // before the custom actions are checked.
        super.onReceive(context, intent);
        if (SEARCH_TEXT_ACTION.equals(intent.getAction())) {
            SearchWidget.startSearchActivity(context, false);
        } else if (SEARCH_VOICE_ACTION.equals(intent.getAction())) {
            startSearchActivity(context, true);
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            sendGoogleAnalytic();
        }
    }

    private void sendGoogleAnalytic(){
    }


    /**
     * Start a activity to process web search
     */
    public static void startSearchActivity(Context context, boolean isSearchVoiceMode) {
        Intent intent = new Intent(context, SearchWigetActivity.class);
        intent.putExtra(INTENT_KEY_SEARCH_VOICE_MODE, isSearchVoiceMode);
        // NEW_TASK is needed because the context may belong to a receiver rather than an Activity.
        // CLEAR_TOP brings an existing SearchWigetActivity forward and drops the activities above
        // it instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
