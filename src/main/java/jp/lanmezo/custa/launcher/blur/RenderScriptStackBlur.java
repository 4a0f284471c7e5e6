package jp.lanmezo.custa.launcher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Stack blur: each pixel becomes the average of its neighbours within the radius, weighted
 * r + 1 - distance, horizontally then vertically, on the pixels of a RenderScript allocation.
 */
public class RenderScriptStackBlur {
    private final RenderScript rs;

    public RenderScriptStackBlur(RenderScript rs, Context context) {
        this.rs = rs;
    }

    public Bitmap blur(int radius, Bitmap bitmapOriginal) {
        Bitmap output = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
        int w = output.getWidth(), h = output.getHeight();
        Allocation allocation = Allocation.createFromBitmap(rs, output);
        int[] pixels = new int[w * h];
        allocation.copyTo(pixels);
        // A radius of 0 or less still blurs with radius 1.
        int r = Math.max(1, radius);
        // Rows first: each line is a row of length w, step 1 along it, w to the next row.
        pixels = pass(pixels, w, h, r, 1, w);
        // Then columns: each line is a column of length h, step w down it, 1 to the next column.
        pixels = pass(pixels, h, w, r, w, 1);
        allocation.copyFrom(pixels);
        allocation.copyTo(output);
        return output;
    }

    /**
     * Blurs along lines of the given length; step moves along a line, lineStep to the next line.
     */
    private static int[] pass(int[] in, int length, int lines, int r, int step, int lineStep) {
        // A fresh array, so every sum reads the values from before this pass.
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                long[] sum = new long[4];
                long weights = 0;
                for (int k = -r; k <= r; k++) {
                    // Positions past the edge take the border pixel. This repeats it, so edges
                    // don't darken.
                    int j = Math.max(0, Math.min(length - 1, i + k));
                    // Triangle weights. For r = 2 they are 1 2 3 2 1, total 9, which is (r + 1)
                    // squared.
                    int weight = r + 1 - Math.abs(k);
                    int pixel = in[base + j * step];
                    for (int c = 0; c < 4; c++) {
                        // c = 0 takes the top byte and c = 3 the lowest. The loop below repacks
                        // them in the same order.
                        sum[c] += weight * ((pixel >>> (24 - 8 * c)) & 0xff);
                    }
                    weights += weight;
                }
                int value = 0;
                for (int c = 0; c < 4; c++) {
                    // Adding weights / 2 rounds to the nearest value instead of down.
                    value = (value << 8) | (int) ((sum[c] + weights / 2) / weights);
                }
                out[base + i * step] = value;
            }
        }
        return out;
    }
}
