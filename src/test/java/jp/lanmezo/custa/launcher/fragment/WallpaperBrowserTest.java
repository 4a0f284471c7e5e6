/*
 * Robolectric tests drive the launcher's wallpaper browser against a local wallpaper API server
 * that is started again for each test. setUp replaces the event bus default instance, starts the
 * server and builds the Launcher activity. It then opens the app drawer, picks the wallpaper entry
 * in the side menu and waits for the home list to fill. The helpers find the wallpaper fragment's
 * child fragments, read the adapters behind their recycler views and count logged server requests
 * that contain a given text. With these, each test checks both what the screens show and which
 * queries were sent. Asynchronous loads are awaited through WallpaperServer.waitFor with a
 * condition.
 */
package jp.lanmezo.custa.launcher.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jp.lanmezo.custa.launcher.Launcher;
import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.WallpaperServer;
import jp.lanmezo.custa.launcher.adapter.BaseAdapter;
import jp.lanmezo.custa.launcher.api.GetRankingImageListRequest;
import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.response.GetRankingImageListResponse;
import jp.lanmezo.custa.launcher.response.model.CategoryWall;
import jp.lanmezo.custa.launcher.response.model.ImageWall;
import jp.lanmezo.custa.launcher.response.model.KeywordCategory;
import jp.lanmezo.custa.launcher.view.appdrawer.DrawerType;
import wallpaperapi.WallpaperApiServer;

