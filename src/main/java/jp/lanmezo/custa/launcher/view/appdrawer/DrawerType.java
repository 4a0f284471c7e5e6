package jp.lanmezo.custa.launcher.view.appdrawer;

/**
 * This enum is used for identify which type of items
 */
public enum DrawerType {
    /**
     * The order of these constants is their ordinal, so code that relies on ordinal() depends on
     * it.
     */
    APP, WIDGET, THEME, WALLPAPER
}
