/*
 * Stand-in for the RenderScript support library (not served by any registry here): a bitmap's
 * pixels as packed ARGB ints.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        rs.validate();
        Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void copyTo(int[] destination) {
        System.arraycopy(pixels, 0, destination, 0, pixels.length);
    }

    public void copyFrom(int[] source) {
        System.arraycopy(source, 0, pixels, 0, pixels.length);
    }

    /**
     * Does nothing in this stub; in the RenderScript library a destroyed allocation can no longer
     * be used.
     */
    public void destroy() {
    }

    /** The channel (0 to 3, alpha first) of the pixel at x, y, with x and y clamped to the edges. */
    int channel(int x, int y, int channel) {
        x = Math.max(0, Math.min(width - 1, x));
        y = Math.max(0, Math.min(height - 1, y));
        return (pixels[y * width + x] >>> (24 - 8 * channel)) & 0xff;
    }

    static int pack(float[] argb) {
        int pixel = 0;
        for (int c = 0; c < 4; c++) {
            pixel = (pixel << 8) | Math.max(0, Math.min(255, Math.round(argb[c])));
        }
        return pixel;
    }
}
