package com.norrelor.android.tvleanback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrelor.android.norrelor.classic.ClassicJobTest;
import com.norrelor.android.tvleanback.ui.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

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

    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
    }

    @Test
    public void launch() throws Exception {
        MainActivity main = TvJobsTest.startFromSplashScreen();
        TvJobsTest.browseRows(main, 6);
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("Visible texts: " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/tv-browse.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/tv-browse.png");
    }
}
