package jp.lanmezo.custa.launcher.model;

import android.content.ComponentName;

/**
 * Representation of an item in the launcher that is being added.
 */
public class PendingAddItemInfo extends ItemInfo {
	/** Component of the pending item */
	public ComponentName componentName;
}
