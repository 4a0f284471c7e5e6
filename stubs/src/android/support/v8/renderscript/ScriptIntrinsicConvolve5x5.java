/*
 * Stand-in for the RenderScript support library (not served by any registry here): a 5x5
 * convolution with the given 25 coefficients, edges clamped, computed in Java.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicConvolve5x5 {
    private float[] coefficients = new float[25];
    private Allocation input;

    public static ScriptIntrinsicConvolve5x5 create(RenderScript rs, Element element) {
        // The element argument is ignored in this stub, whereas the library throws for element
        // types it does not support.
        rs.validate();
        return new ScriptIntrinsicConvolve5x5();
    }

    public void setCoefficients(float[] coefficients) {
        this.coefficients = coefficients.clone();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        float[] argb = new float[4];
        for (int y = 0; y < input.height; y++) {
            for (int x = 0; x < input.width; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int j = 0; j < 5; j++) {
                        for (int i = 0; i < 5; i++) {
                            v += coefficients[j * 5 + i] * input.channel(x + i - 2, y + j - 2, c);
                        }
                    }
                    argb[c] = v;
                }
                output.pixels[y * input.width + x] = Allocation.pack(argb);
            }
        }
    }
}
