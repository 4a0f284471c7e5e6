package jp.lanmezo.custa.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.lanmezo.custa.launcher.util.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsActivityTest {
    private ActivityController<HomeSettingsActivity> controller;
    private HomeSettingsActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(HomeSettingsActivity.class).setup();
        activity = controller.get();
        list = activity.getListView();
    }

    private ListView openChoice(int row) {
        list.performItemClick(null, row, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ListView) dialog.findViewById(R.id.home_settings_choose_list);
    }

    private CheckBox checkBoxOf(int row) {
        View view = list.getAdapter().getView(row, null, list);
        return (CheckBox) view.findViewById(R.id.home_settings_item_checkbox);
    }

    @Test
    public void listShowsRowsAndScreenChoicesAreStored() {
        // 15 rows and the footer.
        assertEquals(16, list.getAdapter().getCount());

        ListView choices = openChoice(1);
        assertEquals(9, choices.getAdapter().getCount());
        choices.performItemClick(null, 3, 3);
        assertEquals(4, Common.getIntPreference(Common.DATA_KEY_SCREEN_NUMBER, 5));
        assertEquals(2, Common.getIntPreference(Common.DATA_KEY_INITIAL_SCREEN, 3));

        // The initial screen is chosen only among the 4 screens.
        choices = openChoice(2);
        assertEquals(4, choices.getAdapter().getCount());
        choices.performItemClick(null, 3, 3);
        assertEquals(4, Common.getIntPreference(Common.DATA_KEY_INITIAL_SCREEN, 3));

        openChoice(3).performItemClick(null, 0, 0);
        assertEquals(0, Common.getIntPreference(Common.DATA_KEY_PLACE_ICON, 2));

        controller.pause();
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, false));
        assertTrue(Common.getBooleanPreference(Common.DATA_CHANGE_COLUME_ROW_DEFAULT, false));
    }

    @Test
    public void leavingUnchangedClearsRecreateFlag() {
        Common.setBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, true);
        controller.pause();
        assertFalse(Common.getBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, true));
    }

    @Test
    public void checkRowStoresItsValue() {
        CheckBox iconLabel = checkBoxOf(7);
        assertEquals(View.VISIBLE, iconLabel.getVisibility());
        iconLabel.setChecked(!iconLabel.isChecked());
        assertEquals(iconLabel.isChecked(), Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_LABEL, !iconLabel.isChecked()));
        assertEquals(View.INVISIBLE, checkBoxOf(1).getVisibility());
    }

    @Test
    public void newsNotificationWithoutNetworkShowsErrorAndStoresNothing() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        checkBoxOf(9).setChecked(true);
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(Common.getBooleanPreference(Common.DATA_KEY_NEWS_NOTIFICATION, false));
    }

    @Test
    public void linkRowOpensBrowser() {
        list.performItemClick(null, 11, 11);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.home_setings_FQA), intent.getDataString());
    }
}
