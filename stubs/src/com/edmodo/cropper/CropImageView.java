/*
 * Stand-in for com.edmodo.cropper's CropImageView (the served versions lack the members used here):
 * shows an image with a crop window that keeps the set aspect ratio, as large as fits and centred
 * on the image, and crops a full-size bitmap to that window.
 */
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an image with a crop frame centred on it. The frame is as large as the set aspect ratio
 * allows, or the whole image when the ratio is not fixed, and the view crops a bitmap to that
 * frame. Unlike the library's view, the user cannot drag or resize this window by touch.
 */
public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint();
    private boolean showOverlay;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xffffffff);
        framePaint.setStrokeWidth(3);
    }

    public void setShowOverlayView(boolean showOverlay) {
        this.showOverlay = showOverlay;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        invalidate();
    }

    /** The crop window as fractions (0 to 1) of an image of the given size. */
    private RectF cropWindow(float width, float height) {
        if (!fixedAspectRatio) {
            return new RectF(0, 0, 1, 1);
        }
        float ratio = (float) aspectRatioX / aspectRatioY;
        float w = width, h = width / ratio;
        if (h > height) {
            h = height;
            w = height * ratio;
        }
        float left = (width - w) / 2 / width, top = (height - h) / 2 / height;
        return new RectF(left, top, 1 - left, 1 - top);
    }

    /** The part of the given bitmap under the crop window of the shown image. */
    public Bitmap getCroppedImage(Bitmap bitmap) {
        Drawable shown = getDrawable();
        RectF window = shown != null && shown.getIntrinsicWidth() > 0
                ? cropWindow(shown.getIntrinsicWidth(), shown.getIntrinsicHeight())
                : cropWindow(bitmap.getWidth(), bitmap.getHeight());
        int x = Math.round(window.left * bitmap.getWidth());
        int y = Math.round(window.top * bitmap.getHeight());
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(window.width() * bitmap.getWidth())));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(window.height() * bitmap.getHeight())));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable shown = getDrawable();
        if (!showOverlay || shown == null || shown.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF image = new RectF(0, 0, shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        RectF window = cropWindow(shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
        canvas.drawRect(getPaddingLeft() + image.left + window.left * image.width(),
                getPaddingTop() + image.top + window.top * image.height(),
                getPaddingLeft() + image.left + window.right * image.width(),
                getPaddingTop() + image.top + window.bottom * image.height(), framePaint);
    }
}
