/*
 * Gives static access to the launcher's preference file, plus a connectivity check and a
 * one-button alert dialog. Each accessor builds a new Prefs over LauncherApplication's application
 * context, so every call reads and writes the same named file. Writes go through Prefs, which
 * applies them asynchronously.
 */
package jp.lanmezo.custa.launcher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.R;

/**
 * Preference keys and static accessors over the launcher's preference file (see Prefs).
 */
public class Common {
	/**
	 * Each key's value equals its constant's name; changing a value leaves anything already stored
	 * under the old key unread.
	 */
	public static final String DATA_KEY_THEME_NAME = "DATA_KEY_THEME_NAME";
	public static final String DATA_KEY_SCREEN_NUMBER = "DATA_KEY_SCREEN_NUMBER";
	public static final String DATA_KEY_INITIAL_SCREEN = "DATA_KEY_INITIAL_SCREEN";
	public static final String DATA_KEY_PLACE_ICON = "DATA_KEY_PLACE_ICON";
	public static final String DATA_KEY_WALLPAPER_LOOP = "DATA_KEY_WALLPAPER_LOOP";
	public static final String DATA_KEY_DISPLAY_ICON_BACKGROUND = "DATA_KEY_DISPLAY_ICON_BACKGROUND";
	public static final String DATA_KEY_DISPLAY_ICON_LABEL = "DATA_KEY_DISPLAY_ICON_LABEL";
	public static final String DATA_KEY_NEWS_NOTIFICATION = "DATA_KEY_NEWS_NOTIFICATION";
	public static final String DATA_KEY_NEED_RECREATE_APP = "DATA_KEY_NEED_RECREATE_APP";
	public static final String DATA_CHANGE_COLUME_ROW_DEFAULT = "DATA_CHANGE_COLUME_ROW_DEFAULT";
	public static final String DATA_KEY_RESTART_TO_SET_THEME = "DATA_KEY_RESTART_TO_SET_THEME";
	public static final String DATA_KEY_SET_WALLPAPER_DEFAULT = "DATA_KEY_SET_WALLPAPER_DEFAULT";
	public static final String DATA_KEY_FIRST_LOAD_DEFAULT_APPLICATION = "DATA_KEY_FIRST_LOAD_DEFAULT_APPLICATION";
	public static final String DATA_KEY_LOAD_ICONMORE = "DATA_KEY_LOAD_ICONMORE";

	/**
	 * A new Prefs per call is cheap because Android caches the SharedPreferences instance for a
	 * given file name.
	 */
	private static Prefs prefs() {
		return new Prefs(LauncherApplication.getAppContext());
	}

	public static int getIntPreference(String key, int defaultValue) {
		return prefs().getIntValue(key, defaultValue);
	}

	public static void setIntPreference(String key, int value) {
		prefs().putIntValue(key, value);
	}

	public static boolean getBooleanPreference(String key, boolean defaultValue) {
		// Prefs.getBooleanValue takes the default first, so the arguments are swapped here.
		return prefs().getBooleanValue(defaultValue, key);
	}

	public static void setBooleanPreference(String key, boolean value) {
		prefs().putBooleanValue(key, value);
	}

	public static String getStringPreference(String key, String defaultValue) {
		return prefs().getStringValue(key, defaultValue);
	}

	public static void setStringPreference(String key, String value) {
		prefs().putStringValue(key, value);
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) LauncherApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null and counts as offline, as does a network that is not yet
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * The OK button has no listener, so a tap only closes the dialog; the context must be able to
	 * show a window, such as an activity.
	 */
	public static void showDialogOK(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.dialog_ok, null).show();
	}
}
