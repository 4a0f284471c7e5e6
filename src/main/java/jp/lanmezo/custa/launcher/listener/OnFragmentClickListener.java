/*
 * Callback that asks for a fragment switch by mode with arguments, and reports item clicks.
 */
package jp.lanmezo.custa.launcher.listener;

import android.os.Bundle;

public interface OnFragmentClickListener {
	void onSwitchFragment(int mode, Bundle bundle);
	void onItemClick(int position, int itemViewId);
}
