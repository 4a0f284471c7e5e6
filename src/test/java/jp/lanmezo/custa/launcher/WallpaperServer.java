/*
 * Helpers for the tests that call the local wallpaper API. Callers start the server before they
 * build any activity that talks to it, keep the returned server, and stop it themselves. waitFor
 * is how tests wait for results that background threads post back to the main looper.
 */
package jp.lanmezo.custa.launcher;

import android.os.Looper;

import java.util.concurrent.Callable;

import jp.lanmezo.custa.launcher.util.NetworkUtils;
import jp.lanmezo.custa.launcher.util.Prefs;
import wallpaperapi.WallpaperApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server and points the app at it; waits for answers on the main looper.
 */
public class WallpaperServer {
    /**
     * Stores the server's base URL under the preference key that NetworkUtils defines, so the
     * app's requests go to this server.
     */
    public static WallpaperApiServer start() throws Exception {
        WallpaperApiServer server = new WallpaperApiServer();
        new Prefs(LauncherApplication.getInstance()).putStringValue(NetworkUtils.API_BASE_URL, server.baseUrl());
        return server;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 600 rounds with a 10 ms sleep each, so the wait lasts at least about six seconds
        // before it fails. The looper is run before every check, so tasks that background threads
        // posted to it get to run.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
