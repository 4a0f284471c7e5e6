/*
 * Shows a dialog only when it is not null and not already showing, and dismisses one while logging
 * any failure instead of throwing.
 */
package jp.lanmezo.custa.launcher.util;

import android.app.Dialog;

public class DialogUtils {
	public static void showSimply(Dialog dialog) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissQuietly(Dialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			DebugLog.e("dismiss failed: " + e);
		}
	}
}
