/*
 * Lets the user frame and adjust an image before it becomes the wallpaper. initData loads the
 * image from the M_URL extra with Glide at full size and shows it in the crop view with a
 * screen-shaped aspect ratio. The radio group switches between that ratio and 4:3, and two sliders
 * drive brightness and blur. onBrightness and onBlur share the three bitmaps and the two current
 * values, and each rebuilds the preview from the original rather than from its last result.
 * onSetWallpaper hands the URL, the settings and, when a ratio is active, the crop view to
 * SetWallpaperTask, and the favorite button toggles the image ID in FavoriteDA.
 */
package jp.lanmezo.custa.launcher.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.support.v8.renderscript.RSInvalidStateException;
import android.support.v8.renderscript.RenderScript;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.edmodo.cropper.CropImageView;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;
import jp.lanmezo.custa.launcher.model.FavoriteDA;
import jp.lanmezo.custa.launcher.model.FavoriteDAO;
import jp.lanmezo.custa.launcher.util.BlurUtils;
import jp.lanmezo.custa.launcher.util.DebugLog;
import jp.lanmezo.custa.launcher.util.SetWallpaperTask;
import jp.lanmezo.custa.launcher.util.Utils;

public class CropperActivity extends BaseActivity {

    @Bind(R.id.loadingLayout)        LinearLayout llLoading;
    @Bind(R.id.cropImageView)           CropImageView cropImageView;
    @Bind(R.id.rgCropOption)            RadioGroup rgControl;
    @Bind(R.id.sbBrightness)            SeekBar sbBrightness;
    @Bind(R.id.sbGradation)             SeekBar sbGradation;
    @Bind(R.id.btn_favorite)            ImageView imgFavorite;
    @Bind(R.id.toolbar)                 Toolbar toolbar;

    /**
     * Both come from the launching intent's extras and are null when those extras are absent; url
     * loses its "?square=1" part before it is loaded or stored.
     */
    private String imageID;
    private String url;
    /**
     * Becomes true once changeCropOption applies a ratio; onSetWallpaper passes the crop view to
     * the task only while it is set.
     */
    private boolean isCrop;
    /**
     * Stays null when RenderScript.create throws, and in that case every blur step is skipped.
     */
    private RenderScript mRenderScript;
    /**
     * bitmapCurrent is the loaded original; bitmapBrightness is a brightened copy of it, and
     * bitmapBlur is a blurred copy of one of the two, so slider changes never alter the original.
     */
    private Bitmap bitmapCurrent;
    private Bitmap bitmapBrightness;
    private Bitmap bitmapBlur;
    /**
     * The last slider-derived values, kept so each effect can be reapplied when the other changes
     * and passed to SetWallpaperTask; both start at 0, meaning no effect.
     */
    private int currentBrightnessValue;
    private int currentBlurValue;




    @Override public int setContentViewId() {
        return R.layout.activity_crop_image;
    }

    @Override public void initView() {
        rgControl.setOnCheckedChangeListener(onControlCheckedChangeListener);
        sbBrightness.setOnSeekBarChangeListener(onSeekBarBrightnessChangeListener);
        sbGradation.setOnSeekBarChangeListener(onSeekBarGradationChangeListener);
        toolbar.setBackgroundColor(ThemeHelper.getInstance().getColorByName(ThemeHelper.COLOR_DRAWER_MENU));
        // The loading layout stays up until the Glide callback hides it, so with no M_URL extra it
        // is never hidden.
        llLoading.setVisibility(View.VISIBLE);
    }

    @Override public void initData() {
        imageID = getIntent().getStringExtra("M_IMAGE_ID");
        url = getIntent().getStringExtra("M_URL");
        try {
            mRenderScript = RenderScript.create(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (url != null) {
            // Target.SIZE_ORIGINAL keeps Glide from scaling the bitmap, so the crop works on the
            // full image.
            url = url.replace("?square=1", "");
            Glide.with(getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        bitmapCurrent = bitmap;
                        // Applies the screen-shaped ratio, the same one radioButton1 selects,
                        // before the bitmap is shown.
                        changeCropOption(1);
                        cropImageView.setImageBitmap(bitmapCurrent);
                        // Sliders moved while loading apply to the image now.
                        onBrightness(currentBrightnessValue);
                        llLoading.setVisibility(View.GONE);
                    }
                });
        }
        // Runs whether or not an image loads, so the favorite icon reflects imageID straight away.
        checkFavorite();
    }

