/*
 * Blurs a bitmap with one of four RenderScript blur algorithms picked by an integer code, and
 * passes the radius through to it unchanged.
 */
package jp.lanmezo.custa.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.RenderScript;

import jp.lanmezo.custa.launcher.blur.RenderScriptBox5x5Blur;
import jp.lanmezo.custa.launcher.blur.RenderScriptGaussian5x5Blur;
import jp.lanmezo.custa.launcher.blur.RenderScriptGaussianBlur;
import jp.lanmezo.custa.launcher.blur.RenderScriptStackBlur;

public class BlurUtils  {


    /**
     * Type 0 gives a Gaussian blur, 1 a 5x5 box blur, 2 a 5x5 Gaussian blur and 3 a stack blur.
     * The context is used only by type 3.
     */
    public static Bitmap blur(RenderScript rs,Context context,Bitmap image, int blurRadius,int type) {
        // Starts as the input so that any other type code, such as 5 or -1, returns the same
        // bitmap untouched.
        Bitmap result = image;
        switch (type){
            case 0:
                result = new RenderScriptGaussianBlur(rs).blur(blurRadius, image);
                break;
            case 1:
                result = new RenderScriptBox5x5Blur(rs).blur(blurRadius, image);
                break;
            case 2:
                result = new RenderScriptGaussian5x5Blur(rs).blur(blurRadius, image);
                break;
            case 3:
                // The stack blur is the one variant that also needs the context.
                result = new RenderScriptStackBlur(rs, context).blur(blurRadius, image);
                break;
        }
        return result;
    }

}
