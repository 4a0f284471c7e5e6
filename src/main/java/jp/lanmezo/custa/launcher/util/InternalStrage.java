/*
 * Writes bitmaps as PNG files into the app's private files directory through one shared instance,
 * which keeps the application context rather than the caller's.
 */
package jp.lanmezo.custa.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves files in the app's internal storage.
 */
public class InternalStrage {
	private static InternalStrage mInstance;
	private final Context mContext;

	private InternalStrage(Context context) {
		mContext = context.getApplicationContext();
	}

	public static InternalStrage getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new InternalStrage(context);
		}
		return mInstance;
	}

	public boolean saveBitmapPng(Bitmap bitmap, String name) {
		try (FileOutputStream out = mContext.openFileOutput(name, Context.MODE_PRIVATE)) {
			// Quality 100 is ignored because PNG is lossless; an existing file of the same name is
			// replaced.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			DebugLog.e("save failed: " + e);
			return false;
		}
	}
}
