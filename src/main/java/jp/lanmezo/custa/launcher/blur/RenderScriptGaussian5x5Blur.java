/*
 * Builds a 5x5 kernel from the outer product of ROW. The weights total 16 × 16 = 256, so dividing
 * by 256 makes them sum to 1 and keeps brightness.
 */
package jp.lanmezo.custa.launcher.blur;

import android.support.v8.renderscript.RenderScript;

/**
 * Gaussian 5x5 blur: binomial weights 1 4 6 4 1 in each direction.
 */
public class RenderScriptGaussian5x5Blur extends RenderScriptConvolve5x5Blur {
    private static final float[] ROW = {1, 4, 6, 4, 1};

    public RenderScriptGaussian5x5Blur(RenderScript rs) {
        super(rs);
    }

    @Override
    protected float[] coefficients() {
        float[] kernel = new float[25];
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 5; i++) {
                // Row-major: the centre is 6·6/256 = 36/256, and a corner is 1/256.
                kernel[j * 5 + i] = ROW[j] * ROW[i] / 256f;
            }
        }
        return kernel;
    }
}
