package com.norrelor.android.norrelor.classic;

import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        View root = startMain().getWindow().getDecorView();
        idleUntil(() -> visibleTexts(root).contains("Relax"));
        writeScreen(root, "target/classic-home.png");
    }
}
