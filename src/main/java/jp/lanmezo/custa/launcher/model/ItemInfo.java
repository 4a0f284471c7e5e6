package jp.lanmezo.custa.launcher.model;

/**
 * An item shown by the launcher, with its size in cells.
 */
public class ItemInfo {
	public int itemType;
	/**
	 * Each item fills one cell unless its span is set larger.
	 */
	public int spanX = 1;
	public int spanY = 1;
}