import static jp.lanmezo.custa.launcher.WallpaperServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperBrowserTest {
    /**
     * Stopped in tearDown, and replaced inside a test when the server is restarted, so requests()
     * always reads the current server's log.
     */
    private WallpaperApiServer server;
    /**
     * Kept so the launcher can be paused and resumed around the details screen that is opened for
     * favourites.
     */
    private org.robolectric.android.controller.ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Screens of earlier tests stay registered on the default bus; each test starts with a new one.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The first argument is null because the field is static.
        bus.set(null, null);
        server = WallpaperServer.start();
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are looked up.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        launcher.showAppsCustomize();
        ListView menu = (ListView) launcher.findViewById(R.id.side_menu);
        // The clicked position is the enum's ordinal and the view is null, so this selects the
        // wallpaper screen only while the menu rows follow DrawerType's order.
        menu.performItemClick(null, DrawerType.WALLPAPER.ordinal(), 0);
        // home() stays null until the wallpaper fragment is added and its home child has a view,
        // so both are checked before the item count.
        waitFor(() -> home() != null && adapter(home()).getItemCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WallpaperFragment wallpaper() {
        // Returns null until the launcher has added the fragment under this tag.
        return (WallpaperFragment) launcher.getSupportFragmentManager().findFragmentByTag("WallpaperFragment");
    }

    private <T extends Fragment> T child(Class<T> type) {
        for (Fragment fragment : wallpaper().getChildFragmentManager().getFragments()) {
            // isInstance is false for null entries, so nulls in the list are skipped, and
            // fragments with no view are passed over; the first match in manager order wins.
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    private WallpaperHomeFragment home() {
        // Without this guard, child() would fail on a null wallpaper fragment while setUp is still
        // waiting.
        return wallpaper() == null ? null : child(WallpaperHomeFragment.class);
    }

    private static BaseAdapter<?, ?> adapter(Fragment fragment) {
        // Assumes the fragment's view holds R.id.recycler_view with a BaseAdapter; any other
        // fragment throws here.
        return (BaseAdapter<?, ?>) recycler(fragment).getAdapter();
    }

    private static RecyclerView recycler(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        // Every item is cast to ImageWall, and titles keep the adapter's order, so callers can
        // compare lists before and after a load.
        for (Object item : adapter(home()).getDataSet()) titles.add(((ImageWall) item).title);
        return titles;
    }

    private int requests(String part) {
        int count = 0;
        // The list is locked while it is read, in case the server adds to it at the same time.
        // Matching is by substring, so "page=2" would also count a "page=20" request.
        synchronized (server.requests) {
            for (String request : server.requests) if (request.contains(part)) count++;
        }
        return count;
    }

    /** Lets the loads in flight, the list's further pages among them, arrive. */
    private static void settle() throws Exception {
        // Thirty rounds of an always-true waitFor, each followed by a 10 ms sleep, give pending
        // responses at least about 300 ms to be handled.
        for (int i = 0; i < 30; i++) {
            waitFor(() -> true);
            Thread.sleep(10);
        }
    }

    /** Pulls the fragment's list down as a user does and returns its refresh layout. */
    private static android.support.v4.widget.SwipeRefreshLayout pull(Fragment fragment) throws Exception {
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout)
                fragment.getView().findViewById(R.id.swipe_refresh_layout);
        // onRefresh is normally started only by a touch gesture, so the private listener field of
        // the support library is read directly.
        java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set to true first, so callers can wait for the fragment to turn the spinner off again.
        swipe.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    private void openFirstCategory() throws Exception {
        ((ViewPager) wallpaper().getView().findViewById(R.id.pager)).setCurrentItem(1);
        // The test server's data gives two categories, so this waits for the full list and not
        // just a partial one.
        waitFor(() -> child(WallpaperCategoryFragment.class) != null && adapter(child(WallpaperCategoryFragment.class)).getItemCount() == 2);
        assertEquals("Nature", ((CategoryWall) adapter(child(WallpaperCategoryFragment.class)).getItem(0)).name);
        RecyclerView list = recycler(child(WallpaperCategoryFragment.class));
        // Without a measure and layout pass, the RecyclerView binds no child views and
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        list.getChildAt(0).performClick();
        // Three keywords are expected for the first category.
        waitFor(() -> child(CategoryKeywordsFragment.class) != null && adapter(child(CategoryKeywordsFragment.class)).getItemCount() == 3);
    }

    private void scrollToEnd() {
        RecyclerView list = recycler(home());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        // Jumping to the last item and then scrolling far past it brings the list to its end,
        // where it asks for the next page.
        list.scrollToPosition(adapter(home()).getItemCount() - 1);
        list.scrollBy(0, 100000);
    }

    @Test
    public void firstTabListsImagesForSavedOptionsAndAsksPage2AtTheEnd() throws Exception {
        // Saved defaults: photos without people, most popular first, ten to a page.
        assertEquals(10, adapter(home()).getItemCount());
        // Each count covers all requests logged since setUp, so these only show that some request
        // carried each default option.
        assertTrue(requests("graphicstyle=photo") > 0);
        assertTrue(requests("order=pop") > 0);
        assertTrue(requests("nohumanflag=1") > 0);
        scrollToEnd();
        // The count goes above 10 only once page 2 has arrived and been added to the list.
        waitFor(() -> adapter(home()).getItemCount() > 10);
        assertTrue(requests("page=2") > 0);

        RecyclerView list = recycler(home());
        list.scrollToPosition(0);
        // The list has to be laid out again after scrolling back, so that child 0 is bound to item
        // 0 before it is clicked.
        list.layout(0, 0, 1080, 1500);
        list.getChildAt(0).performClick();
        // Shows the intent started by the click without leaving the launcher.
        android.content.Intent details = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(((ImageWall) adapter(home()).getItem(0)).imageId, details.getStringExtra("image_id"));
    }

    @Test
    public void favouritesTabListsFavouritesAndOpensTheirDetails() throws Exception {
        // The image is made a favourite through the details screen, just as a user would do it.
        toggleFavourite(new android.content.Intent().putExtra("image_id", "img03")
                .putExtra("image_url", server.baseUrl() + "/images/city.png"));
        ((ViewPager) wallpaper().getView().findViewById(R.id.pager)).setCurrentItem(2);
        waitFor(() -> child(WallpaperFavoriteFragment.class) != null);
        WallpaperFavoriteFragment favourites = child(WallpaperFavoriteFragment.class);
        // Only img03 was added, so exactly one entry is expected.
        assertEquals(1, adapter(favourites).getItemCount());
        RecyclerView list = recycler(favourites);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        list.getChildAt(0).performClick();
        android.content.Intent details = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals("img03", details.getStringExtra("image_id"));
        // A second tap on the heart removes the favourite, and the favourites list shown is
        // expected to drop to zero entries.
        toggleFavourite(details);
        assertEquals(0, adapter(favourites).getItemCount());
    }

    /** Taps the heart on the image's details screen and comes back. */
    private void toggleFavourite(android.content.Intent details) throws Exception {
        // The launcher goes through pause and later resume, as it does when another screen comes
        // in front of it and is then closed.
        controller.pause();
        android.app.Activity screen = Robolectric.buildActivity(
                jp.lanmezo.custa.launcher.activity.WallpaperDetailsActivity.class, details).setup().get();
        screen.findViewById(R.id.btn_favorite).performClick();
        // Lets the click's work be handled before the screen is finished.
        waitFor(() -> true);
        screen.finish();
        controller.resume();
    }

    @Test
    public void homeListMadeForAKeywordSearchesThatKeyword() throws Exception {
        // A plain host activity shows that the fragment uses its own keyword argument outside the
        // launcher.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WallpaperHomeFragment.newInstance("flower")).commit();
        waitFor(() -> requests("word=flower") > 0);
    }

    @Test
    public void keywordSearchReplacesTheListAndEmptyKeywordIsIgnored() throws Exception {
        launcher.findViewById(R.id.drawer_bar_search).performClick();
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.search_wall_input);
        // Taken as a baseline, because requests made by setUp are already in the log.
        int before = requests("searchforimages");
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> true);
        // An empty keyword sends no search request, and the list keeps its first 10 items.
        assertEquals(before, requests("searchforimages"));
        assertEquals(10, adapter(home()).getItemCount());

        ((ViewPager) wallpaper().getView().findViewById(R.id.pager)).setCurrentItem(2, false);
        launcher.findViewById(R.id.drawer_bar_search).performClick();
        input.setText("sea");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> requests("word=sea") > 0 && adapter(home()).getItemCount() > 0);
        assertEquals(0, ((ViewPager) wallpaper().getView().findViewById(R.id.pager)).getCurrentItem());
        // The server's data titles each match for "sea" starting with "Sea", so any other title
        // would mean the list was not replaced.
        for (String title : titles()) assertTrue(title, title.startsWith("Sea"));
        // The keyword is also saved as a search option.
        assertEquals("sea", WallpaperSearch.getSearchOption().keyword);
    }

    @Test
    public void sortDialogSavesOptionsAndReloads() throws Exception {
        launcher.findViewById(R.id.drawer_bar_menu).performClick();
        // The dialog is added as a tagged fragment, which may happen after the click returns.
        waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("DialogSortWallpaper") != null);
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                launcher.getSupportFragmentManager().findFragmentByTag("DialogSortWallpaper");
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) dialog.getDialog();
        // It first shows the options in force: photos, most popular first.
        assertEquals(1, ((Spinner) alert.findViewById(R.id.spImageType)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) alert.findViewById(R.id.spPopular)).getSelectedItemPosition());
        ((Spinner) alert.findViewById(R.id.spImageType)).setSelection(2);
        ((Spinner) alert.findViewById(R.id.spPeople)).setSelection(0);
        ((Spinner) alert.findViewById(R.id.spPopular)).setSelection(1);
        // The positive button saves the chosen options and reloads, which is checked below through
        // the illust request.
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> requests("graphicstyle=illust") > 0 && adapter(home()).getItemCount() > 0);

        WallpaperSearch saved = WallpaperSearch.getSearchOption();
        assertEquals("illust", saved.imageType);
        assertEquals(0, saved.people);
        assertEquals("new", saved.sortOrder);
        assertTrue(requests("order=new") > 0);
        // Illustrations are every third image: 9 of 26.
        assertEquals(9, adapter(home()).getItemCount());
    }

    @Test
    public void categoryOpensKeywordsKeywordSearchesAndBackReturnsToCategories() throws Exception {
        openFirstCategory();
        // The static flag is true while a keyword list is shown over the categories.
        assertTrue(LauncherApplication.isShowingChild);
        CategoryKeywordsFragment keywords = child(CategoryKeywordsFragment.class);
        // Row 1 is "mountain", which is clicked later.
        assertEquals("mountain", ((KeywordCategory) adapter(keywords).getItem(1)).name);

        // A pull on the keyword list reloads it and the spinner stops.
        int loads = requests("cateid=1");
        android.support.v4.widget.SwipeRefreshLayout swipe = pull(keywords);
        // Waits both for a newer category request and for the spinner to stop, since either one
        // alone could come first.
        waitFor(() -> requests("cateid=1") > loads && !swipe.isRefreshing());
        assertEquals(3, adapter(keywords).getItemCount());

        // Back closes the keyword list, returns to the categories and clears the static flag.
        launcher.onBackPressed();
        waitFor(() -> child(CategoryKeywordsFragment.class) == null && child(WallpaperCategoryFragment.class) != null);
        assertFalse(LauncherApplication.isShowingChild);

        RecyclerView list = recycler(child(WallpaperCategoryFragment.class));
        waitFor(() -> adapter(child(WallpaperCategoryFragment.class)).getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        list.getChildAt(0).performClick();
        waitFor(() -> child(CategoryKeywordsFragment.class) != null && adapter(child(CategoryKeywordsFragment.class)).getItemCount() == 3);
        // Lets every load that is still running arrive before the keyword row is clicked.
        settle();
        RecyclerView keywordList = recycler(child(CategoryKeywordsFragment.class));
        keywordList.measure(0, 0);
        keywordList.layout(0, 0, 1080, 1500);
        // Child 1 is the "mountain" keyword checked above.
        keywordList.getChildAt(1).performClick();
        // home() can be null while the list is rebuilt, so it is checked before titles() reads it.
        waitFor(() -> requests("word=mountain") > 0 && home() != null && !titles().isEmpty());
        for (String title : titles()) assertTrue(title, title.startsWith("Mountain"));
        // The keyword search switches the pager back to the image list on page 0.
        assertEquals(0, ((ViewPager) wallpaper().getView().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void serverErrorLeavesTheListAsItWasAndTheNextScrollAsksThatPageAgain() throws Exception {
        // Lets page 1 finish loading so the snapshot is not taken halfway.
        settle();
        List<String> before = titles();
        // With the server stopped, the page 2 request sent by the scroll fails.
        server.stop();
        scrollToEnd();
        settle();
        // The failed load leaves the list unchanged.
        assertEquals(before, titles());

        server = WallpaperServer.start();
        scrollToEnd();
        waitFor(() -> adapter(home()).getItemCount() > 10);
        // The count comes from the server returned by the restart and must be exactly 1, so page 2
        // is asked again once after the failure.
        assertEquals(1, requests("page=2"));
    }

    @Test
    public void failedKeywordAndCategoryLoadsShowTheErrorAndStopTheSpinner() throws Exception {
        openFirstCategory();
        // Stopped only after the category and keywords have loaded, so that only the reload fails.
        server.stop();
        android.support.v4.widget.SwipeRefreshLayout keywords = pull(child(CategoryKeywordsFragment.class));
        waitFor(() -> !keywords.isRefreshing());
        // The error dialog shows the communication error text from the app's resources.
        assertEquals(launcher.getString(R.string.communication_error_content),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        launcher.onBackPressed();
        waitFor(() -> child(CategoryKeywordsFragment.class) == null && child(WallpaperCategoryFragment.class) != null);
        // Cleared so the next check can only see a dialog raised by the category reload.
        ShadowAlertDialog.reset();
        android.support.v4.widget.SwipeRefreshLayout categories = pull(child(WallpaperCategoryFragment.class));
        waitFor(() -> !categories.isRefreshing() && ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheCallerHearsTheErrorOnce() throws Exception {
        // With no active network info, the device is treated as offline.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) launcher.getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sent = requests("searchforimages");
        // Records each callback, as an error or as a response, so the test can check how many
        // times it was called.
        final List<Object> answers = new ArrayList<Object>();
        new GetRankingImageListRequest(1, 0, "pop", "all", null, new ResponseHandler<GetRankingImageListResponse>() {
            @Override
            public void onResponse(GetRankingImageListResponse response, VolleyError e) {
                answers.add(e != null ? e : response);
            }
        }).execute();
        settle();
        assertEquals(sent, requests("searchforimages"));
        // Exactly one callback arrives, and no request reaches the server.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof com.android.volley.NoConnectionError);
    }

    private GetRankingImageListResponse search(int page, int noHuman, String order, String type, String word) throws Exception {
        // Single-element arrays let the anonymous handler pass back values that locals could not.
        final GetRankingImageListResponse[] result = new GetRankingImageListResponse[1];
        final VolleyError[] error = new VolleyError[1];
        new GetRankingImageListRequest(page, noHuman, order, type, word, new ResponseHandler<GetRankingImageListResponse>() {
            @Override
            public void onResponse(GetRankingImageListResponse response, VolleyError e) {
                result[0] = response;
                error[0] = e;
            }
        }).execute();
        // Returns null when the request fails, so callers that read the result expect a success.
        waitFor(() -> result[0] != null || error[0] != null);
        return result[0];
    }

    @Test
    public void serverFiltersOrdersAndPagesTheAppsRequests() throws Exception {
        // The 26 items at 10 per page fill pages 1 and 2, leaving 6 for page 3; the capitalised
        // option values are accepted here.
        GetRankingImageListResponse all = search(3, 0, "Popular", "All", null);
        assertEquals(26, all.imageRankingResult.itemTotalCount);
        assertEquals(6, all.imageRankingResult.images.size());

        GetRankingImageListResponse city = search(1, 0, "new", "all", "city");
        assertEquals(6, city.imageRankingResult.itemTotalCount);
        List<ImageWall> images = city.imageRankingResult.images;
        // Each date must be the same as or earlier than the one before it, meaning the newest
        // image comes first.
        for (int i = 1; i < images.size(); i++) {
            assertTrue(images.get(i - 1).dateCreated.compareTo(images.get(i).dateCreated) >= 0);
        }
        GetRankingImageListResponse cityNoPeople = search(1, 1, "pop", "all", "city");
        // No city image passes the no-people filter.
        assertEquals(0, cityNoPeople.imageRankingResult.itemTotalCount);
        // The capitalised spellings must give the same total as the lowercase ones.
        assertEquals(search(1, 1, "Photo", "Photo", null).imageRankingResult.itemTotalCount,
                search(1, 1, "pop", "photo", null).imageRankingResult.itemTotalCount);
    }
}
