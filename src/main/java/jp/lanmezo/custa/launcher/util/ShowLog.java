/*
 * Static logging and toast helpers, each gated by its own public static flag. All flags start
 * false, so nothing is logged or shown until a caller sets one. Error and info output append
 * "-Home" to the tag, while debug output uses the tag as given. IS_FLAG_OS gates both the
 * timestamp and the memory reports.
 */
package jp.lanmezo.custa.launcher.util;

import android.content.Context;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

public class ShowLog {

	public static boolean IS_FLAG_DEBUG = false;

	public static boolean IS_FLAG_INFO = false;

	public static boolean IS_FLAG_ERROR = false;

	public static boolean IS_FLAG_VERBOSE = false;

	public static boolean IS_FLAG_WARN = false;

	public static boolean IS_FLAG_OS = false;

	public static boolean IS_FLAG_TOAST = false;

	public static void d(String TAG, String TEXT) {
		if (IS_FLAG_DEBUG) {
			Log.d(TAG, TEXT);
		}
	}

	public static void e(String TAG, String TEXT) {
		if (IS_FLAG_ERROR) {
			// The "-Home" suffix is added only here and in i, so filtering a log by the bare tag
			// misses these lines.
			Log.e(TAG + "-Home", TEXT);
		}
	}

	public static void i(String TAG, String TEXT) {
		if (IS_FLAG_INFO) {
			Log.i(TAG + "-Home", TEXT);
		}
	}

	/* 详细信息 */
	public static void showLogVerbose(String className, String funcName) {

		if (IS_FLAG_VERBOSE) {
			Log.i(className, funcName);
		}
	}

	/* 警告信息 */
	public static void showLogWarn(String className, String funcName) {

		if (IS_FLAG_WARN) {
			// Warnings are written at info level, the same as showLogVerbose, so only the flag
			// tells them apart.
			Log.i(className, funcName);
		}
	}

	/* 时间戳 */
	public static void showLogTime(String className, String funcName) {

		if (IS_FLAG_OS) {
			// The Date getters below read fields in the device's local time zone.
			Date currentTime = new Date();
			// getMonth is zero-based, so 1 is added.
			String dateString = currentTime.getDate() + "/" + (currentTime.getMonth() + 1)
			      + " " + currentTime.getHours() + ":"
			      + currentTime.getMinutes() + ":" + currentTime.getSeconds();
			Log.i(className, funcName + " :: Current time now: " + dateString
			      + " (mm:ss)");
		}
	}

	/* 过程信息 */
	public static void showToast(Context context, String msg) {
		if (IS_FLAG_TOAST) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	/* 过程信息 */
	public static void showLogMemory(String className, String funcName) {

		if (IS_FLAG_OS) {
			// Each figure is divided by 1024 to give kilobytes, so 2,097,152 bytes is reported as
			// 2048 KB.
			long Allocated = Debug.getNativeHeapAllocatedSize() / 1024;
			long Free = Debug.getNativeHeapFreeSize() / 1024;
			long Size = Debug.getNativeHeapSize() / 1024;
			long MaxMemory = Runtime.getRuntime().maxMemory() / 1024;
			Log.e(className, "********** " + funcName
			      + " :: Memory ********** " + "Max Memory(" + MaxMemory
			      + " KB) Allocation(" + Allocated + " KB) Free(" + Free
			      + " KB) Usage(" + Size + " KB)");
		}
	}

}
