/*
 * Hosts the launcher's app drawer: a paged grid of apps or widgets, a theme page, and a fragment
 * area for wallpapers, switching between them by tab tag or content type. The launcher calls
 * onLauncherTransitionStart and onLauncherTransitionEnd around each drawer animation; an animation
 * that arrives while the content is GONE is stored and started once by the next onLayout. The
 * menu, search and sort popups are created once in onFinishInflate, and hideAllFloatThing closes
 * all of them. setLauncher must run before showWallSort, hideAllFloatThing or the tab selectors,
 * since they use the launcher field. The theme page lays out thumbnails three per page, and a tap
 * opens a change-theme dialog whose three buttons share one listener that reads the theme name
 * from the button tag.
 */
package jp.lanmezo.custa.launcher.view.appdrawer;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.lanmezo.custa.launcher.Launcher;
import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;
import jp.lanmezo.custa.launcher.dialog.DialogSortWallpaper;
import jp.lanmezo.custa.launcher.dialog.DrawerPopupMenuDialog;
import jp.lanmezo.custa.launcher.dialog.DrawerPopupSearchDialog;
import jp.lanmezo.custa.launcher.dialog.DrawerSortOptionsDialog;
import jp.lanmezo.custa.launcher.fragment.WallpaperFragment;
import jp.lanmezo.custa.launcher.model.ThemeInfo;
import jp.lanmezo.custa.launcher.util.Common;
import jp.lanmezo.custa.launcher.util.DebugLog;
import jp.lanmezo.custa.launcher.util.UiUtil;
import jp.lanmezo.custa.launcher.view.HorizontalPager;
import jp.lanmezo.custa.launcher.view.pagedview.AppsCustomizePagedView;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewCellLayout;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewGridLayout;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewIndicator;
import jp.lanmezo.custa.launcher.view.pagedview.PagedViewWidget;

/**
 * Implements LauncherTransitionable so it receives the start and end of animations between the
 * workspace and the drawer.
 */
public class AppDrawerLayout extends RelativeLayout implements Launcher.LauncherTransitionable {

    PagedViewIndicator appScrollIndicator;
    DrawerType drawerType;

    LinearLayout themeSelection;
    /**
     * Set by setCurrentTabFromContent so the next non-theme onTabChanged only fixes visibility and
     * skips the posted page reload; that call clears it. A Themes change returns before the flag
     * is read, so the flag then stays set until the next non-theme change.
     */
    private boolean mSuppressContentCallback = false;
    private AppsCustomizePagedView mAppsCustomizePane;
    /**
     * True from onLauncherTransitionStart until onLauncherTransitionEnd; reset() reads it to
     * decide whether to defer.
     */
    private boolean mInTransition;
    /**
     * Set by reset() during a transition and consumed at the next onLauncherTransitionStart.
     */
    private boolean mResetAfterTransition;
    /**
     * Animation held back because the content was GONE; onLayout starts it and clears it so it
     * runs only once.
     */
    private Animator mLauncherTransition;
    public FrameLayout mContent;
    private DrawerPopupMenuDialog mDrawerMenuPopup;
    private DrawerPopupSearchDialog mDrawerSearchPopup;
    DialogSortWallpaper dialogFragment;
    private DialogSearchWallpaper dialogSearchWallpaper;
    public final static String APPS_TAB_TAG = "APPS";
    public final static String WIDGETS_TAB_TAG = "WIDGETS";
    public final static String THEME_TAB_TAG = "THEME";
    /**
     * Starts as APPS_TAB_TAG in onFinishInflate and is updated by the tab selectors and the Themes
     * branch of onTabChanged.
     */
    String mCurrentTag;
    Launcher launcher;
    private Dialog dialogTheme;
    private FrameLayout fragmentContent;
    /**
     * Kept so addListThemeToView can remove the previous listener before adding a new one;
     * otherwise each visit to the theme tab would add one more listener to the pager.
     */
    private HorizontalPager.OnScrollListener mThemeScrollListener;
    public AppDrawerLayout(Context context) {
        super(context);
    }

