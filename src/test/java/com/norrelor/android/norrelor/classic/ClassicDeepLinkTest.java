package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.norrelor.android.norrelor.NewMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.utils.MobileApplication;

/** A web link opened with the program goes through SplashScreen to the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class ClassicDeepLinkTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ClassicStartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ClassicStartTest.stopServer();
    }

    @Test
    public void searchLinkShowsTheServersMatchesForItsQuery() throws Exception {
        NewMainActivity main = ClassicStartTest.startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.streamapp.example/search/jazz")));
        ClassicStartTest.idleUntil(() -> ClassicStartTest.visibleTexts(main.getWindow().getDecorView()).contains("Velvet Avenue Jazz"));
        assertTrue(!ClassicStartTest.visibleTexts(main.getWindow().getDecorView()).contains("Info Continue"));
    }
}
