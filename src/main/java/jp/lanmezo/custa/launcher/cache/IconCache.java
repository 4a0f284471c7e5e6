/*
 * Gives each app an icon as a Bitmap. When the theme marks the launch intent as a default app, the
 * activity name is formatted into a key. The key is mapped to a drawable name, and the drawable is
 * loaded from the theme. If any of those steps yields null, the app's own icon is used. isIconMore
 * checks component class names against the theme's array.
 */
package jp.lanmezo.custa.launcher.cache;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import jp.lanmezo.custa.launcher.ThemeHelper;

/**
 * App icons: a default app gets the theme's drawable, any other app its own icon.
 */
public class IconCache {

    /**
     * True when the component's class is a class entry of the theme's "more" icon triples.
     */
    public static boolean isIconMore(ComponentName componentName) {
        // A null component is never a "more" icon.
        if (componentName == null) {
            return false;
        }
        // Read as triples, only indexes 1, 4, 7 and so on are compared; for six entries that is 1
        // and 4. A null array gives false.
        String[] list = ThemeHelper.getInstance().getArrayStringByNameFromTheme(ThemeHelper.ARRAY_ICON_MORE);
        for (int i = 1; list != null && i < list.length; i += 3) {
            if (componentName.getClassName().equals(list[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The activity name lower-cased with dots as underscores, the form default_icon_array keys use.
     */
    public static String getPackageNameStringByFormat(String activityName) {
        // For example, "a.b.MainActivity" becomes "a_b_mainactivity".
        return activityName.toLowerCase().replace('.', '_');
    }

    public static Bitmap getIcon(PackageManager packageManager, ResolveInfo info, Intent intent) {
        Drawable drawable = null;
        ThemeHelper theme = ThemeHelper.getInstance();
        // A default app whose key has no mapping, or whose drawable is missing, falls through to
        // its own icon.
        if (theme.isIconDefault(intent)) {
            String name = theme.getIconNameFromPackageName(getPackageNameStringByFormat(info.activityInfo.name));
            if (name != null) {
                drawable = theme.getDrawableByName(name);
            }
        }
        if (drawable == null) {
            drawable = info.loadIcon(packageManager);
        }
        return toBitmap(drawable);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable gives back its own bitmap, and nothing new is drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the size is raised to at least 1×1 for
        // createBitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
