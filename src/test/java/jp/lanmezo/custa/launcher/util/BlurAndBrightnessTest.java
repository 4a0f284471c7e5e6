/*
 * Checks BlurUtils.blur for each of types 0 to 3 on a black and white test image and on a
 * single-colour image, and for an unknown type. Also checks that Utils' brightness change adds to
 * each channel with clamping, and that CryptUtil.md5 gives a lowercase hex digest.
 */
package jp.lanmezo.custa.launcher.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v8.renderscript.RenderScript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurAndBrightnessTest {

    @Test
    public void everyBlurTypeSoftensEdgesKeepsSizeAndLeavesUniformImages() {
        RenderScript rs = RenderScript.create(RuntimeEnvironment.getApplication());
        // The 20 by 10 image is black in columns 0 to 9 and white in columns 10 to 19, so the edge
        // lies between x=9 and x=10.
        Bitmap halves = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                halves.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap uniform = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        uniform.eraseColor(Color.rgb(100, 150, 200));
        for (int type = 0; type < 4; type++) {
            // Radius 3 is used for each of types 0 to 3.
            Bitmap blurred = BlurUtils.blur(rs, RuntimeEnvironment.getApplication(), halves, 3, type);
            assertEquals(20, blurred.getWidth());
            assertEquals(10, blurred.getHeight());
            // Column 9 is the last black column, so a blur that mixes in white gives it a red
            // value strictly between 0 and 255.
            int edge = Color.red(blurred.getPixel(9, 5));
            assertNotEquals("type " + type, 0, edge);
            assertNotEquals("type " + type, 255, edge);
            // The source still has its black pixel, so blur writes its result to a new bitmap and
            // not to its input.
            assertEquals(Color.BLACK, halves.getPixel(9, 5));

            Bitmap flat = BlurUtils.blur(rs, RuntimeEnvironment.getApplication(), uniform, 3, type);
            // A single-colour image must come out the same colour at its centre.
            assertEquals("type " + type, Color.rgb(100, 150, 200), flat.getPixel(4, 4));
        }
        // Type 9 is outside 0 to 3, and for it the result must equal the input bitmap.
        assertEquals(halves, BlurUtils.blur(rs, RuntimeEnvironment.getApplication(), halves, 3, 9));
        // Frees the RenderScript context made at the start of the test.
        rs.destroy();
    }

    @Test
    public void brightnessAddsToEachChannelAndClamps() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(10, 100, 230));
        // Contrast 1 with brightness 40 gives 10+40=50 and 100+40=140, while 230+40=270 is clamped
        // to 255.
        Bitmap brighter = Utils.changeBitmapContrastBrightness(bitmap, 1, 40);
        assertEquals(Color.rgb(50, 140, 255), brighter.getPixel(1, 1));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // The MD5 of "abc" is a standard test value, here expected as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptUtil.md5("abc"));
    }
}