    /**
     * Only the two known radio IDs change the ratio; any other ID leaves the crop view as it was.
     */
    RadioGroup.OnCheckedChangeListener onControlCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
            switch (checkedId) {
                case R.id.radioButton1:
                    changeCropOption(1);
                    break;
                case R.id.radioButton2:
                    changeCropOption(2);
                    break;
            }
        }
    };
    SeekBar.OnSeekBarChangeListener onSeekBarBrightnessChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onStopTrackingTouch(SeekBar seekbar) { }

        @Override public void onStartTrackingTouch(SeekBar seekbar) { }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            onBrightness(progress);
        }
    };
    SeekBar.OnSeekBarChangeListener onSeekBarGradationChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onStopTrackingTouch(SeekBar seekBar) { }

        @Override public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            // Integer division by four means progress 0 to 3 gives blur 0 (no blur) and progress
            // 10 gives blur 2.
            onBlur(progress / 4);
        }
    };

    @OnClick(R.id.btnSetWallpaper)
    void onSetWallpaper() {
        // The blur and brightness values are read at click time, so later slider moves do not
        // change a task already started.
        SetWallpaperTask task = new SetWallpaperTask(this);
        task.setUrl(url);
        if (isCrop) {
            task.setIvCrop(cropImageView);
        } else {
            task.setIvCrop(null);
        }
        task.setRenderScript(mRenderScript);
        task.setBlurValue(currentBlurValue);
        task.setBrightnessValue(currentBrightnessValue);
        task.setImageId(imageID);
        task.execute();
    }

    @OnClick(R.id.btnCancelSetWallpaper)
    void onCancelSetWallpaper() {
        finishWithClean();
    }

    /**
     * Ratio 1 follows the display size, ratio 2 a fixed 800 by 600; any other rateType changes
     * nothing, including isCrop.
     */
    private void changeCropOption(int rateType) {
        ScreenResolution sr;
        switch (rateType) {
            case 1:
                sr = deviceDimensions();
                setRatioAspect(sr.width, sr.height);
                isCrop = true;
                break;
            case 2:
                setRatioAspect(800, 600);
                isCrop = true;
                break;
        }
    }

    /**
     * Reduces x:y by their greatest common divisor before handing it to the crop view: 1080 by
     * 1920 has GCD 120 and gives 9:16, and 800 by 600 has GCD 200 and gives 4:3.
     */
    private void setRatioAspect(int x, int y) {
        int gcd = GCD(x, y);

        int aspectX = x / gcd;
        int aspectY = y / gcd;

        int outputX = x - (aspectX * 30);
        int outputY = y - (aspectY * 30);

        DebugLog.v(aspectX + " | " + aspectY + " | " + outputX + " | " + outputY + " | " + gcd);
        cropImageView.setShowOverlayView(true);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(aspectX, aspectY);
    }

    /**
     * Euclid's algorithm by recursion: GCD(1920, 1080) passes through (1080, 840), (840, 240),
     * (240, 120) and (120, 0), returning 120.
     */
    int GCD(int a, int b) {
        if (b == 0) return a;
        else return GCD(b, a % b);
    }

    /**
     * Display.getSize exists only from Honeycomb on, so older versions use the deprecated getWidth
     * and getHeight; the version check is why the NewApi lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private ScreenResolution deviceDimensions() {
        int displayWidth;
        int displayHeight;

        Point size = new Point();
        WindowManager wm = getWindowManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wm.getDefaultDisplay().getSize(size);
            displayWidth = size.x;
            displayHeight = size.y;
        } else {
            Display display = wm.getDefaultDisplay();
            displayWidth = display.getWidth();
            displayHeight = display.getHeight();
        }

        return new ScreenResolution(displayWidth, displayHeight);
    }

    /**
     * Rebuilds the preview from bitmapCurrent on every call: brightness goes onto a fresh copy,
     * and blur is applied on top when currentBlurValue is above 0. Both effect methods are
     * synchronized on the activity, and the nested onBlur call reenters the same lock. With
     * brightness 0 and blur 3, the call hands off to onBlur(3), which blurs a copy of the
     * original.
     */
    private synchronized void onBrightness(final int value) {
        this.currentBrightnessValue = value;
        DebugLog.i("currentBrightnessValue: " + currentBrightnessValue);
        if (value == 0) {
            if (currentBlurValue > 0) {
                onBlur(currentBlurValue);
            } else {
                cropImageView.setImageBitmap(bitmapCurrent);
            }
        } else {
            // Before the image has loaded there is nothing to copy (the value is applied when it
            // loads), and after cleanHeavyVariable recycles it copying would throw.
            if (bitmapCurrent != null && bitmapCurrent.isRecycled() == false) {
                bitmapBrightness = bitmapCurrent.copy(Bitmap.Config.ARGB_8888, true);
                // Passes 1 as the first factor and the slider value as the second, and the result
                // replaces the copy just made.
                bitmapBrightness = Utils.changeBitmapContrastBrightness(bitmapBrightness, 1, value);
                // When blur is wanted but RenderScript is missing, neither branch runs and the
                // crop view keeps its previous bitmap.
                if (currentBlurValue > 0 && mRenderScript != null) {
                    bitmapBlur = BlurUtils.blur(mRenderScript, CropperActivity.this, bitmapBrightness, currentBlurValue, 0);
                    cropImageView.setImageBitmap(bitmapBlur);
                } else if (currentBlurValue <= 0) {
                    cropImageView.setImageBitmap(bitmapBrightness);
                }
            }
        }
    }

    /**
     * Uses bitmapBrightness as its base while brightness is above 0, so that bitmap must already
     * have been built by onBrightness. With value 0 it shows the brightened or the original image
     * without any blur.
     */
    private synchronized void onBlur(final int value) {
        this.currentBlurValue = value;
        DebugLog.i("currentBlurValue: " + currentBlurValue);
        if (value == 0) {
            if (currentBrightnessValue > 0) {
                cropImageView.setImageBitmap(bitmapBrightness);
            } else {
                cropImageView.setImageBitmap(bitmapCurrent);
            }
        } else if (bitmapCurrent != null) {
            // Blur always starts from a fresh copy, so moving the slider does not stack blur on
            // blur. Before the image has loaded the value is only kept for when it loads.
            if (currentBrightnessValue > 0) {
                bitmapBlur = bitmapBrightness.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                bitmapBlur = bitmapCurrent.copy(Bitmap.Config.ARGB_8888, true);
            }
            // Without RenderScript the copy is still made but never shown, so the view stays
            // unchanged.
            if (mRenderScript != null) {
                bitmapBlur = BlurUtils.blur(mRenderScript, CropperActivity.this, bitmapBlur, value, 0);
                cropImageView.setImageBitmap(bitmapBlur);
            }
        }
    }

    private void finishWithClean() {
        finish();
    }

    /**
     * Recycles all three bitmaps and destroys the RenderScript context, after which the bitmaps
     * can no longer be drawn or copied. An RSInvalidStateException from destroy is only printed.
     */
    private void cleanHeavyVariable() {
        if (bitmapCurrent != null) {
            bitmapCurrent.recycle();
        }
        if (bitmapBlur != null) {
            bitmapBlur.recycle();
        }
        if (bitmapBrightness != null) {
            bitmapBrightness.recycle();
        }
        try {
            if (mRenderScript != null) {
                mRenderScript.destroy();
            }
        } catch (RSInvalidStateException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        super.onBackPressed();
    }

    /**
     * Deletes the entry for imageID when one exists and otherwise inserts imageID with the current
     * url, then refreshes the icon from the stored state.
     */
    @OnClick(R.id.btn_favorite)
    void onFavoriteClick() {
        if (isFavorite()) {
            FavoriteDA.deleteOne(imageID);
        } else {
            FavoriteDA.insert(new FavoriteDAO(imageID, url));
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

    /**
     * True exactly when FavoriteDA returns an entry for imageID.
     */
    private boolean isFavorite() {
        FavoriteDAO selected = FavoriteDA.getSelectOne(imageID);
        if (selected != null) {
            return true;
        }
        return false;
    }

    /**
     * Holds a display width and height in pixels for changeCropOption.
     */
    private class ScreenResolution {
        int width;
        int height;

        public ScreenResolution(int displayWidth, int displayHeight) {
            this.width = displayWidth;
            this.height = displayHeight;
        }
    }
}
