/*
 * Reads the display's width in pixels from system resources.
 */
package jp.lanmezo.custa.launcher.util;

import android.content.res.Resources;

public class ScreenHelper {
	public static int getScreenWidthInPx() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
