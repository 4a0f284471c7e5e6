/*
 * The launcher's main screen, which cross-fades between a themed home view and the app drawer.
 * onCreate gives the activity to ThemeHelper, applies the theme's wallpaper and colours, and wires
 * the apps button, the first-run hint, the drawer bar and the side menu. It then restores which of
 * the two views is visible. showAppsCustomize and showWorkspace both use runTransition, and at the
 * start and end of each fade it calls into appDrawer. Back presses close the innermost open layer
 * first. mScreenWidth and ringProgressDialog are static, so code outside this instance can reach
 * them.
 */
package jp.lanmezo.custa.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jp.lanmezo.custa.launcher.animator.LauncherAnimatorUpdateListener;
import jp.lanmezo.custa.launcher.response.model.NeedPopBackStackFragment;
import jp.lanmezo.custa.launcher.util.Common;
import jp.lanmezo.custa.launcher.util.EventBusHelper;
import jp.lanmezo.custa.launcher.view.appdrawer.AppDrawerLayout;
import jp.lanmezo.custa.launcher.view.appdrawer.DrawerType;
import jp.lanmezo.custa.launcher.widget.SearchWidget;

/**
 * The home screen: the wallpaper with an apps button that opens the app drawer, whose side menu
 * switches between apps, widgets, themes and wallpapers.
 */
public class Launcher extends AppCompatActivity {

    /**
     * Views that take part in the move between the home view and the drawer.
     */
    public interface LauncherTransitionable {
        /**
         * If this returns true, runTransition does not start the animator itself.
         */
        boolean onLauncherTransitionStart(Launcher l, Animator animation, boolean toWorkspace);

        /**
         * Called from the animator's end, after the view being left has been hidden.
         */
        void onLauncherTransitionEnd(Launcher l, Animator animation, boolean toWorkspace);
    }

    /**
     * Preference key; once it is true, every later onCreate keeps the hint hidden.
     */
    private static final String KEY_WORKSPACE_CLING = "cling_workspace_dismissed";
    /**
     * Bundle key recording whether the drawer was visible when state was saved.
     */
    private static final String STATE_DRAWER_OPEN = "drawer_open";
    /**
     * Length of the cross-fade, in milliseconds.
     */
    private static final int TRANSITION_DURATION = 300;

    /**
     * Static, so it outlives the activity instance that recreate() replaces.
     */
    public static ProgressDialog ringProgressDialog;
    /**
     * Width of the display in pixels, refreshed on every onCreate.
     */
    public static int mScreenWidth;

