package jp.lanmezo.custa.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * Represents an item in the Themes List
 */
public class ThemeInfo {
    /** The name of the theme, displayed on the caption */
    public String mName = null;
    /** The preview theme image, displayed under the name */
    public Drawable mPreviewImage;
}
