/*
 * Robolectric tests of the wallpaper details and cropper activities against the local wallpaper
 * API server. setUp starts the server for each test and tearDown stops it. server.hold delays the
 * server's answers, which lets a test act while a request is still pending. waitFor polls the main
 * looper until a view shows the loaded result, and debounce runs pending looper tasks between
 * clicks. The tests cover the details, keyword chips, favourites, crop ratio and sliders, setting
 * the wallpaper, failures, and GCD.
 */
package jp.lanmezo.custa.launcher.activity;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.WallpaperServer;
import jp.lanmezo.custa.launcher.fragment.WallpaperFragment;
import jp.lanmezo.custa.launcher.model.FavoriteDA;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.view.FlowLayout;
import wallpaperapi.WallpaperApiServer;

import static jp.lanmezo.custa.launcher.WallpaperServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperDetailsTest {
    private Application app;
    private WallpaperApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = WallpaperServer.start();
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncing re-enables clicks on the next main-looper turn.
        debounce();
        server.stop();
    }

    private String imageUrl(String name) {
        return server.baseUrl() + "/images/" + name;
    }

    private WallpaperDetailsActivity details(Intent intent) throws Exception {
        // The details are answered once the screen shows, as they would be over a real network.
        server.hold(true);
        final WallpaperDetailsActivity activity = Robolectric.buildActivity(WallpaperDetailsActivity.class, intent).setup().get();
        server.hold(false);
        // A non-empty title shows that the details answer has been received and bound.
        waitFor(() -> ((TextView) activity.findViewById(R.id.txt_image_detail_title)).getText().length() > 0);
        return activity;
    }

    /**
     * Runs all due main-looper tasks. Tests call it between two clicks on one screen and at
     * teardown.
     */
    private static void debounce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailsShowServerDataAndKeywordChipOpensTheList() throws Exception {
        WallpaperDetailsActivity activity = details(new Intent(app, WallpaperDetailsActivity.class)
                .putExtra("image_id", "img05").putExtra("image_url", imageUrl("sea.png")));
        // The server's record for img05 supplies the title, caption, artist and two keyword chips,
        // the first of which is "sea".
        assertEquals("Sea 5", ((TextView) activity.findViewById(R.id.txt_image_detail_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.txt_image_detail_caption)).getText().toString().contains("A sea picture"));
        assertTrue(((TextView) activity.findViewById(R.id.txt_image_detail_artist)).getText().toString().contains("Artist 0"));
        FlowLayout chips = (FlowLayout) activity.findViewById(R.id.flow_layout_keywords);
        assertEquals(2, chips.getChildCount());
        assertEquals("sea", ((TextView) chips.getChildAt(0)).getText().toString());

        chips.getChildAt(0).performClick();
        debounce();
        // A chip click stores its word as the search keyword and adds WallpaperFragment to show
        // the results.
        assertEquals("sea", WallpaperSearch.getSearchOption().keyword);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(WallpaperFragment.TAG));

        // The chips wrap into rows when they do not fit the width.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(chips.getMeasuredHeight() >= 2 * chips.getChildAt(0).getMeasuredHeight());
        // Side by side, the chips stand apart.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        chips.layout(0, 0, 1080, chips.getMeasuredHeight());
        assertTrue(chips.getChildAt(1).getLeft() > chips.getChildAt(0).getRight());
    }

    @Test
    public void deepLinkOpensTheSameDetails() throws Exception {
        String link = "http://wallpaper-site.example/c/img07//" + Uri.encode(server.baseUrl().substring(7) + "/images/mountain.png");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(WallpaperDetailsActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WallpaperDetailsActivity activity = details(intent.setClass(app, WallpaperDetailsActivity.class));
        assertEquals("City 7", ((TextView) activity.findViewById(R.id.txt_image_detail_title)).getText().toString());
        activity.findViewById(R.id.btnSetWallpaper).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The set button passes the id and the full image URL, with the scheme added back, on to
        // the cropper.
        assertEquals("img07", crop.getStringExtra("M_IMAGE_ID"));
        assertEquals(imageUrl("mountain.png"), crop.getStringExtra("M_URL"));
    }

    @Test
    public void heartAddsThenRemovesTheFavouriteAndCropperShowsIt() throws Exception {
        WallpaperDetailsActivity activity = details(new Intent(app, WallpaperDetailsActivity.class)
                .putExtra("image_id", "img05").putExtra("image_url", imageUrl("sea.png")));
        activity.findViewById(R.id.btn_favorite).performClick();
        // The favourite is stored under the image id together with its URL.
        assertEquals(imageUrl("sea.png"), FavoriteDA.getSelectOne("img05").imageUrl);

        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, new Intent(app, CropperActivity.class)
                .putExtra("M_IMAGE_ID", "img05").putExtra("M_URL", imageUrl("sea.png"))).setup().get();
        // Compares resource ids: the cropper's heart uses the filled favourite icon because img05
        // is now a favourite.
        assertEquals(shadowOf(cropper.getDrawable(R.drawable.ic_favorite_white_48dp)).getCreatedFromResId(),
                shadowOf(((ImageView) cropper.findViewById(R.id.btn_favorite)).getDrawable()).getCreatedFromResId());

        // Lets the second click on the heart through; it removes the favourite again.
        debounce();
        activity.findViewById(R.id.btn_favorite).performClick();
        assertNull(FavoriteDA.getSelectOne("img05"));
    }

    /**
     * The cropper has loaded the image when its loading layout is GONE.
     */
    private CropperActivity cropper(String image) throws Exception {
        final CropperActivity activity = Robolectric.buildActivity(CropperActivity.class, new Intent(app, CropperActivity.class)
                .putExtra("M_IMAGE_ID", "img05").putExtra("M_URL", imageUrl(image))).setup().get();
        waitFor(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return activity;
    }

    private static Bitmap shown(CropperActivity activity) {
        return ((BitmapDrawable) ((CropImageView) activity.findViewById(R.id.cropImageView)).getDrawable()).getBitmap();
    }

    @Test
    public void cropperRatioAndSlidersChangeThePreview() throws Exception {
        CropperActivity activity = cropper("sea.png");
        CropImageView crop = (CropImageView) activity.findViewById(R.id.cropImageView);
        Bitmap full = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
        // radioButton2 selects a 4:3 crop: the 640x960 bitmap keeps its width of 640, and its
        // height becomes 640 × 3 / 4 = 480.
        activity.findViewById(R.id.radioButton2).performClick();
        Bitmap cropped = crop.getCroppedImage(full);
        assertEquals(640, cropped.getWidth());
        assertEquals(480, cropped.getHeight());

        int before = Color.red(shown(activity).getPixel(10, 10));
        ((SeekBar) activity.findViewById(R.id.sbBrightness)).setProgress(40);
        // Brightness adds its value to each channel and caps the result at 255.
        assertEquals(Math.min(255, before + 40), Color.red(shown(activity).getPixel(10, 10)));
        // Blur spreads the white disc of the picture over the blue around it.
        ((SeekBar) activity.findViewById(R.id.sbGradation)).setProgress(20);
        // Pixel (10,10) lies in the even blue area, so blur leaves it as it was. Pixel (14,48) is
        // near the disc and gets lighter.
        assertEquals(Math.min(255, before + 40), Color.red(shown(activity).getPixel(10, 10)));
        assertTrue(Color.red(shown(activity).getPixel(14, 48)) > before + 40);
        // The preview keeps the width of the 64 px wide image while the filters are applied.
        assertEquals(64, shown(activity).getWidth());

        // Brightness back to 0 with blur on shows the original picture blurred.
        ((SeekBar) activity.findViewById(R.id.sbBrightness)).setProgress(0);
        // With brightness back at 0, the unblurred area returns to its first value.
        assertEquals(before, Color.red(shown(activity).getPixel(10, 10)));
        assertTrue(Color.red(shown(activity).getPixel(14, 48)) > before);
    }

    @Test
    public void setPutsTheCroppedBrightenedImageIntoWallpaperManager() throws Exception {
        CropperActivity activity = cropper("sea.png");
        activity.findViewById(R.id.radioButton2).performClick();
        ((SeekBar) activity.findViewById(R.id.sbBrightness)).setProgress(40);
        // A device without a SIM; the image takes longer than three seconds to come.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        server.hold(true);
        activity.findViewById(R.id.btnSetWallpaper).performClick();
        // 35 rounds of 100 ms hold the image back for about 3.5 s, and no toast may appear during
        // that time.
        for (int i = 0; i < 35; i++) {
            debounce();
            Thread.sleep(100);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        server.hold(false);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The 64x96 image cropped to 4:3 is 64x48; sea blue 30,136,229 brightened by 40.
        assertEquals(64, wallpaper.getWidth());
        assertEquals(48, wallpaper.getHeight());
        // The alpha is forced to opaque so that only the colour channels are compared; 229 + 40 is
        // capped at 255.
        assertEquals(Color.rgb(70, 176, 255), wallpaper.getPixel(5, 5) | 0xff000000);
        waitFor(() -> "Finish".equals(ShadowToast.getTextOfLatestToast()));
        // Its hash is not that of the text "null", which all such devices would share.
        String nullHash = "null";
        // i runs from 0 to 10, so md5 of the previous value plus "wall" is applied 11 times,
        // starting from "null".
        for (int i = 0; i <= 10; i++) nullHash = jp.lanmezo.custa.launcher.util.CryptUtil.md5(nullHash + "wall");
        assertTrue(server.requests.toString(), server.requests.toString().contains("userHash="));
        assertFalse(server.requests.toString().contains(nullHash));
    }

    @Test
    public void failedDownloadLeavesTheWallpaperAsItWasAndSaysSo() throws Exception {
        CropperActivity activity = cropper("sea.png");
        // With the server stopped, the image download fails.
        server.stop();
        activity.findViewById(R.id.btnSetWallpaper).performClick();
        waitFor(() -> app.getString(R.string.set_wallpaper_failed).equals(ShadowToast.getTextOfLatestToast()));
        // No bitmap was ever given to WallpaperManager, so the system wallpaper is unchanged.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void slidersMovedWhileTheImageLoadsApplyWhenItShows() throws Exception {
        server.hold(true);
        final CropperActivity activity = Robolectric.buildActivity(CropperActivity.class, new Intent(app, CropperActivity.class)
                .putExtra("M_IMAGE_ID", "img05").putExtra("M_URL", imageUrl("sea.png"))).setup().get();
        ((SeekBar) activity.findViewById(R.id.sbBrightness)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.sbGradation)).setProgress(20);
        // The slider values were set before the image arrived, and they are applied once it shows.
        server.hold(false);
        waitFor(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        // Sea blue 30,136,229 brightened by 40, and blurred.
        assertEquals(70, Color.red(shown(activity).getPixel(10, 10)));
        assertTrue(Color.red(shown(activity).getPixel(14, 48)) > 70);
    }

    @Test
    public void detailsThatFailToLoadShowTheConnectionError() throws Exception {
        // A server that takes the request and then goes away without an answer.
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new jp.lanmezo.custa.launcher.util.Prefs(app).putStringValue(jp.lanmezo.custa.launcher.util.NetworkUtils.API_BASE_URL,
                "http://127.0.0.1:" + silent.getLocalPort());
        Robolectric.buildActivity(WallpaperDetailsActivity.class, new Intent(app, WallpaperDetailsActivity.class)
                .putExtra("image_id", "img05").putExtra("image_url", imageUrl("sea.png"))).setup();
        silent.close();
        // The failed request shows an alert dialog with the communication error text.
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.communication_error_content), shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void gcdReducesScreenSizesToTheirRatio() {
        // Built without an Android lifecycle; GCD needs none.
        CropperActivity activity = new CropperActivity();
        // 1080 = 120 × 9 and 1920 = 120 × 16, so the ratio is 9:16. 800 and 600 share 200, giving
        // 4:3. A zero second argument returns the first.
        assertEquals(120, activity.GCD(1080, 1920));
        assertEquals(200, activity.GCD(800, 600));
        assertEquals(7, activity.GCD(7, 0));
    }
}
