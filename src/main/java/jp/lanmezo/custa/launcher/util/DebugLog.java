/*
 * Sends messages to Android's log at info, error, debug or verbose level, all under one fixed tag.
 */
package jp.lanmezo.custa.launcher.util;

import android.util.Log;

public class DebugLog {
	private static final String TAG = "CustaLauncher";

	public static void i(String message) {
		Log.i(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void v(String message) {
		Log.v(TAG, message);
	}
}
