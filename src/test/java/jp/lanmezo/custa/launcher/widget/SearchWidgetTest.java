/*
 * Robolectric tests of the search widget and the activities and service behind it. The widget
 * provider's onReceive starts SearchWigetActivity with a voice-mode extra, and the activity's
 * text, voice and wallpaper paths are judged by the intents it starts and the rows its history
 * list shows. Each test reads and writes the same preferences through a Prefs wrapper made in
 * setUp. Values written before start() are in place when the activity is created, and values
 * written later still affect later calls. Started intents are taken from Robolectric's record with
 * getNextStartedActivity, and each call removes the intent it returns.
 */
package jp.lanmezo.custa.launcher.widget;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.service.GcmIntentService;
import jp.lanmezo.custa.launcher.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {
    private Application app;
    private Prefs prefs;

    /**
     * Robolectric resets application state between tests, so preference writes made in one test do
     * not carry into the next.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new Prefs(app);
    }

    /**
     * setup() takes the activity through its create, start and resume steps. The extra is the same
     * one the widget sets, so a test begins where a widget click would leave it.
     */
    private SearchWigetActivity start(boolean voice) {
        Intent intent = new Intent(app, SearchWigetActivity.class)
                .putExtra(SearchWidget.INTENT_KEY_SEARCH_VOICE_MODE, voice);
        return Robolectric.buildActivity(SearchWigetActivity.class, intent).setup().get();
    }

    /**
     * Reads the count from the list's adapter, so the number reflects both the saved history and
     * any filter applied by typing.
     */
    private int historyCount(Activity activity) {
        return ((ListView) activity.findViewById(R.id.search_history_list)).getAdapter().getCount();
    }

    @Test
    public void widgetUpdateDrawsButtonsAndClicksStartSearchInTheirMode() {
        // createWidget inflates the widget layout through the provider, and both buttons are then
        // expected to hold bitmap drawables.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SearchWidget.class, R.layout.search_widget);
        View view = widgets.getViewFor(id);
        assertTrue(((ImageView) view.findViewById(R.id.search_button)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) view.findViewById(R.id.voice_button)).getDrawable() instanceof BitmapDrawable);

        // Each action goes to a new provider instance. The voice action must set the flag to true,
        // and the text action must set it to false; the default of true on the second check means
        // a missing extra would fail.
        new SearchWidget().onReceive(app, new Intent(SearchWidget.SEARCH_VOICE_ACTION));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchWigetActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(SearchWidget.INTENT_KEY_SEARCH_VOICE_MODE, false));
        new SearchWidget().onReceive(app, new Intent(SearchWidget.SEARCH_TEXT_ACTION));
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra(SearchWidget.INTENT_KEY_SEARCH_VOICE_MODE, true));
    }

    @Test
    public void searchSavesHistoryStartsWebSearchAndTypingFilters() {
        SearchWigetActivity activity = start(false);
        activity.onSeachSuggestTextSearch("cats");
        activity.onSeachSuggestTextSearch("dogs");
        // After two searches, the started intent read here carries "dogs", the later query, as a
        // web search.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("dogs", web.getStringExtra(SearchManager.QUERY));
        assertEquals(2, historyCount(activity));

        // Suggestions are not switched off before this point, and typing "ca" narrows the list to
        // a single matching entry.
        activity.onSeachSuggestTextChanged("ca");
        assertEquals(1, historyCount(activity));
        // SEARCH_SUGGEST is switched off after the activity has started, yet the next text change
        // shows both entries unfiltered. The activity therefore reads the preference on each
        // change, not once at start.
        prefs.putBooleanValue(SearchSettingActivity.SEARCH_SUGGEST, false);
        activity.onSeachSuggestTextChanged("ca");
        assertEquals(2, historyCount(activity));

        ListView list = (ListView) activity.findViewById(R.id.search_history_list);
        // getView builds row 0 straight from the adapter. Clicking that row's delete button must
        // remove its entry from the list, leaving one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_delete).performClick();
        assertEquals(1, historyCount(activity));
    }

    @Test
    public void historyOffSavesNothing() {
        // History is switched off before start, so the setting is already stored when the activity
        // is created. The search still starts an activity but adds no row.
        prefs.putBooleanValue(SearchSettingActivity.SEARCH_HISTORY, false);
        SearchWigetActivity activity = start(false);
        activity.onSeachSuggestTextSearch("cats");
        assertEquals(0, historyCount(activity));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperEngineShowsWallpaperListForKeyword() {
        // With the wallpaper engine chosen, the search stays in the app: the keyword goes into
        // WallpaperSearch's search option, and no activity is started.
        prefs.putStringValue(SearchSettingActivity.SEARCH_ENGINE, SearchSettingActivity.SEARCH_ENGINE_WALL);
        SearchWigetActivity activity = start(false);
        activity.onSeachSuggestTextSearch("sea");
        // Idling the main looper runs the work posted by the search, such as the fragment
        // transaction, before the view and fragment checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("sea", WallpaperSearch.getSearchOption().keyword);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_wallpaper_content).getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WallpaperFragment"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void voiceModeAsksForSpeechAndSearchesTheResult() {
        SearchWigetActivity activity = start(true);
        // In voice mode the activity asks for speech as soon as it starts, using
        // startActivityForResult, so the request is taken from the for-result record.
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> results = new ArrayList<String>();
        results.add("mountains");
        // Feeds back a recognizer reply with a single candidate. The activity must then start a
        // search whose query is that candidate.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        assertEquals("mountains", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchManager.QUERY));

        // The settings button must open SearchSettingActivity.
        activity.findViewById(R.id.search_settings_button).performClick();
        assertEquals(SearchSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchSettingsAreStoredAndShownAgain() {
        ActivityController<SearchSettingActivity> controller = Robolectric.buildActivity(SearchSettingActivity.class).setup();
        SearchSettingActivity settings = controller.get();
        // Clicking the history row turns history off and stores the value at once, before the
        // looper is idled.
        settings.findViewById(R.id.search_setting_history).performClick();
        assertFalse(prefs.getBooleanValue(true, SearchSettingActivity.SEARCH_HISTORY));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settings.findViewById(R.id.search_setting_search_engine).performClick();
        // The engine picker is the most recent alert dialog. Checking position 1 and pressing the
        // positive button stores SEARCH_ENGINE_WALL, so the second list item stands for the
        // wallpaper engine.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().setItemChecked(1, true);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handling finish before the stored engine is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SearchSettingActivity.SEARCH_ENGINE_WALL, prefs.getStringValue(SearchSettingActivity.SEARCH_ENGINE, ""));

        // A fresh settings activity must read both values back, showing an unchecked history box
        // and the label of the second engine.
        SearchSettingActivity again = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.search_setting_history_check)).isChecked());
        assertEquals(again.getString(R.string.search_setting_engine_2),
                ((android.widget.TextView) again.findViewById(R.id.search_setting_search_engine_txt)).getText().toString());
    }

    @Test
    public void pushServiceAcceptsIntents() {
        // The service is built, created and called directly and must answer START_NOT_STICKY. The
        // package manager check passes only if the app declares the service.
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, new Intent("push")).create().get();
        assertEquals(android.app.Service.START_NOT_STICKY, service.onStartCommand(new Intent("push"), 0, 1));
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, GcmIntentService.class), 0));
    }
}
