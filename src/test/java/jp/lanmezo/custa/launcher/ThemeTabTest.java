/*
 * Robolectric tests for the theme tab of the app drawer. setUp registers one fake theme package,
 * builds the launcher and switches the drawer to the theme tab. The tests open a theme's dialog by
 * clicking its cell on the first pager page and check what each dialog button writes to
 * preferences or starts. The last test checks that ThemeHelper lookups for a missing array or a
 * missing app return null or false.
 */
package jp.lanmezo.custa.launcher;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.lanmezo.custa.launcher.util.Common;
import jp.lanmezo.custa.launcher.view.HorizontalPager;
import jp.lanmezo.custa.launcher.view.appdrawer.DrawerType;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewIndicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTabTest {
    private static final String THEME = "com.example.theme.blue";
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    /**
     * A theme is an activity named pkg + ".Theme" whose filter action is the launcher's own
     * package name with the LAUNCHER category; the theme tab lists packages found through that
     * filter. No firstInstallTime is set here, unlike LauncherDrawerTest.installApp.
     */
    static void installTheme(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Theme";
        activity.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(app.getPackageName());
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        installTheme(app, THEME);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        openThemeTab();
    }

    private void openThemeTab() {
        // Opens the drawer directly and, after one second, picks the theme row. The row position
        // comes from the DrawerType ordinal; the id passed is 0.
        launcher.showAppsCustomize();
        LauncherDrawerTest.idle(1000);
        ListView menu = (ListView) launcher.findViewById(R.id.side_menu);
        menu.performItemClick(null, DrawerType.THEME.ordinal(), 0);
    }

    private HorizontalPager pager() {
        return (HorizontalPager) launcher.findViewById(R.id.theme_selection).findViewById(R.id.pager);
    }

    /**
     * Each call clicks a cell on the first page and returns the newest dialog, so every button
     * test below gets a fresh dialog.
     */
    private Dialog openTheme(int index) {
        ((ViewGroup) pager().getChildAt(0)).getChildAt(index).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabListsThemesThreeToAPageWithDots() {
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.theme_selection).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.apps_customize_pane_content).getVisibility());
        assertEquals(1, pager().getChildCount());
        ViewGroup page = (ViewGroup) pager().getChildAt(0);
        // The built-in theme, tagged with the launcher's package name, comes first, then the
        // installed theme, so there are 2 cells on one page.
        assertEquals(2, page.getChildCount());
        assertEquals(app.getPackageName(), page.getChildAt(0).getTag());
        assertEquals(THEME, page.getChildAt(1).getTag());
        // On first run the built-in theme is in use and has the border.
        assertTrue(page.getChildAt(0).getBackground() != null);
        assertTrue(page.getChildAt(1).getBackground() == null);

        // With two more themes there are 4 in all, which at 3 to a page fills one page and leaves
        // 1 on a second, with one dot for each page.
        installTheme(app, "com.example.theme.red");
        installTheme(app, "com.example.theme.green");
        launcher.findViewById(R.id.side_menu);
        ((ListView) launcher.findViewById(R.id.side_menu)).performItemClick(null, DrawerType.THEME.ordinal(), 0);
        assertEquals(2, pager().getChildCount());
        assertEquals(3, ((ViewGroup) pager().getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) pager().getChildAt(1)).getChildCount());
        assertEquals(2, ((PagedViewIndicator) launcher.findViewById(R.id.theme_view_indicator)).getChildCount());

        // A swipe to the left snaps to the second page.
        View decor = launcher.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        long now = android.os.SystemClock.uptimeMillis();
        // The pager changes page at once on ACTION_UP, so getCurrentPage is checked without
        // idling.
        pager().onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 900, 100, 0));
        pager().onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 500, 100, 0));
        pager().onTouchEvent(android.view.MotionEvent.obtain(now, now + 400, android.view.MotionEvent.ACTION_UP, 300, 100, 0));
        assertEquals(1, pager().getCurrentPage());
    }

    @Test
    public void changeToAnotherThemeStoresItAndRebuildsBehindProgress() {
        Dialog dialog = openTheme(1);
        // Choosing a theme other than the current one stores its package name and sets all three
        // flags: restart, default wallpaper and recreate.
        dialog.findViewById(R.id.btnChangeTheme).performClick();
        assertEquals(THEME, Common.getStringPreference(Common.DATA_KEY_THEME_NAME, ""));
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_RESTART_TO_SET_THEME, false));
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_SET_WALLPAPER_DEFAULT, false));
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, false));
        assertFalse(dialog.isShowing());

        // The progress dialog is hidden once this short idle has run, and the theme name has
        // reached ThemeHelper's current theme.
        LauncherDrawerTest.idle(100);
        Launcher rebuilt = controller.get();
        assertEquals(View.VISIBLE, rebuilt.findViewById(R.id.app_drawer).getVisibility());
        assertFalse(Launcher.ringProgressDialog.isShowing());
        assertEquals(THEME, ThemeHelper.getInstance().mCurrentThemeName);
    }

    @Test
    public void changeToCurrentThemeOnlySetsTheTwoFlags() {
        // Index 0 is the built-in theme, which is already in use, so only the restart and
        // default-wallpaper flags are set and no theme name is written.
        openTheme(0).findViewById(R.id.btnChangeTheme).performClick();
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_RESTART_TO_SET_THEME, false));
        assertTrue(Common.getBooleanPreference(Common.DATA_KEY_SET_WALLPAPER_DEFAULT, false));
        assertFalse(Common.getBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, false));
        assertEquals("", Common.getStringPreference(Common.DATA_KEY_THEME_NAME, ""));
    }

    @Test
    public void reviewAndOtherThemesOpenTheirPages() {
        openTheme(1).findViewById(R.id.btnReviewTheme).performClick();
        // The review button opens the theme's store page, built from the market details scheme and
        // the theme's package name.
        assertEquals("market://details?id=" + THEME, shadowOf(app).getNextStartedActivity().getDataString());
        openTheme(1).findViewById(R.id.btnOtherThemes).performClick();
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertTrue(other.getDataString().endsWith("/themes/"));
    }

    @Test
    public void lookupsOfWhatIsMissingGiveNothing() {
        // Taken from the singleton that the launcher set up in setUp.
        ThemeHelper theme = ThemeHelper.getInstance();
        // An array that neither the theme nor the launcher has.
        assertNull(theme.getArrayStringByNameFromTheme("no_such_array"));
        // An app removed since its intent was made is not a default app.
        assertFalse(theme.isIconDefault(new Intent(Intent.ACTION_MAIN).setClassName("com.example.gone", "com.example.gone.Main")));
    }
}
