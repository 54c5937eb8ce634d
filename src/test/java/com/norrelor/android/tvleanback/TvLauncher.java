package com.norrelor.android.tvleanback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norrelor.android.norrelor.classic.ClassicJobTest;
import com.norrelor.android.tvleanback.ui.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.elsatec.newradio.utils.MobileApplication;

/**
 * The TV program's start under Robolectric (`mvn -B test -Dtest=TvLauncher`): the local server, the mobile and TV
 * application, on a television the launcher SplashScreen, the TV splash and on to the browse screen, whose visible
 * texts it prints and whose picture it writes to target/tv-browse.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MobileApplication.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TvLauncher extends ClassicJobTest {
    @Test
    public void launch() throws Exception {
        MainActivity main = TvJobsTest.startFromSplashScreen();
        TvJobsTest.browseRows(main, 6);
        View root = main.getWindow().getDecorView();
        System.out.println("Visible texts: " + String.join(" | ", visibleTexts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/tv-browse.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/tv-browse.png");
    }
}
