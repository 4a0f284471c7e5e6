/*
 * Empties an activity's back stack by popping up to and including its first entry; an empty stack
 * is left alone.
 */
package jp.lanmezo.custa.launcher.util;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class FragmentUtil {
	public static void popAllBackStack(FragmentActivity activity) {
		FragmentManager manager = activity.getSupportFragmentManager();
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
}
