/*
 * Builds the list of launchable apps from the package manager, one entry per MAIN/LAUNCHER
 * activity, so a package with two such activities gives two entries. For each entry it records the
 * component, label, launch intent, first install time, and an icon from IconCache, which may come
 * from the theme. APP_NAME_COMPARATOR sorts the list by label.
 */
package jp.lanmezo.custa.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import jp.lanmezo.custa.launcher.cache.IconCache;
import jp.lanmezo.custa.launcher.model.ApplicationInfo;

/**
 * Loads the installed launchable apps.
 */
public class LauncherModel {

    /**
     * Compares labels with the default locale's Collator, so order follows language rules rather
     * than raw char codes.
     */
    public static final Comparator<ApplicationInfo> APP_NAME_COMPARATOR = new Comparator<ApplicationInfo>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(ApplicationInfo a, ApplicationInfo b) {
            return collator.compare(a.title.toString(), b.title.toString());
        }
    };

    /**
     * Every MAIN/LAUNCHER activity, with its title, launch intent, icon and install time.
     */
    public static ArrayList<ApplicationInfo> loadAllApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(mainIntent, 0);
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ResolveInfo info : activities) {
            ApplicationInfo app = new ApplicationInfo();
            // The component is kept as its own field and is also set on the launch intent below,
            // so the intent opens exactly this activity.
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.title = info.loadLabel(pm);
            app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(app.componentName)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                app.firstInstallTime = pm.getPackageInfo(info.activityInfo.packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the time is 0, which sorts as oldest.
                app.firstInstallTime = 0;
            }
            // The launch intent is passed along so the theme can decide whether this app gets a
            // default icon.
            app.iconBitmap = IconCache.getIcon(pm, info, app.intent);
            apps.add(app);
        }
        return apps;
    }
}
