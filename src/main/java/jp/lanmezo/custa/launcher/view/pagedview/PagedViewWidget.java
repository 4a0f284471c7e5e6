/*
 * Builds one widget's tile as a vertical stack of preview image, name and size in cells, on the
 * theme's widget background when there is one. The preview bitmap arrives later through
 * applyPreview, and on detach it is recycled when the static flag allows.
 */
package jp.lanmezo.custa.launcher.view.pagedview;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;

/**
 * One widget of the widgets tab: its preview, name and size in cells.
 */
public class PagedViewWidget extends LinearLayout {
    /**
     * Static, so one setting covers every tile in the process.
     */
    private static boolean sDeletePreviewsWhenDetachedFromWindow = true;

    final PagedViewWidgetImageView preview;
    final TextView name;
    final TextView dims;

    public PagedViewWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        Drawable background = ThemeHelper.getInstance().getDrawableByName(ThemeHelper.WIDGET_BACKGROUND);
        if (background != null) {
            setBackground(background);
        }
        preview = new PagedViewWidgetImageView(context, null);
        preview.setId(R.id.widget_preview);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the preview whatever height the two text lines leave.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        name = new TextView(context);
        name.setId(R.id.widget_name);
        dims = new TextView(context);
        dims.setId(R.id.widget_dims);
        for (TextView text : new TextView[]{name, dims}) {
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setSingleLine();
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public static void setDeletePreviewsWhenDetachedFromWindow(boolean value) {
        sDeletePreviewsWhenDetachedFromWindow = value;
    }

    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] cellSpan) {
        name.setText(info.label);
        // The cell counts fill the format string's two values, for example 2 and 1.
        dims.setText(getContext().getString(R.string.widget_dims_format, cellSpan[0], cellSpan[1]));
        setTag(info);
    }

    void applyPreview(Bitmap bitmap) {
        // The image view's mAllowRequestLayout is false only while the bitmap is set and is turned
        // back on right after.
        preview.mAllowRequestLayout = false;
        preview.setImageBitmap(bitmap);
        preview.mAllowRequestLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is emptied before the bitmap is recycled, so it never holds a recycled bitmap.
        if (sDeletePreviewsWhenDetachedFromWindow && preview.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            preview.setImageDrawable(null);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
