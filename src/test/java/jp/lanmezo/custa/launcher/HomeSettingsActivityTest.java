/*
 * Runs the home settings screen under Robolectric and checks its list: row count, choice dialogs
 * that store screen settings, check rows, the recreate flag written on pause, the news setting
 * with and without a network, and the help link. openChoice taps a row and returns the list in the
 * dialog it opens, rowAt lays the window out tall enough for every row to have a view, and tapRow
 * sends real touch events so the list's own click handling runs.
 */
package jp.lanmezo.custa.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jp.lanmezo.custa.launcher.util.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsActivityTest {
    private ActivityController<HomeSettingsActivity> controller;
    private HomeSettingsActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so the list is filled.
        controller = Robolectric.buildActivity(HomeSettingsActivity.class).setup();
        activity = controller.get();
        list = activity.getListView();
    }

    private ListView openChoice(int row) {
        // Position and id are the same, and no row view is passed.
        list.performItemClick(null, row, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ListView) dialog.findViewById(R.id.home_settings_choose_list);
    }

    /** The row as the screen shows it, with every row laid out. */
    private View rowAt(int position) {
        View decor = activity.getWindow().getDecorView();
        // An 8000-pixel height lets all 16 rows be laid out, and the child index is taken relative
        // to the first visible position.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private CheckBox checkBoxOf(int row) {
        return (CheckBox) rowAt(row).findViewById(R.id.home_settings_item_checkbox);
    }

    private void tapRow(int position) {
        View row = rowAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at x = 10 on the row's vertical centre form a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // The list posts its click, so the main looper is run for a second to deliver it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listShowsRowsAndScreenChoicesAreStored() {
        // 15 rows and the footer.
        assertEquals(16, list.getAdapter().getCount());
        // Section headers keep dark text on their white band.
        TextView header = (TextView) rowAt(0).findViewById(R.id.textSeparator);
        assertEquals(Color.WHITE, ((ColorDrawable) header.getBackground()).getColor());
        // A tap on the footer does nothing.
        tapRow(15);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ListView choices = openChoice(1);
        // The screen count dialog has 9 choices; picking index 3 stores 4 screens and moves the
        // initial screen to 2.
        assertEquals(9, choices.getAdapter().getCount());
        choices.performItemClick(null, 3, 3);
        assertEquals(4, Common.getIntPreference(Common.DATA_KEY_SCREEN_NUMBER, 5));
        assertEquals(2, Common.getIntPreference(Common.DATA_KEY_INITIAL_SCREEN, 3));

        // The initial screen is chosen only among the 4 screens.
        choices = openChoice(2);
        // Index 3 of the 4 choices stores 4, one more than the index.
        assertEquals(4, choices.getAdapter().getCount());
        choices.performItemClick(null, 3, 3);
        assertEquals(4, Common.getIntPreference(Common.DATA_KEY_INITIAL_SCREEN, 3));

        // The first icon placement choice stores 0.
        openChoice(3).performItemClick(null, 0, 0);
        assertEquals(0, Common.getIntPreference(Common.DATA_KEY_PLACE_ICON, 2));

        // The flags checked next are written when the activity pauses.
        controller.pause();
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, false));
        assertTrue(Common.getBooleanPreference(Common.DATA_CHANGE_COLUME_ROW_DEFAULT, false));
    }

    @Test
    public void leavingUnchangedClearsRecreateFlag() {
        // Set to true first, and read back with a default of true, so only a stored false passes.
        Common.setBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, true);
        controller.pause();
        assertFalse(Common.getBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, true));
    }

    @Test
    public void checkRowStoresItsValueAndLeavingRecreates() {
        // On a fresh install the settings in force are on.
        assertTrue(checkBoxOf(6).isChecked());
        assertTrue(checkBoxOf(9).isChecked());
        CheckBox iconLabel = checkBoxOf(7);
        assertTrue(iconLabel.isChecked());
        iconLabel.performClick();
        assertFalse(iconLabel.isChecked());
        assertFalse(Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_LABEL, true));
        // The check box of row 1, a choice row, stays invisible.
        assertEquals(View.INVISIBLE, checkBoxOf(1).getVisibility());
        controller.pause();
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, false));
    }

    @Test
    public void newsNotificationWithoutNetworkShowsErrorAndStoresNothing() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        CheckBox news = checkBoxOf(9);
        // The state before the tap is kept to show the tap did not change it.
        boolean shown = news.isChecked();
        news.performClick();
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(shown, news.isChecked());
        // contains checks that no value at all was written.
        assertFalse(activity.getSharedPreferences(jp.lanmezo.custa.launcher.util.Prefs.PREFS_NAME, Context.MODE_PRIVATE)
                .contains(Common.DATA_KEY_NEWS_NOTIFICATION));
    }

    @Test
    public void newsNotificationWithNetworkTellsThePushServerThenStores() throws Exception {
        wallpaperapi.WallpaperApiServer server = WallpaperServer.start();
        try {
            // A registration id must be stored before the tap.
            Common.setStringPreference("Register_Notification", "reg1");
            checkBoxOf(9).performClick();
            // The default of true lets the wait end only once a false is stored; exactly one
            // request to /api/pushregist must have reached the server by then.
            WallpaperServer.waitFor(() -> !Common.getBooleanPreference(Common.DATA_KEY_NEWS_NOTIFICATION, true));
            assertEquals(java.util.Collections.singletonList("/api/pushregist"), server.requests);
        } finally {
            // The server is stopped even if the wait or the check fails.
            server.stop();
        }
    }

    @Test
    public void linkRowOpensBrowser() {
        list.performItemClick(null, 11, 11);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The opened address is the help link string resource.
        assertEquals(activity.getString(R.string.home_setings_FQA), intent.getDataString());
    }
}
