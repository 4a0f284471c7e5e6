/*
 * Shows an image's details in a WallpaperDetailsFragment and offers favoriting and a way on to the
 * cropper. The image ID and URL come from intent extras or from a deep link parsed in
 * handleDeepLinkData. initData then shows the fragment for that ID and sets the favorite icon.
 * onImageSetting forwards both values to CropperActivity, and the favorite button toggles the ID
 * in FavoriteDA.
 */
package jp.lanmezo.custa.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;
import jp.lanmezo.custa.launcher.fragment.WallpaperDetailsFragment;
import jp.lanmezo.custa.launcher.model.FavoriteDA;
import jp.lanmezo.custa.launcher.model.FavoriteDAO;
import jp.lanmezo.custa.launcher.util.DebugLog;
import jp.lanmezo.custa.launcher.util.FragmentUtil;

public class WallpaperDetailsActivity extends BaseActivity {

    @Bind(R.id.btn_favorite)
    ImageView imgFavorite;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Extra keys read by initData; HTTP_PREFIX is put in front of the URL taken from a deep link.
     */
    public static final String IMAGE_ID = "image_id";
    public static final String IMAGE_URL = "image_url";
    public static final String HTTP_PREFIX = "http://";

    private String imageID;
    private String imageUrl;

    @Override
    public int setContentViewId() {
        return R.layout.activity_image_details;
    }

    @Override
    public void initView() {
        toolbar.setBackgroundColor(ThemeHelper.getInstance().getColorByName(ThemeHelper.COLOR_DRAWER_MENU));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // An extra overrides its field only when present, so a value set earlier is kept
        // otherwise.
        if (intent.hasExtra(IMAGE_ID)) {
            imageID = intent.getStringExtra(IMAGE_ID);
        }
        if (intent.hasExtra(IMAGE_URL)) {
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }

        if (imageID != null) {
            // The back stack is emptied before the replace so the container holds only this ID's
            // detail view; without an ID no fragment is added.
            FragmentUtil.popAllBackStack(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_image_detail, WallpaperDetailsFragment.newInstance(imageID), "WallpaperDetailsFragment")
                    .commit();
        }
        checkFavorite();
    }

    @Override
    protected void handleDeepLinkData(Uri deepLinkData) {
        super.handleDeepLinkData(deepLinkData);
        try {
            // Takes the text after the last "c/" and splits it on "//": the first part is the
            // image ID, the second the URL without its scheme. For "42//host%2Fa.jpg" this gives
            // ID "42" and URL HTTP_PREFIX plus "host/a.jpg". If "c/" is absent, lastIndexOf
            // returns -1 and the text is taken from index 1.
            String prefixData = deepLinkData.toString();
            String deepLinkArgument = prefixData.substring(prefixData.lastIndexOf("c/") + 2);
            DebugLog.i("data " + deepLinkArgument);
            imageID = deepLinkArgument.split("//")[0];
            imageUrl = deepLinkArgument.split("//")[1];

            try {
                // Decoding turns escapes such as %2F back into their characters; the fallback
                // undoes only %2F.
                imageUrl = URLDecoder.decode(HTTP_PREFIX + imageUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                imageUrl = HTTP_PREFIX + imageUrl;
                imageUrl = imageUrl.replace("%2F", "/");
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Uses the same "M_IMAGE_ID" and "M_URL" keys that CropperActivity.initData reads.
     */
    @OnClick(R.id.btnSetWallpaper) void onImageSetting() {
        Intent intent = new Intent(this, CropperActivity.class);
        intent.putExtra("M_IMAGE_ID", imageID);
        intent.putExtra("M_URL", imageUrl);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        super.onBackPressed();
    }

    /**
     * Same toggle as in CropperActivity, storing imageUrl with the ID when adding.
     */
    @OnClick(R.id.btn_favorite)
    void onFavoriteClick() {
        if (isFavorite()) {
            FavoriteDA.deleteOne(imageID);
        } else {
            FavoriteDA.insert(new FavoriteDAO(imageID, imageUrl));
        }
        checkFavorite();
    }

    private void checkFavorite() {
        if (!isFavorite()) {
            imgFavorite.setImageResource(R.drawable.ic_favorite_border_white_48dp);
        } else {
            imgFavorite.setImageResource(R.drawable.ic_favorite_white_48dp);
        }
    }

    private boolean isFavorite() {
        FavoriteDAO selected = FavoriteDA.getSelectOne(imageID);
        if (selected != null) {
            return true;
        }
        return false;
    }
}
