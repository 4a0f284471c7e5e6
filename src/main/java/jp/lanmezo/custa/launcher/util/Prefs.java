/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each put uses apply, so
 * a read right after it already sees the new value in memory, even before it reaches disk.
 */
package jp.lanmezo.custa.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's one preference file; Common's static accessors read and write the same file.
 */
public class Prefs {
	/**
	 * Renaming the file leaves every stored setting behind in the old one.
	 */
	public static final String PREFS_NAME = "custa_launcher_prefs";

	private final SharedPreferences mPreferences;

	public Prefs(Context context) {
		mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void putStringValue(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}

	public String getStringValue(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	public void putBooleanValue(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * The default comes first, unlike the other getters.
	 */
	public boolean getBooleanValue(boolean defaultValue, String key) {
		return mPreferences.getBoolean(key, defaultValue);
	}

	public void putIntValue(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	/**
	 * A key stored with another type throws ClassCastException.
	 */
	public int getIntValue(String key, int defaultValue) {
		return mPreferences.getInt(key, defaultValue);
	}
}
