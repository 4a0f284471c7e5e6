package jp.lanmezo.custa.launcher;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.activeandroid.ActiveAndroid;

public class LauncherApplication extends Application {
    private static LauncherApplication mInstance;

    /**
     * True while the category tab shows the keyword list of a category.
     */
    public static boolean isShowingChild = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Every new process starts with no keyword list open.
        isShowingChild = false;
        ActiveAndroid.initialize(this);
        // Screens other than the Launcher read theme resources too; the Launcher hands itself over
        // again when it starts.
        ThemeHelper.getInstance().setLauncher(this);
    }

    public static LauncherApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        // mInstance is set in onCreate; a call before that throws NullPointerException.
        return mInstance.getApplicationContext();
    }

    /**
     * True for large and xlarge screens. An undefined size (0) gives false.
     */
    public static boolean isScreenLarge() {
        int size = mInstance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