    public DrawerLayout drawerLayout;
    private View workspace;
    private AppDrawerLayout appDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the theme lookups that follow in this method.
        ThemeHelper.getInstance().setLauncher(this);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        setContentView(R.layout.launcher);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        workspace = findViewById(R.id.workspace);
        // When the theme has no such drawable, the layout's own background stays.
        Drawable wallpaper = ThemeHelper.getInstance().getDrawableByName(ThemeHelper.HOME_BACKGROUND_DEFAULT);
        if (wallpaper != null) {
            workspace.setBackground(wallpaper);
        }
        findViewById(R.id.all_apps_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppsCustomize();
            }
        });
        View cling = findViewById(R.id.workspace_cling);
        // The preference defaults to false, so the hint shows until it is dismissed.
        cling.setVisibility(Common.getBooleanPreference(KEY_WORKSPACE_CLING, false) ? View.GONE : View.VISIBLE);
        cling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWorkspaceCling(v);
            }
        });

        appDrawer = (AppDrawerLayout) findViewById(R.id.app_drawer);
        appDrawer.setLauncher(this);
        setUpDrawerBar();
        setUpSideMenu();
        // On a first start the bundle is null, so the drawer starts closed; the workspace uses
        // INVISIBLE, as runTransition leaves it.
        boolean drawerOpen = savedInstanceState != null && savedInstanceState.getBoolean(STATE_DRAWER_OPEN);
        appDrawer.setVisibility(drawerOpen ? View.VISIBLE : View.GONE);
        workspace.setVisibility(drawerOpen ? View.INVISIBLE : View.VISIBLE);
    }

    private void setUpDrawerBar() {
        findViewById(R.id.drawer_bar_side_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        findViewById(R.id.drawer_bar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is told whether the wallpaper screen is the one showing.
                appDrawer.showSearchPopUp(isWallpaperShown());
            }
        });
        findViewById(R.id.drawer_bar_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button, two jobs: sorting while wallpapers show, the menu popup otherwise.
                if (isWallpaperShown()) {
                    appDrawer.showWallSort();
                } else {
                    appDrawer.showMenuPopup(v);
                }
            }
        });
    }

    private void setUpSideMenu() {
        ListView menu = (ListView) findViewById(R.id.side_menu);
        menu.setBackgroundColor(ThemeHelper.getInstance().getColorByName(ThemeHelper.COLOR_DRAWER_MENU));
        menu.setAdapter(new ArrayAdapter<String>(this, R.layout.side_menu_item,
                getResources().getStringArray(R.array.drawer_menu_items)));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes DrawerType.values(), so the rows of drawer_menu_items
                // must follow the enum's order; a row past the enum's length would throw
                // ArrayIndexOutOfBoundsException.
                switch (DrawerType.values()[position]) {
                    case APP:
                        appDrawer.selectAppsTab();
                        break;
                    case WIDGET:
                        appDrawer.selectWidgetsTab();
                        break;
                    case THEME:
                        appDrawer.onTabChanged(AppDrawerLayout.THEME_TAB_TAG);
                        break;
                    case WALLPAPER:
                        appDrawer.showWallpaperFragment(getSupportFragmentManager());
                        break;
                }
                // The side menu closes after every choice.
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    private boolean isWallpaperShown() {
        // A visible fragment_content is what counts as the wallpaper screen.
        return findViewById(R.id.fragment_content).getVisibility() == View.VISIBLE;
    }

    /**
     * Cross-fades from the home view to the drawer.
     */
    public void showAppsCustomize() {
        // Made visible first so the fade has something to show.
        appDrawer.setVisibility(View.VISIBLE);
        runTransition(workspace, appDrawer, false);
    }

    /**
     * Cross-fades from the drawer back to the home view.
     */
    public void showWorkspace() {
        workspace.setVisibility(View.VISIBLE);
        runTransition(appDrawer, workspace, true);
    }

    private void runTransition(final View from, final View to, final boolean toWorkspace) {
        // Runs 0 to 1 over TRANSITION_DURATION; the update listener turns each frame into one
        // alpha for each view.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(TRANSITION_DURATION);
        animator.addUpdateListener(new LauncherAnimatorUpdateListener() {
            @Override
            protected void onAnimationUpdate(float outputRangeValue, float inputRangeValue) {
                from.setAlpha(outputRangeValue);
                to.setAlpha(inputRangeValue);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Going home, the drawer becomes GONE; going to the drawer, the workspace becomes
                // INVISIBLE, the same state onCreate restores.
                from.setVisibility(toWorkspace ? View.GONE : View.INVISIBLE);
                appDrawer.onLauncherTransitionEnd(Launcher.this, animator, toWorkspace);
            }
        });
        // appDrawer can take over the start; when it returns true, the animator is left unstarted
        // here.
        if (!appDrawer.onLauncherTransitionStart(this, animator, toWorkspace)) {
            animator.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        appDrawer.onResume();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN and every higher level (the background and complete levels) free
        // drawer memory; the lower running levels do not.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            appDrawer.onTrimMemory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate through STATE_DRAWER_OPEN.
        outState.putBoolean(STATE_DRAWER_OPEN, appDrawer.getVisibility() == View.VISIBLE);
    }

    /**
     * Closes what is open first: the side menu, the menu popup, the keyword list; then leaves the
     * drawer for the home view.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back on the home view with nothing open does
        // nothing. closePopup returning true means it closed something.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (appDrawer.closePopup()) {
            return;
        } else if (LauncherApplication.isShowingChild) {
            EventBusHelper.post(new NeedPopBackStackFragment());
        } else if (appDrawer.getVisibility() == View.VISIBLE) {
            // Floating views are hidden and the drawer reset before the fade back home.
            appDrawer.hideAllFloatThing();
            appDrawer.reset();
            showWorkspace();
        }
    }

    /**
     * True when the package manager knows the package; a NameNotFoundException means false.
     */
    public boolean appIsInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hides the home view's first-run hint for good.
     */
    public void dismissWorkspaceCling(View v) {
        findViewById(R.id.workspace_cling).setVisibility(View.GONE);
        // Stored so the hint stays hidden after a restart.
        Common.setBooleanPreference(KEY_WORKSPACE_CLING, true);
    }

    /**
     * Rebuilds the screens with the new theme's resources behind a progress dialog, which the
     * rebuilt drawer dismisses, and refreshes the search widget.
     */
    public void changeThemeWithLoading(String theme) {
        // An indeterminate dialog with an empty title. recreate() then runs onCreate again, which
        // reads the theme afresh.
        ringProgressDialog = ProgressDialog.show(this, "", getString(R.string.theme_tab_watting_string), true);
        SearchWidget.updateTheme(this);
        recreate();
    }
}
