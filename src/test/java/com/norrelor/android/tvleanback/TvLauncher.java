package com.norrelor.android.tvleanback;

import com.norrelor.android.norrelor.classic.ClassicJobTest;
import com.norrelor.android.tvleanback.ui.MainActivity;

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
        writeScreen(main.getWindow().getDecorView(), "target/tv-browse.png");
    }
}