    public AppDrawerLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public AppDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mLauncherTransition != null) {
            enableAndBuildHardwareLayer();
            mLauncherTransition.start();
            mLauncherTransition = null;
        }
    }

    /**
     * Enables the hardware layer and builds if necessary.
     */
    private void enableAndBuildHardwareLayer() {
        // Turn on hardware layers
        if (isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            buildLayer();
        }
    }

    /**
     * Returns true only when the animation was stored for onLayout to start. For example, a
     * non-null animation with the content GONE is stored and true is returned; with the content
     * visible the layer is built now and false is returned; a null animation returns false and
     * builds no layer.
     */
    public boolean onLauncherTransitionStart(Launcher l, Animator animation,
                                             boolean toWorkspace) {
        mInTransition = true;

        boolean hasTransitionEffects = animation != null;
        boolean delayLauncherTransitionUntilLayout = false;
        mLauncherTransition = null;
        // If the content is hidden, delay the animation until the next layout pass
        if (hasTransitionEffects && mContent.getVisibility() == GONE) {
            mLauncherTransition = animation;
            delayLauncherTransitionUntilLayout = true;
        }

        // Show the content area
        mContent.setVisibility(View.VISIBLE);

        // Force-load the current pages if we are animating to the drawer
        if (!toWorkspace) {
            // Passes true as the second argument, unlike the load in onLauncherTransitionEnd.
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
        }

        // Build the hardware layer now if the animation is not delayed
        if (hasTransitionEffects && !delayLauncherTransitionUntilLayout) {
            enableAndBuildHardwareLayer();
        }

        // A reset requested during the previous transition is applied here, at the start of the
        // next one.
        if (mResetAfterTransition) {
            mAppsCustomizePane.reset();
            mResetAfterTransition = false;
        }
        return delayLauncherTransitionUntilLayout;
    }

    /**
     * Turns the layer off only when an animation was given, matching onLauncherTransitionStart,
     * which enables it only in that case.
     */
    public void onLauncherTransitionEnd(Launcher l, Animator animation, boolean toWorkspace) {
        mInTransition = false;

        // Disable the hardware layers
        if (animation != null) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // When the drawer is the target, the workspace cling is dismissed, the all-apps cling
        // shown, and the current pages loaded.
        if (!toWorkspace) {
            l.dismissWorkspaceCling(null);
            mAppsCustomizePane.showAllAppsCling();
            // Load the all apps icons if we are animating to the customize tab
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
        }
    }

    /**
     * Child views exist only once inflation has finished, so view lookup and dialog setup happen
     * here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCurrentTag = APPS_TAB_TAG;
        initView();
        initDialog();
    }

    /**
     * The sort-options callbacks and the menu popup items delegate sorting and uninstall mode to
     * the paged view; every menu handler hides the popup after acting.
     */
    private void initDialog() {
        mDrawerMenuPopup = new DrawerPopupMenuDialog(getContext());
        DrawerSortOptionsDialog drawerSortOptionsDialog = new DrawerSortOptionsDialog(getContext());

        drawerSortOptionsDialog.setOnSortOptionSelected(new DrawerSortOptionsDialog.OnSortOptionSelected() {
            @Override
            public void onSortByNewest() {
                mAppsCustomizePane.sortByNewest();
            }

            @Override
            public void onSortByName() {
                mAppsCustomizePane.sortByName();
            }
        });

        mDrawerMenuPopup.setOnClickPopupMenu(new DrawerPopupMenuDialog.OnClickPopupMenu() {
            @Override
            public void OnClickSort1() {
                Toast.makeText(getContext(), "not implement yet", Toast.LENGTH_SHORT).show();
                mDrawerMenuPopup.hide();
            }

            @Override
            public void OnClickSort2() {
                mAppsCustomizePane.sortByName();
                mDrawerMenuPopup.hide();
            }

            @Override
            public void OnClickSort3() {
                mAppsCustomizePane.sortByNewest();
                mDrawerMenuPopup.hide();
            }

            @Override
            public void OnClickSort4() {
                Toast.makeText(getContext(), "not implement yet", Toast.LENGTH_SHORT).show();
                mDrawerMenuPopup.hide();
            }

            @Override
            public void OnClickUninstall() {
                mAppsCustomizePane.loadAppWithUninstallMode();
                mDrawerMenuPopup.hide();
            }
        });

        mDrawerSearchPopup = new DrawerPopupSearchDialog(getContext());
        // Built with the DialogNoAnimation style and reused by showSearchPopUp on every call.
        dialogSearchWallpaper = new DialogSearchWallpaper(getContext(), R.style.DialogNoAnimation);
    }

    /**
     * Null check because the popup exists only after onFinishInflate.
     */
    public void showMenuPopup(View anchorView) {
        if (mDrawerMenuPopup != null) {
            mDrawerMenuPopup.show(anchorView);
        }

    }

    /**
     * Creates a fresh DialogSortWallpaper on each call and keeps it in dialogFragment so
     * hideWallSortDialog can dismiss the latest one; needs the launcher's support FragmentManager.
     */
    public void showWallSort() {
        FragmentManager fm =  launcher.getSupportFragmentManager();
        dialogFragment = new DialogSortWallpaper();
        dialogFragment.show(fm, "DialogSortWallpaper");

    }

    /**
     * false shows the app search popup over the pane's current app list; true shows the wallpaper
     * search dialog.
     */
    public void showSearchPopUp(boolean isSearchWallpaper) {

        // not search wallpaper
        if (!isSearchWallpaper) {
            mDrawerSearchPopup.show(mAppsCustomizePane.getAppList());
        } else {
            dialogSearchWallpaper.show();
        }
    }

    /**
     * Closes the search dialogs, the menu popup and the sort dialog, then hides the soft keyboard
     * using the launcher.
     */
    public void hideAllFloatThing() {
        hideSearchPopUp();
        hideMenuPopUp();
        hideWallSortDialog();
        UiUtil.hideSoftKeyboard(launcher);
    }

    public void hideMenuPopUp() {
        if ( mDrawerMenuPopup != null && mDrawerMenuPopup.isShowing() ) {
            mDrawerMenuPopup.hide();
        }
    }

    /**
     * Two dialogs can be showing: the app search popup, which is hidden, and the wallpaper search
     * dialog, which is dismissed.
     */
    public void hideSearchPopUp() {
        if ( mDrawerSearchPopup != null && mDrawerSearchPopup.isShowing() ) {
            mDrawerSearchPopup.hide();
        }
        
        if ( dialogSearchWallpaper != null && dialogSearchWallpaper.isShowing() ) {
            dialogSearchWallpaper.dismiss();
        }
    }

    public void hideWallSortDialog() {
        if ( dialogFragment != null ) {
          dialogFragment.dismiss();
        }
    }

    public String getCurrentTag() {
        return mCurrentTag;
    }

    public void setCurrentTag(String currentTag) {
        mCurrentTag = currentTag;
    }

    /**
     * Caches the child views looked up by id for use by the other methods.
     */
    private void initView() {
        mContent = (FrameLayout) findViewById(R.id.drawer_content);
        fragmentContent = (FrameLayout) findViewById(R.id.fragment_content);
        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        themeSelection =  (LinearLayout) findViewById(R.id.theme_selection);
        appScrollIndicator = (PagedViewIndicator)findViewById(R.id.paged_view_indicator);


    }
    /**
     * Apps are reloaded on every resume, but pages are loaded and the static progress dialog
     * dismissed only while this layout is visible.
     */
    public void onResume() {
        // Apps may have been installed or removed while the launcher was away.
        mAppsCustomizePane.reloadApps();
        if ( getVisibility() == VISIBLE) {
            mContent.setVisibility(View.VISIBLE);
            // Load the all apps pages
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);

            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());

            if (launcher != null) {
                if (Launcher.ringProgressDialog != null) {
                    Launcher.ringProgressDialog.dismiss();
                }
            }
        }
    }


    /**
     * Leaving the content GONE means the next onLauncherTransitionStart with an animation delays
     * it until layout.
     */
    public void onTrimMemory() {
        mContent.setVisibility(View.GONE);
        mAppsCustomizePane.clearAllWidgetPages();
    }

    /**
     * Returns null for an unknown tag; onTabChanged(ContentType) returns at once on null, so such
     * a tag changes nothing beyond what the caller did.
     */
    public AppsCustomizePagedView.ContentType getContentTypeForTabTag(String tag) {
        if (tag.equals(APPS_TAB_TAG)) {
            return AppsCustomizePagedView.ContentType.Applications;
        } else if (tag.equals(WIDGETS_TAB_TAG)) {
            return AppsCustomizePagedView.ContentType.Widgets;
        } else if (tag.equals(THEME_TAB_TAG)) {
            return AppsCustomizePagedView.ContentType.Themes;
        }
        return null;
    }
    /**
     * Any other value falls back to APPS_TAB_TAG, unlike getContentTypeForTabTag, which returns
     * null.
     */
    public String getTabTagForContentType(AppsCustomizePagedView.ContentType ct) {
        if (ct == AppsCustomizePagedView.ContentType.Applications) {
            return APPS_TAB_TAG;
        } else if (ct == AppsCustomizePagedView.ContentType.Widgets) {
            return WIDGETS_TAB_TAG;
        } else if (ct == AppsCustomizePagedView.ContentType.Themes) {
            return THEME_TAB_TAG;
        }
        return APPS_TAB_TAG;
    }
    public boolean isTransitioning() {
        return mInTransition;
    }

    /**
     * A reset during a transition is postponed through mResetAfterTransition instead of running
     * mid-animation.
     */
    public void reset() {
        if (mInTransition) {
            // Defer to after the transition to reset
            mResetAfterTransition = true;
        } else {
            mAppsCustomizePane.reset();
        }
    }

    /**
     * For Applications or Widgets this shows the grid and indicator but posts no reload, because
     * the flag makes onTabChanged return early.
     */
    public void setCurrentTabFromContent(AppsCustomizePagedView.ContentType currentType) {
        mSuppressContentCallback = true;
        onTabChanged(currentType);
    }

    /**
     * Closes only the menu popup and returns whether it was showing and got hidden.
     */
    public boolean closePopup() {
        boolean isHidePopup = false;
        if ( mDrawerMenuPopup != null && mDrawerMenuPopup.isShowing() ) {
            mDrawerMenuPopup.hide();
            isHidePopup = true;
        }

        return isHidePopup;
    }

    /**
     * Sets the content type directly, without the page removal onTabChanged performs, then reloads
     * and closes the navigation drawer through hideTheme.
     */
    public void selectAppsTab() {
        fragmentContent.setVisibility(GONE);
        setContentTypeImmediate(AppsCustomizePagedView.ContentType.Applications);
        setCurrentTag(APPS_TAB_TAG);
        reloadCurrentPage();

        hideTheme();
    }

    public void selectWidgetsTab() {
        fragmentContent.setVisibility(GONE);
        setContentTypeImmediate(AppsCustomizePagedView.ContentType.Widgets);
        setCurrentTag(WIDGETS_TAB_TAG);
        reloadCurrentPage();

        hideTheme();
    }

    /**
     * Restores the grid and indicator, hides the theme page, and closes the launcher's
     * drawerLayout at the START edge.
     */
    private void hideTheme() {
        mAppsCustomizePane.setVisibility(VISIBLE);
        appScrollIndicator.setVisibility(VISIBLE);
        findViewById(R.id.theme_selection).setVisibility(GONE);

        launcher.drawerLayout.closeDrawer(Gravity.START);
    }

    public void setContentTypeImmediate(AppsCustomizePagedView.ContentType type) {
        mAppsCustomizePane.setContentType(type);
    }

    /**
     * The Themes branch hides the grid, rebuilds the whole theme page on every call, and returns
     * before the suppress flag is checked.
     */
    public void onTabChanged(final AppsCustomizePagedView.ContentType type) {

        if (type == null) {
            return;
        }

        if (type == AppsCustomizePagedView.ContentType.Themes) {
            mAppsCustomizePane.setVisibility(GONE);
            appScrollIndicator.setVisibility(GONE);
            themeSelection.setVisibility(VISIBLE);
            setCurrentTag(getTabTagForContentType(type));
            addListThemeToView(themeSelection);
            return;
        } else {
            mAppsCustomizePane.setVisibility(VISIBLE);
            appScrollIndicator.setVisibility(VISIBLE);
            findViewById(R.id.theme_selection).setVisibility(GONE);
        }

        if (mSuppressContentCallback) {
            mSuppressContentCallback = false;
            return;
        }

        // Posted so it runs after pending layout; if the pane still has no measured size there is
        // nothing to swap, and the current page is just loaded.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAppsCustomizePane.getMeasuredWidth() <= 0 ||
                        mAppsCustomizePane.getMeasuredHeight() <= 0) {
                    reloadCurrentPage();
                    return;
                }

                // getVisiblePages fills the first and last visible page indexes; both -1 means no
                // page is visible.
                int[] visiblePageRange = new int[2];
                mAppsCustomizePane.getVisiblePages(visiblePageRange);
                if (visiblePageRange[0] == -1 && visiblePageRange[1] == -1) {
                    // No visible pages, just reload the current page
                    reloadCurrentPage();

                } else {
                    // All visible pages are collected before any removal, because removing views
                    // shifts the indexes getPageAt uses; removal then goes from last to first.
                    ArrayList<View> visibleAppPages = new ArrayList<View>();
                    for (int i = visiblePageRange[0]; i <= visiblePageRange[1]; i++) {
                        visibleAppPages.add(mAppsCustomizePane.getPageAt(i));
                    }

                    // Remove all the visible pages since we have a different type set
                    for (int i = visibleAppPages.size() - 1; i >= 0; --i) {
                        View v = visibleAppPages.get(i);
                        if (v instanceof PagedViewCellLayout) {
                            ((PagedViewCellLayout) v).resetChildrenOnKeyListeners();
                        } else if (v instanceof PagedViewGridLayout) {
                            ((PagedViewGridLayout) v).resetChildrenOnKeyListeners();
                        }
                        // Preview deletion on detach is switched off only while removeView runs,
                        // so removing these pages keeps their widget previews, and is switched
                        // back on after each removal.
                        PagedViewWidget.setDeletePreviewsWhenDetachedFromWindow(false);
                        mAppsCustomizePane.removeView(v);
                        PagedViewWidget.setDeletePreviewsWhenDetachedFromWindow(true);
                    }

                    // Update the type for the next batch of pages
                    mAppsCustomizePane.setContentType(type);
                    reloadCurrentPage();
                }
            }
        });
    }

    /**
     * Hides the wallpaper fragment area first, even when the tag maps to no content type.
     */
    public void onTabChanged(final String tag) {

        fragmentContent.setVisibility(GONE);

        AppsCustomizePagedView.ContentType type = getContentTypeForTabTag(tag);
        onTabChanged(type);
    }


    /**
     * The scrolling indicator flashes only on screens that are not large; the pages around the
     * current one are then loaded and focus moved to the pane.
     */
    private void reloadCurrentPage() {

        if (!LauncherApplication.isScreenLarge()) {
            mAppsCustomizePane.flashScrollingIndicator(true);
        }


        mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
        mAppsCustomizePane.requestFocus();
    }

    /**
     * Sizes scale by ratioScale, the screen width over the design width string resource; if the
     * screen were 1080 wide and the design 720, ratioScale would be 1.5 and an item width of 200
     * would become 300 pixels.
     */
    public void addListThemeToView(LinearLayout themeSelection) {

        final int THEME_ITEM_PER_PAGE = 3;
        float ratioScale = Launcher.mScreenWidth /
                Float.parseFloat(LauncherApplication.getAppContext().getResources().getString(R.string.theme_tab_design_width));

        final HorizontalPager viewGroup = (HorizontalPager) themeSelection.findViewById(R.id.pager);
        final PagedViewIndicator mScrollIndicator = (PagedViewIndicator) themeSelection.findViewById(R.id.theme_view_indicator);
        final View progressBar = themeSelection.findViewById(R.id.loadingPanel);
        progressBar.setBackgroundColor(Color.WHITE);

        // The web view reloads its URL with JavaScript enabled each time the theme page is built.
        final WebView wView = (WebView) themeSelection.findViewById(R.id.theme_web_view);
        wView.getSettings().setJavaScriptEnabled(true);
        String url = LauncherApplication.getAppContext().getResources().getString(R.string.drawer_theme_web_link);
        DebugLog.i("theme tab url " + url);
        wView.loadUrl(url);
        // Returning false keeps links inside this web view; while a page loads, the view is hidden
        // behind the progress panel, and a dialog warns when no network is available.
        wView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                if (!Common.isNetworkAvailable()) {
                    Common.showDialogOK(getContext(), getResources().getString(R.string.communication_error_title),
                            getResources().getString(R.string.communication_error_content));
                }
            };

            public void onPageFinished(WebView view, String url) {
                DebugLog.i("on finish");
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

        });


        // open links of new windows in the browser
        WebSettings url_setting = wView.getSettings();
        // Multiple windows must be enabled for new-window requests to reach onCreateWindow below.
        url_setting.setSupportMultipleWindows(true);
        wView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {

                // The new web view only captures the requested URL: its client sends that URL to
                // an ACTION_VIEW activity and returns true, so the view itself loads nothing.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(browserIntent);
                        return true;
                    }
                });

                // Handing the new view back through the transport and sending the message
                // completes the window request.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        final ArrayList<ThemeInfo> themeList = ThemeHelper.getInstance().getListThemeInfo();
        final int count = themeList.size();

        viewGroup.setBackgroundColor(Color.WHITE);

        // Pages are cleared first so repeated visits do not pile up duplicates.
        viewGroup.removeAllViews();
        int item = 0;
        // Rounds the page count up: 7 themes give 2 + 1 = 3 pages, 6 give 2, and 0 give 0, in
        // which case the loop below adds no page.
        final int numOfPage = (count / THEME_ITEM_PER_PAGE) + ((count % THEME_ITEM_PER_PAGE == 0) ? 0 : 1);
        mScrollIndicator.update(0, numOfPage);
        mScrollIndicator.setBackgroundColor(Color.WHITE);

        // CALCULATE SIZE
        int imageWidth =  (int) (Integer.parseInt(LauncherApplication.getAppContext().getResources().getString(R.string.theme_tab_item_width)) * ratioScale);
        int imageHeight = (int) (Integer.parseInt(LauncherApplication.getAppContext().getResources().getString(R.string.theme_tab_item_heigth)) * ratioScale);
        int marginLeftRight = (int) (Integer.parseInt(LauncherApplication.getAppContext().getResources().getString(R.string.theme_tab_item_margin_left_right)) * ratioScale);
        int marginTop = (int) (Integer.parseInt(LauncherApplication.getAppContext().getResources().getString(R.string.theme_tab_item_margin_top)) * ratioScale);

        // The pager gets the scaled item height plus 20 pixels.
        viewGroup.getLayoutParams().height = imageHeight + 20;


        // scroll listener to update indicator when scrolling; it replaces the one of the last visit
        viewGroup.removeOnScrollListener(mThemeScrollListener);
        // Mid-scroll the indicator follows the pager's current page; when scrolling finishes it
        // uses the index passed in.
        mThemeScrollListener = new HorizontalPager.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                mScrollIndicator.update(viewGroup.getCurrentPage(), numOfPage);
            }

            @Override
            public void onViewScrollFinished(int currentViewScrollingIndex) {
                mScrollIndicator.update(currentViewScrollingIndex, numOfPage);
            }
        };
        viewGroup.addOnScrollListener(mThemeScrollListener);


        // loop for wrapping theme items in views and add to view pages
        while (item < count) {
            // One horizontal row per pager page holds up to three thumbnails.
            final LinearLayout view = new LinearLayout(getContext());

            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setPadding(0, (int) (-50 * ratioScale), 0 , 0);


            int end = 0;
            // end is the smaller of three and the themes left, so 7 themes make rows of 3, 3 and
            // 1.
            if ((count - item) >= THEME_ITEM_PER_PAGE) {
                end = THEME_ITEM_PER_PAGE;
            } else {
                end = count - item;
            }


            for (int j = 0; j < end; j++){
                // The theme name selects the thumbnail and becomes the image tag that the click
                // handler passes on.
                final String theme_name_thumb = themeList.get(item + j).mName;

                final ImageView image = new ImageView(getContext());

                final LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                imageParam.setMargins(marginLeftRight,marginTop,marginLeftRight,marginTop/2);

                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setLayoutParams(imageParam);


                image.setImageDrawable(ThemeHelper.getInstance().getDrawableByNameFromTheme(ThemeHelper.THEME_THUMBNAIL, theme_name_thumb));
                image.setTag(theme_name_thumb);

                // Only the theme whose name equals the stored theme-name preference gets the
                // border drawable.
                if(theme_name_thumb.compareTo(Common.getStringPreference(Common.DATA_KEY_THEME_NAME, getContext().getPackageName())) == 0){
                    image.setBackgroundResource(R.drawable.theme_item_border);

                }
                image.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showDialogChangeTheme(v.getTag().toString());
                    }
                });
                view.addView(image);

            }
            viewGroup.addView(view);
            item += end;

        }
    }

    /**
     * Shared by the three dialog buttons, which carry the theme name in their tags and are told
     * apart by view id.
     */
    private Button.OnClickListener clickListenerDialog = new OnClickListener() {

        @Override
        public void onClick(View v) {
            final String theme = (String) v.getTag();
            switch (v.getId()) {
                case R.id.btnChangeTheme:
                    // These two flags are set on every tap of the change button, even when the
                    // chosen theme is already current.
                    Common.setBooleanPreference(Common.DATA_KEY_RESTART_TO_SET_THEME, true);
                    Common.setBooleanPreference(Common.DATA_KEY_SET_WALLPAPER_DEFAULT, true);

                    // Switching runs only for a theme different from the current one; choosing the
                    // current theme just closes the dialog. The cast below requires the context to
                    // be a Launcher.
                    if ( !theme.equals(ThemeHelper.getInstance().mCurrentThemeName)) {
                        ThemeHelper.mThemeNameToChange = theme;

                        // change current theme
                        ThemeHelper.getInstance().setThemeName(theme);

                        Common.setBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, true);
                        Common.setBooleanPreference(Common.DATA_KEY_FIRST_LOAD_DEFAULT_APPLICATION, false);

                        ((Launcher)getContext()).changeThemeWithLoading(theme);
                        Common.setBooleanPreference(Common.DATA_KEY_LOAD_ICONMORE, false);
                    }

                    dialogTheme.dismiss();
                    break;

                case R.id.btnReviewTheme:
                    // Opens the store page whose package id is the theme name.
                    openGooglePlay(theme);
                    dialogTheme.dismiss();
                    break;

                case R.id.btnOtherThemes:
                    // Opens the fixed themes page in an external activity.
                    Intent browserIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://wallpaper-site.example/themes/"));
                    getContext().startActivity(browserIntent);
                    dialogTheme.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new dialog on each call sized to 92% by 90% of the display; a 1080 by 1920 display
     * gives 993 by 1728 pixels after truncation. Touches outside do not close it.
     */
    private void showDialogChangeTheme(String mThemeName) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        int width = (int) (metrics.widthPixels * 0.92);
        int height = (int) (metrics.heightPixels * 0.9);
        dialogTheme = new Dialog(getContext());
        dialogTheme.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTheme.setContentView(R.layout.change_theme_screen_layout);
        dialogTheme.getWindow().getAttributes().width = width;
        dialogTheme.getWindow().getAttributes().height = height;
        dialogTheme.findViewById(R.id.layout_change_theme).setBackgroundColor(Color.WHITE);
        dialogTheme.show();
        dialogTheme.setCanceledOnTouchOutside(false);


        ImageView imgHome = (ImageView) dialogTheme.findViewById(R.id.imgTheme);
        TextView tvTitleTheme = (TextView) dialogTheme.findViewById(R.id.tvTitleTheme);
        // The title is replaced only when the theme provides a non-empty app_name string.
        String name = ThemeHelper.getInstance().getStringByNameFromTheme("app_name", mThemeName);
        if (name != null && !name.equals("")) {
            tvTitleTheme.setText(name);
        }

        Button btnChangeTheme = (Button) dialogTheme.findViewById(R.id.btnChangeTheme);
        Button btnReviewTheme = (Button) dialogTheme.findViewById(R.id.btnReviewTheme);
        Button btnOtherThemes = (Button) dialogTheme.findViewById(R.id.btnOtherThemes);

        // The tags carry the theme name to the shared listener.
        btnChangeTheme.setTag(mThemeName);
        btnReviewTheme.setTag(mThemeName);
        btnOtherThemes.setTag(mThemeName);

        btnChangeTheme.setOnClickListener(clickListenerDialog);
        btnReviewTheme.setOnClickListener(clickListenerDialog);
        btnOtherThemes.setOnClickListener(clickListenerDialog);

        // set the theme thumbnail
        imgHome.setImageDrawable(ThemeHelper.getInstance().getDrawableByNameFromTheme(ThemeHelper.THEME_THUMBNAIL, mThemeName));
    }

    /**
     * Uses the market scheme with the theme name as the package id.
     */
    private void openGooglePlay(String themeName) {
        Uri uri = Uri.parse("market://details?id=" + themeName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(goToMarket);
    }

    /**
     * Nothing happens for a null manager; otherwise the fragment area becomes visible and its
     * content is replaced with a tagged WallpaperFragment, committed even if state was already
     * saved.
     */
    public void showWallpaperFragment(FragmentManager manager, boolean isJumpToFavourite) {
        if (manager != null) {
            fragmentContent.setVisibility(VISIBLE);
            manager.beginTransaction().replace(R.id.fragment_content,
                    WallpaperFragment.newInstance(isJumpToFavourite),"WallpaperFragment")
                    .commitAllowingStateLoss();
        }
    }

    public void showWallpaperFragment(FragmentManager manager) {
        showWallpaperFragment(manager, false);
    }

    /**
     * The progress layout is inflated into mContent and attached there.
     */
    public void showLoading(LayoutInflater mInflater) {
        mInflater.inflate(R.layout.apps_customize_progressbar, mContent);
    }

    /**
     * Removes the loading view found by id from its parent; does nothing when none is present.
     */
    public void hideLoading() {
        View progressLayout = mContent.findViewById(R.id.apps_drawer_loading);
        if (progressLayout != null) {
            ((ViewGroup) progressLayout.getParent()).removeView(progressLayout);
        }
    }
}
