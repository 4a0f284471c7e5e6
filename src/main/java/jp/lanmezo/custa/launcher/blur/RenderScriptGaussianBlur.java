/*
 * Blurs a copy of the bitmap in one pass of the RenderScript blur intrinsic, reading the original
 * and writing into the copy's allocation. The original bitmap is left unchanged.
 */
package jp.lanmezo.custa.launcher.blur;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

/**
 * Gaussian blur through the RenderScript blur intrinsic; the radius is kept within its 1 to 25.
 */
public class RenderScriptGaussianBlur {
    private final RenderScript rs;

    public RenderScriptGaussianBlur(RenderScript rs) {
        this.rs = rs;
    }

    public Bitmap blur(int radius, Bitmap bitmapOriginal) {
        Bitmap output = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = Allocation.createFromBitmap(rs, bitmapOriginal);
        Allocation result = Allocation.createFromBitmap(rs, output);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // The radius is clamped, so 0 becomes 1 and 40 becomes 25, because the intrinsic accepts
        // only 1 to 25.
        script.setRadius(Math.max(1, Math.min(25, radius)));
        script.setInput(input);
        script.forEach(result);
        result.copyTo(output);
        return output;
    }
}
