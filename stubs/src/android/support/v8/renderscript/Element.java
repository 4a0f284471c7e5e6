/*
 * Stand-in for the RenderScript support library (not served by any registry here): the only
 * element kind used here, four unsigned bytes per pixel.
 */
package android.support.v8.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        rs.validate();
        return new Element();
    }
}
