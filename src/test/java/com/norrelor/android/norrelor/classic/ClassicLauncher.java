package com.norrelor.android.norrelor.classic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norrelor.android.norrelor.NewMainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.elsatec.newradio.utils.MobileApplication;

/**
 * The classic program's start under Robolectric (`mvn -B test -Dtest=ClassicLauncher`): the local server,
 * MobileApplication, SplashScreen (past the first start's log-in) and on to the drawer's on-air home, whose
 * visible texts it prints and whose picture it writes to target/classic-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ClassicLauncher extends ClassicJobTest {
    @Test
    public void launch() throws Exception {
        Intent next = splashNext();
        if (!next.getComponent().getClassName().equals(NewMainActivity.class.getName())) {
            next = splashNext();
        }
        View root = Robolectric.buildActivity(NewMainActivity.class, next).setup().get().getWindow().getDecorView();
        idleUntil(() -> visibleTexts(root).contains("Relax"));
        System.out.println("Visible texts: " + String.join(" | ", visibleTexts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/classic-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/classic-home.png");
    }
}
