/*
 * Starts the local wallpaper API server, builds the launcher, and checks that the workspace shows.
 * It then lays the window out at 1080x1920, draws it into a bitmap and writes that bitmap as a PNG
 * under target/. NATIVE graphics mode makes the drawing produce real pixels, so the file shows the
 * rendered home screen.
 */
package jp.lanmezo.custa.launcher;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @Test
    public void startShowsHomeAndWritesScreenshot() throws Exception {
        // The server is started before the launcher is built, so the address it writes into
        // preferences is already there when the activity starts.
        wallpaperapi.WallpaperApiServer server = WallpaperServer.start();
        System.out.println("Wallpaper API stand-in: " + server.baseUrl());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.workspace).getVisibility());
        View decor = launcher.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target/launcher.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        server.stop();
    }
}
