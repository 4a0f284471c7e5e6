/*
 * Holds a launchable activity's title, launch intent, icon bitmap, component name and first
 * install time, on top of ItemInfo's cell span.
 */
package jp.lanmezo.custa.launcher.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A launchable activity of an installed app.
 */
public class ApplicationInfo extends ItemInfo {
	public CharSequence title;
	public Intent intent;
	public Bitmap iconBitmap;
	public ComponentName componentName;
	public long firstInstallTime;
}
