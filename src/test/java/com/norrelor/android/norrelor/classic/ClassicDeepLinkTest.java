package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.norrelor.android.norrelor.NewMainActivity;

import org.junit.Test;

/** A web link opened with the program goes through SplashScreen to the screen it names. */
public class ClassicDeepLinkTest extends ClassicJobTest {
    @Test
    public void searchLinkShowsTheServersMatchesForItsQuery() throws Exception {
        NewMainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.streamapp.example/search/jazz")));
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("Velvet Avenue Jazz"));
        assertTrue(!visibleTexts(main.getWindow().getDecorView()).contains("Info Continue"));
    }
}
