/*
 * Hides the soft keyboard for an activity's focused view, or focuses a view and asks for the
 * keyboard.
 */
package jp.lanmezo.custa.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiUtil {
	public static void hideSoftKeyboard(Activity activity) {
		// With no focused view there is no window token to hide from, so nothing happens.
		if (activity == null || activity.getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	public static void requestKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is a request that the system may ignore.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
