/*
 * Fills a horizontal pager with pages of installed apps or of widgets, and leaves it empty for
 * themes. Apps are read once into a list sorted by the chosen comparator, and invalidatePageData
 * lays the whole list out as full grid pages of icons that launch or uninstall on tap. Widget
 * pages are created empty; loadAssociatedPages, which also runs after each scroll settles, fills
 * the current page and its neighbours with cells and then draws their previews, on a background
 * task unless told to do it at once. The cached lists, the comparator and the uninstall flag are
 * fields that take effect when pages are next built.
 */
package jp.lanmezo.custa.launcher.view.pagedview;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.lanmezo.custa.launcher.LauncherModel;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;
import jp.lanmezo.custa.launcher.model.ApplicationInfo;
import jp.lanmezo.custa.launcher.util.Common;
import jp.lanmezo.custa.launcher.view.HorizontalPager;

/**
 * The drawer's pages of apps or widgets. Apps fill a fixed grid per page; a tap launches the app,
 * or in uninstall mode asks the system to uninstall it. Widget previews load in the background.
 */
public class AppsCustomizePagedView extends HorizontalPager {

    /**
     * Themes falls through both branches of invalidatePageData, so choosing it leaves the pager
     * with no pages, and loadAssociatedPages then rebuilds that empty set on every call.
     */
    public enum ContentType {
        Applications, Widgets, Themes
    }

    /**
     * An app page holds 4 × 5 = 20 icons and a widget page 2 × 3 = 6 cells; the same products
     * split the lists into pages and pick each page's slice.
     */
    static final int APP_COLUMNS = 4;
    static final int APP_ROWS = 5;
    static final int WIDGET_COLUMNS = 2;
    static final int WIDGET_ROWS = 3;
    /**
     * Preference key that records that the drawer hint has been shown.
     */
    private static final String KEY_ALL_APPS_CLING = "cling_all_apps_dismissed";

