package jp.lanmezo.custa.launcher.blur;

import android.support.v8.renderscript.RenderScript;

import java.util.Arrays;

/**
 * Box blur: every pixel of the 5x5 neighbourhood weighs the same.
 */
public class RenderScriptBox5x5Blur extends RenderScriptConvolve5x5Blur {

    public RenderScriptBox5x5Blur(RenderScript rs) {
        super(rs);
    }

    @Override
    protected float[] coefficients() {
        float[] box = new float[25];
        // 25 weights of 1/25 sum to 1, so overall brightness is kept.
        Arrays.fill(box, 1f / 25);
        return box;
    }
}
