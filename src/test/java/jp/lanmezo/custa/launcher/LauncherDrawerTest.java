/*
 * Robolectric tests that drive the launcher's app drawer through its own views: opening and
 * closing it, paging and sorting the app grid, the uninstall mode, search, the widget tab,
 * trimming memory and the side menu. Each test gets a new launcher from setUp, built after three
 * fake launchable apps are registered with the shadow package manager. The main looper is paused
 * between steps, so the tests call idle to advance the clock before they check the result of an
 * animation or a posted task. The static helpers installApp and idle are reused by the other
 * launcher tests in this package.
 */
package jp.lanmezo.custa.launcher;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jp.lanmezo.custa.launcher.model.ApplicationInfo;
import jp.lanmezo.custa.launcher.view.appdrawer.AppDrawerLayout;
import jp.lanmezo.custa.launcher.view.appdrawer.DrawerType;
import jp.lanmezo.custa.launcher.view.pagedview.AppsCustomizePagedView;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewCellLayout;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewGridLayout;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewIndicator;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherDrawerTest {
    /**
     * Set up fresh for each test in setUp. The field launcher is replaced in the paging test, and
     * the other fields still point at the launcher built in setUp.
     */
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private AppDrawerLayout drawer;
    private AppsCustomizePagedView pane;

    /**
     * Registers a package and a single activity named pkg + ".Main" whose filter is MAIN plus
     * LAUNCHER, so the launcher's query for launchable activities returns it. installTime becomes
     * firstInstallTime, which the newest-first sort reads.
     */
    static void installApp(Application app, String pkg, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    /**
     * Runs main-looper tasks due within the given time, so animations and delayed posts finish as
     * if that much time had passed.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The apps are installed in an order that matches neither name order (Apple, Banana,
        // Berry) nor install-time order (Apple 1000, Berry 2000, Banana 3000), so both sorts have
        // to reorder them.
        installApp(app, "com.example.banana", "Banana", 3000);
        installApp(app, "com.example.apple", "Apple", 1000);
        installApp(app, "com.example.berry", "Berry", 2000);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        drawer = (AppDrawerLayout) launcher.findViewById(R.id.app_drawer);
        pane = (AppsCustomizePagedView) launcher.findViewById(R.id.apps_customize_pane_content);
    }

    /** Draws the window while the side menu slides, as the screen would. */
    private void settle() {
        // A 10x10 bitmap is enough because only the draw pass matters here, not the pixels. Twenty
        // frames 50 ms apart cover one second of the side-menu slide.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idle(50);
            launcher.getWindow().getDecorView().draw(canvas);
        }
    }

    private void openDrawer() {
        launcher.findViewById(R.id.all_apps_button).performClick();
        // One second is enough for the open transition to end before anything is asserted.
        idle(1000);
    }

    /**
     * Reads only the first page of the pane, so index must be below that page's child count.
     */
    private ApplicationInfo appAt(int index) {
        return (ApplicationInfo) ((PagedViewCellLayout) pane.getPageAt(0)).getChildOnPageAt(index).getTag();
    }

    /**
     * The row position and id passed are the enum ordinal, so this relies on the side menu listing
     * its rows in DrawerType declaration order.
     */
    private void clickSideMenu(DrawerType type) {
        ListView menu = (ListView) launcher.findViewById(R.id.side_menu);
        menu.performItemClick(null, type.ordinal(), type.ordinal());
        idle(100);
    }

    @Test
    public void appsButtonOpensDrawerAndBackReturnsHome() {
        // The home-screen cling shows on a first start; opening the drawer replaces it with the
        // all-apps cling, and a click on that cling dismisses it.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.workspace_cling).getVisibility());
        openDrawer();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.workspace).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.workspace_cling).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.all_apps_cling).getVisibility());
        launcher.findViewById(R.id.all_apps_cling).performClick();
        assertEquals(View.GONE, launcher.findViewById(R.id.all_apps_cling).getVisibility());

        launcher.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.workspace).getVisibility());
        // An alpha of exactly 1 shows that the return animation ran to its end within the second
        // idled above.
        assertEquals(1f, launcher.findViewById(R.id.workspace).getAlpha(), 0.001f);
    }

    @Test
    public void appsTabPagesAppsInNameOrderAndTapLaunches() {
        for (int i = 0; i < 20; i++) {
            installApp(app, "com.example.more" + i, "Zed " + i, i);
        }
        // A second launcher is built so that it loads the twenty extra apps; the drawer and
        // controller fields still refer to the launcher from setUp.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        pane = (AppsCustomizePagedView) launcher.findViewById(R.id.apps_customize_pane_content);
        openDrawer();
        // 23 apps and the launcher's own two entries: 25 icons, 20 to a page.
        assertEquals(2, pane.getChildCount());
        // The second page holds the 5 icons left after the first page's 20, and the indicator has
        // one dot per page.
        assertEquals(5, ((PagedViewCellLayout) pane.getPageAt(1)).getPageChildCount());
        assertEquals(2, ((PagedViewIndicator) launcher.findViewById(R.id.paged_view_indicator)).getChildCount());
        assertEquals("Apple", appAt(0).title.toString());

        // A swipe to the second page moves the dot with it.
        PagedViewIndicator dots = (PagedViewIndicator) launcher.findViewById(R.id.paged_view_indicator);
        View decor = launcher.getWindow().getDecorView();
        // The decor is laid out at 1080x1920 so the pane has a width that the swipe distance can
        // be measured against.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        long now = android.os.SystemClock.uptimeMillis();
        // A drag from x 900 to x 300 over 400 ms, 600 px to the left, is enough to move to the
        // next page.
        pane.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 900, 100, 0));
        pane.onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 500, 100, 0));
        pane.onTouchEvent(android.view.MotionEvent.obtain(now, now + 400, android.view.MotionEvent.ACTION_UP, 300, 100, 0));
        idle(1000);
        // After the idle, two computeScroll calls step the pane's scroller so it settles on page 1
        // before the dot is checked.
        pane.computeScroll();
        pane.computeScroll();
        assertEquals(R.drawable.indicator_focus, shadowOf(((android.widget.ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

        ((PagedViewCellLayout) pane.getPageAt(0)).getChildOnPageAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The first icon in name order is Apple, so the tap starts Apple's .Main activity.
        assertEquals(new ComponentName("com.example.apple", "com.example.apple.Main"), started.getComponent());
    }

    @Test
    public void menuSortsByNewestAndNameAndUninstallModeDeletesPackage() {
        openDrawer();
        launcher.findViewById(R.id.drawer_bar_menu).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // After this sort the entry at index 0 has an install time no earlier than the one at
        // index 1, that is, newest first. The click also closes the popup.
        popup.getContentView().findViewById(R.id.btn_drawer_sort_3).performClick();
        assertFalse(popup.isShowing());
        assertTrue(appAt(0).firstInstallTime >= appAt(1).firstInstallTime);

        pane.sortByName();
        assertEquals("Apple", appAt(0).title.toString());

        // The test reuses the popup reference it got earlier, so it relies on showMenuPopup
        // showing that same PopupWindow instance again.
        drawer.showMenuPopup(launcher.findViewById(R.id.drawer_bar_menu));
        popup.getContentView().findViewById(R.id.btn_drawer_uninstall).performClick();
        ((PagedViewCellLayout) pane.getPageAt(0)).getChildOnPageAt(0).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        // In uninstall mode a tap asks the system to delete the app with a package: URI instead of
        // launching it.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.apple", delete.getDataString());

        // The system removes it; another app comes meanwhile; the launcher resumes.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.apple", "com.example.apple.Main"));
        shadowOf(app.getPackageManager()).removePackage("com.example.apple");
        installApp(app, "com.example.cherry", "Cherry", 4000);
        // Pausing and resuming makes the launcher reload the list. In name order Banana now comes
        // first and Cherry third, after Berry, because Apple has gone.
        controller.pause().resume();
        assertEquals("Banana", appAt(0).title.toString());
        assertEquals("Cherry", appAt(2).title.toString());

        // Leaving uninstall mode, a tap launches the app again.
        pane.reset();
        ((PagedViewCellLayout) pane.getPageAt(0)).getChildOnPageAt(0).performClick();
        assertEquals(new ComponentName("com.example.banana", "com.example.banana.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void searchFiltersByPrefixAndLaunches() {
        openDrawer();
        launcher.findViewById(R.id.drawer_bar_search).performClick();
        // The search opens as a dialog, so its views are found through the latest shown dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = (EditText) dialog.findViewById(R.id.edt_keyword);
        ListView list = (ListView) dialog.findViewById(R.id.lv_app);
        // "B" matches Banana and Berry, and "be" matches only Berry, so the match ignores case and
        // looks at the start of the label.
        box.setText("B");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Banana", ((ApplicationInfo) list.getAdapter().getItem(0)).title.toString());
        box.setText("be");
        assertEquals(1, list.getAdapter().getCount());

        // Picking a result launches that app and closes the dialog.
        list.performItemClick(null, 0, 0);
        assertEquals("com.example.berry", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());

        dialog.findViewById(R.id.bt_clear).performClick();
        assertEquals("", box.getText().toString());
        // Clearing the keyword leaves the list empty rather than listing every app.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void widgetsTabListsProvidersAndTrimMemoryFreesThem() throws Exception {
        // The provider belongs to the banana package, whose application icon is set to a 120x30
        // drawable.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.banana", "com.example.banana.Clock");
        provider.label = "Clock";
        provider.minWidth = 250;
        provider.minHeight = 40;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        android.graphics.drawable.ShapeDrawable wide = new android.graphics.drawable.ShapeDrawable();
        wide.setIntrinsicWidth(120);
        wide.setIntrinsicHeight(30);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.banana", wide);
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        openDrawer();
        clickSideMenu(DrawerType.WIDGET);
        // The widget pages load after the tab switch, so the looper is advanced again.
        idle(1000);

        PagedViewGridLayout page = (PagedViewGridLayout) pane.getPageAt(0);
        PagedViewWidget widget = (PagedViewWidget) page.getChildOnPageAt(0);
        assertEquals("Clock", ((android.widget.TextView) widget.findViewById(R.id.widget_name)).getText().toString());
        // The 250x40 minimum size is shown as 4 by 1 cells.
        assertEquals("4 × 1", ((android.widget.TextView) widget.findViewById(R.id.widget_dims)).getText().toString());
        final android.widget.ImageView preview = (android.widget.ImageView) widget.findViewById(R.id.widget_preview);
        // The preview arrives later, so the test polls the looper until the image is set. The
        // 120x30 icon is shown at 96x24, which is 0.8 of its size with the 4:1 ratio kept.
        WallpaperServer.waitFor(() -> preview.getDrawable() != null);
        android.graphics.drawable.Drawable shown = preview.getDrawable();
        assertEquals(96, shown.getIntrinsicWidth());
        assertEquals(24, shown.getIntrinsicHeight());

        // Running low while the drawer shows leaves it as it is.
        launcher.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drawer_content).getVisibility());
        assertEquals(1, page.getPageChildCount());
        // Only TRIM_MEMORY_UI_HIDDEN frees the widget page's children; TRIM_MEMORY_RUNNING_LOW
        // above left the single entry in place.
        launcher.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(0, page.getPageChildCount());
    }

    @Test
    public void sideMenuOpensWallpaperAreaAndBackClosesInOrder() {
        openDrawer();
        launcher.findViewById(R.id.drawer_bar_side_menu).performClick();
        // settle draws frames so that the side menu's slide runs to its end before the open state
        // is read.
        settle();
        assertTrue(launcher.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        // Back closes the side menu first and leaves the app drawer showing.
        launcher.onBackPressed();
        settle();
        assertFalse(launcher.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        assertEquals(View.VISIBLE, drawer.getVisibility());

        clickSideMenu(DrawerType.WALLPAPER);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.fragment_content).getVisibility());
        // With the wallpaper area shown, the drawer's menu button opens a dialog fragment tagged
        // "DialogSortWallpaper" instead of the app sort popup.
        launcher.findViewById(R.id.drawer_bar_menu).performClick();
        idle(100);
        assertTrue(launcher.getSupportFragmentManager().findFragmentByTag("DialogSortWallpaper") != null);

        clickSideMenu(DrawerType.APP);
        // Choosing the app entry again hides the wallpaper fragment's container.
        assertEquals(View.GONE, launcher.findViewById(R.id.fragment_content).getVisibility());
    }
}