    private ContentType contentType = ContentType.Applications;
    /**
     * Null until getAppList loads it; reloadApps sets it back to null so the next build reads the
     * installed apps again.
     */
    private ArrayList<ApplicationInfo> apps;
    /**
     * Private and never cleared in this class, so the installed widget providers are read once and
     * reused by every later build.
     */
    private List<AppWidgetProviderInfo> widgets;
    /**
     * Kept apart from the list so that a reload sorts the fresh list in the order last chosen.
     */
    private Comparator<ApplicationInfo> order = LauncherModel.APP_NAME_COMPARATOR;
    /**
     * Read when an icon is built, for its badge, and again when it is tapped, for its action.
     */
    private boolean uninstallMode;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
            }

            @Override
            public void onViewScrollFinished(int currentPage) {
                // Keeps the page indicator in step with the page the scroll stopped on.
                updateIndicator();
                // Fills the widget pages around the new page; for apps it only rebuilds when there
                // are no pages.
                loadAssociatedPages(currentPage);
            }
        });
    }

    public void setContentType(ContentType type) {
        // The pages are rebuilt at once for the new type.
        contentType = type;
        invalidatePageData();
    }

    public ArrayList<ApplicationInfo> getAppList() {
        if (apps == null) {
            // Callers get this list itself, so sorting it in place, as sortByName and sortByNewest
            // do, changes what the next build shows.
            apps = LauncherModel.loadAllApps(getContext());
            Collections.sort(apps, order);
        }
        return apps;
    }

    /**
     * Forgets the installed apps so that installs and removals show: pages on screen are built
     * again at once, in the current order; hidden ones are dropped and built when next loaded.
     */
    public void reloadApps() {
        apps = null;
        if (contentType == ContentType.Applications) {
            // Hidden: with no pages left, the next loadAssociatedPages finds a child count of zero
            // and rebuilds then.
            if (isShown()) {
                invalidatePageData();
            } else {
                removeAllViews();
            }
        }
    }

    private List<AppWidgetProviderInfo> getWidgets() {
        if (widgets == null) {
            widgets = AppWidgetManager.getInstance(getContext()).getInstalledProviders();
        }
        return widgets;
    }

    /**
     * Ceiling division with at least one page: 41 apps at 20 per page give (41 + 19) / 20 = 3
     * pages, and 0 apps give 0 before the max turns it into 1 empty page.
     */
    static int pageCount(int items, int perPage) {
        return Math.max(1, (items + perPage - 1) / perPage);
    }

    /**
     * Builds the pages of the current content type again, keeping the current page where it still
     * exists.
     */
    private void invalidatePageData() {
        // Read before the pages are removed, since the current page is what gets restored
        // afterwards.
        int page = getCurrentPage();
        removeAllViews();
        if (contentType == ContentType.Applications) {
            List<ApplicationInfo> list = getAppList();
            int perPage = APP_COLUMNS * APP_ROWS;
            for (int p = 0; p < pageCount(list.size(), perPage); p++) {
                PagedViewCellLayout layout = new PagedViewCellLayout(getContext(), APP_COLUMNS, APP_ROWS);
                // The slice for page p runs from p × 20 up to the end of the list; with 41 apps,
                // page 2 holds only index 40.
                for (int i = p * perPage; i < Math.min(list.size(), (p + 1) * perPage); i++) {
                    layout.addView(createAppIcon(list.get(i)));
                }
                addView(layout);
            }
        } else if (contentType == ContentType.Widgets) {
            List<AppWidgetProviderInfo> list = getWidgets();
            int perPage = WIDGET_COLUMNS * WIDGET_ROWS;
            for (int p = 0; p < pageCount(list.size(), perPage); p++) {
                // Widget pages start empty; their cells are added by syncWidgetPage when
                // loadAssociatedPages reaches them.
                addView(new PagedViewGridLayout(getContext(), WIDGET_COLUMNS, WIDGET_ROWS));
            }
        }
        // Page 0 is never snapped to, and a saved page past the new end is skipped: saved page 2
        // with only 2 pages built does nothing.
        if (page > 0 && page < getChildCount()) {
            snapToPage(page);
        }
        updateIndicator();
    }

    private View createAppIcon(final ApplicationInfo info) {
        TextView icon = new TextView(getContext());
        icon.setText(info.title);
        // The tag carries the app so the icon can be matched back to its entry.
        icon.setTag(info);
        icon.setGravity(Gravity.CENTER_HORIZONTAL);
        icon.setMaxLines(2);
        icon.setTextColor(Color.WHITE);
        Drawable image = new android.graphics.drawable.BitmapDrawable(getResources(), info.iconBitmap);
        // The uninstall badge goes in the right-hand drawable slot, beside the label, and only in
        // uninstall mode.
        Drawable badge = uninstallMode
                ? ThemeHelper.getInstance().getDrawableByName(ThemeHelper.DRAWER_APP_BUTTON_UNINSTALL) : null;
        icon.setCompoundDrawablesWithIntrinsicBounds(null, image, badge, null);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so an icon built before the mode changed acts on
                // the current mode.
                if (uninstallMode) {
                    // ACTION_DELETE on a package: URI opens the system's uninstall prompt;
                    // FLAG_ACTIVITY_NEW_TASK is needed when the view's context is not an activity.
                    Intent intent = new Intent(Intent.ACTION_DELETE,
                            Uri.fromParts("package", info.componentName.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    getContext().startActivity(info.intent);
                }
            }
        });
        return icon;
    }

    public void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /**
     * Fills the page and its neighbours; widget previews are made at once when immediate,
     * otherwise in the background.
     */
    public void loadAssociatedPages(int page, boolean immediate) {
        // Rebuilds when there are no pages, such as after reloadApps ran while the view was
        // hidden.
        if (getChildCount() == 0) {
            invalidatePageData();
        }
        if (contentType != ContentType.Widgets) {
            return;
        }
        // The range is clamped to existing pages: page 0 of 3 fills pages 0 and 1, page 2 of 3
        // fills 1 and 2; the cast holds because a widget build adds only grid pages.
        for (int p = Math.max(0, page - 1); p <= Math.min(getChildCount() - 1, page + 1); p++) {
            PagedViewGridLayout layout = (PagedViewGridLayout) getChildAt(p);
            // A page with cells is left alone; clearAllWidgetPages empties pages so they pass this
            // check and are filled again.
            if (layout.getPageChildCount() == 0) {
                syncWidgetPage(p, layout, immediate);
            }
        }
    }

    /**
     * Adds one cell per widget of the page right away, with its label and size in cells, then
     * draws the previews for the same widgets in the same order.
     */
    private void syncWidgetPage(int page, PagedViewGridLayout layout, boolean immediate) {
        List<AppWidgetProviderInfo> list = getWidgets();
        int perPage = WIDGET_COLUMNS * WIDGET_ROWS;
        List<Object> items = new ArrayList<Object>();
        float density = getResources().getDisplayMetrics().density;
        for (int i = page * perPage; i < Math.min(list.size(), (page + 1) * perPage); i++) {
            AppWidgetProviderInfo info = list.get(i);
            PagedViewWidget widget = new PagedViewWidget(getContext());
            widget.applyFromAppWidgetProviderInfo(info, new int[]{cellSpan(info.minWidth, density),
                    cellSpan(info.minHeight, density)});
            layout.addView(widget);
            items.add(info);
        }
        // Previews fit a 96 dp square: at density 2 that is 192 × 192 pixels.
        final int size = (int) (96 * density);
        AsyncTaskPageData data = new AsyncTaskPageData(page, items, size, size, new AsyncTaskCallback() {
            @Override
            public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                // Images are added in item order, so image i belongs to the page's cell i.
                for (Object item : data.items) {
                    data.generatedImages.add(getWidgetPreview((AppWidgetProviderInfo) item, data.maxImageWidth, data.maxImageHeight));
                }
            }
        }, new AsyncTaskCallback() {
            @Override
            public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                // The page may be gone or of another type by the time the task ends, after a
                // rebuild or a switch of content type; then the images are dropped.
                if (data.page >= getChildCount() || !(getChildAt(data.page) instanceof PagedViewGridLayout)) {
                    return;
                }
                PagedViewGridLayout layout = (PagedViewGridLayout) getChildAt(data.page);
                // The min stops at whichever is shorter, in case cells were removed while the
                // images were drawn.
                for (int i = 0; i < Math.min(layout.getPageChildCount(), data.generatedImages.size()); i++) {
                    ((PagedViewWidget) layout.getChildOnPageAt(i)).applyPreview(data.generatedImages.get(i));
                }
            }
        });
        // Made even when immediate, since both callbacks take a task.
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask(page, AsyncTaskPageData.Type.LoadWidgetPreviewData);
        if (immediate) {
            // Immediate runs both steps on the calling thread, drawing before applying, with no
            // task started.
            data.doInBackgroundCallback.run(task, data);
            data.postExecuteCallback.run(task, data);
        } else {
            task.execute(data);
        }
    }

    /**
     * Cells a widget takes for a minimum size in pixels: (dp + 30) / 70, at least one.
     */
    static int cellSpan(int pixels, float density) {
        // A 294-pixel minimum at density 2 is 147 dp, so (147 + 30) / 70 = 2 cells; 10 dp gives 0,
        // which the max raises to 1.
        return Math.max(1, ((int) (pixels / density) + 30) / 70);
    }

    private Bitmap getWidgetPreview(AppWidgetProviderInfo info, int maxWidth, int maxHeight) {
        Drawable drawable = null;
        try {
            // A provider with no preview image falls back to its app icon; any exception on the
            // way, such as a missing package, falls back to the default activity icon.
            drawable = info.loadPreviewImage(getContext(), 0);
            if (drawable == null) {
                drawable = getContext().getPackageManager().getApplicationIcon(info.provider.getPackageName());
            }
        } catch (Exception e) {
            drawable = getContext().getPackageManager().getDefaultActivityIcon();
        }
        // A drawable with no intrinsic size reports -1; the max keeps both sides at least 1 so the
        // divisions below are safe.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        // Shrinks only, never enlarges, keeping the aspect: 400 × 200 into 192 × 192 gives
        // min(0.48, 0.96) = 0.48, so 192 × 96.
        float scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
        w = Math.max(1, Math.round(w * scale));
        h = Math.max(1, Math.round(h * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Back to the first page and out of uninstall mode.
     */
    public void reset() {
        boolean wasUninstalling = uninstallMode;
        uninstallMode = false;
        // Leaving uninstall mode needs a rebuild to drop the badges; otherwise a rebuild is done
        // only when away from the first page.
        if (wasUninstalling || getCurrentPage() != 0) {
            removeAllViews();
            invalidatePageData();
        }
    }

    public void sortByName() {
        order = LauncherModel.APP_NAME_COMPARATOR;
        // If the list was not loaded yet, getAppList loads and sorts it first, and it is sorted a
        // second time here.
        Collections.sort(getAppList(), order);
        invalidatePageData();
    }

    public void sortByNewest() {
        order = new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                // Arguments are swapped in Long.compare, so a later firstInstallTime comes first.
                return Long.compare(b.firstInstallTime, a.firstInstallTime);
            }
        };
        Collections.sort(getAppList(), order);
        invalidatePageData();
    }

    public void loadAppWithUninstallMode() {
        uninstallMode = true;
        // The type is set on the field directly, so only the one rebuild below runs.
        contentType = ContentType.Applications;
        invalidatePageData();
    }

    /**
     * Frees the widget pages and their previews; they are made again when next shown.
     */
    public void clearAllWidgetPages() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only grid pages are emptied and every page stays in place, so the page count and
            // indicator do not change.
            if (getChildAt(i) instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) getChildAt(i)).removeAllViewsOnPage();
            }
        }
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /**
     * The first and last visible page, or -1 and -1 when there is none.
     */
    public void getVisiblePages(int[] range) {
        // Before the first layout the width is 0, and dividing by it would throw.
        if (getChildCount() == 0 || getWidth() == 0) {
            range[0] = range[1] = -1;
            return;
        }
        // With a width of 1080 and scrollX 1620, pages 1 and 2 show, since (1620 + 1079) / 1080 =
        // 2; at rest on 2160 both ends are 2.
        range[0] = Math.min(getChildCount() - 1, getScrollX() / getWidth());
        range[1] = Math.min(getChildCount() - 1, (getScrollX() + getWidth() - 1) / getWidth());
    }

    public void flashScrollingIndicator(boolean animated) {
        // The animated flag is not used; this only refreshes the indicator.
        updateIndicator();
    }

    private void updateIndicator() {
        // Looked up from the root view each time; if it is missing or of another type nothing
        // happens.
        View indicator = getRootView().findViewById(R.id.paged_view_indicator);
        if (indicator instanceof PagedViewIndicator) {
            ((PagedViewIndicator) indicator).update(getCurrentPage(), getChildCount());
        }
    }

    /**
     * The drawer's first-run hint, shown once.
     */
    public void showAllAppsCling() {
        View cling = getRootView().findViewById(R.id.all_apps_cling);
        if (cling != null && !Common.getBooleanPreference(KEY_ALL_APPS_CLING, false)) {
            // Saved before the hint is shown, so it counts as shown even if it is never tapped
            // away.
            Common.setBooleanPreference(KEY_ALL_APPS_CLING, true);
            cling.setVisibility(VISIBLE);
            cling.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(GONE);
                }
            });
        }
    }
}
