/*
 * Runs a 5x5 convolution repeatedly, with weights from each subclass's coefficients(). Each pass
 * reads one allocation and writes the other, and the two are swapped after every pass. For
 * example, radius 3 gives three passes, and radius 0 still gives one. After the last swap, input
 * holds the newest pixels, which are copied out.
 */
package jp.lanmezo.custa.launcher.blur;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicConvolve5x5;

/**
 * Blurs by running a 5x5 convolution through the RenderScript intrinsic once per unit of radius.
 */
abstract class RenderScriptConvolve5x5Blur {
    private final RenderScript rs;

    RenderScriptConvolve5x5Blur(RenderScript rs) {
        this.rs = rs;
    }

    protected abstract float[] coefficients();

    public Bitmap blur(int radius, Bitmap bitmapOriginal) {
        Bitmap output = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = Allocation.createFromBitmap(rs, output);
        Allocation result = Allocation.createFromBitmap(rs, output);
        ScriptIntrinsicConvolve5x5 script = ScriptIntrinsicConvolve5x5.create(rs, Element.U8_4(rs));
        script.setCoefficients(coefficients());
        for (int i = 0; i < Math.max(1, radius); i++) {
            script.setInput(input);
            script.forEach(result);
            Allocation swap = input;
            input = result;
            result = swap;
        }
        input.copyTo(output);
        return output;
    }
}
