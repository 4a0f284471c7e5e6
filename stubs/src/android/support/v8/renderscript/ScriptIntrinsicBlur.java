/*
 * Stand-in for the RenderScript support library (not served by any registry here): a Gaussian blur
 * of radius 0 < r <= 25, edges clamped, computed in Java.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        // The element argument is ignored in this stub; the library throws for element types other
        // than four- or one-byte unsigned pixels.
        rs.validate();
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        // Out-of-range radii throw IllegalArgumentException in this stub, whereas the library
        // throws its own RSIllegalArgumentException.
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] weights = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            weights[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += weights[i + r];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= sum;
        }
        int w = input.width, h = input.height;
        float[][] horizontal = new float[4][w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int i = -r; i <= r; i++) {
                        v += weights[i + r] * input.channel(x + i, y, c);
                    }
                    horizontal[c][y * w + x] = v;
                }
            }
        }
        float[] argb = new float[4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int i = -r; i <= r; i++) {
                        int yy = Math.max(0, Math.min(h - 1, y + i));
                        v += weights[i + r] * horizontal[c][yy * w + x];
                    }
                    argb[c] = v;
                }
                output.pixels[y * w + x] = Allocation.pack(argb);
            }
        }
    }
}
