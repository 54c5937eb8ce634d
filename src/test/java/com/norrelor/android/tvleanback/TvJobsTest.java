package com.norrelor.android.tvleanback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.norrelor.android.tvleanback.app.TvAppliaction;
import com.norrelor.android.tvleanback.data.NorrelorContentProvider;
import com.norrelor.android.tvleanback.model.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pillowserver.PillowServer;

/** The TV program against the local Pillow server, on a television. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvAppliaction.class, qualifiers = "television")
public class TvJobsTest {
    private static PillowServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PillowServer.start();
        System.setProperty("pillow.host.url", server.baseUrl() + "Pillow/");
        System.setProperty("pillow.host.ssl.url", server.baseUrl() + "Pillow/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the work off the main thread while the main looper delivers the server's answers. */
    private static <T> T whileMainLooperRuns(java.util.concurrent.Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = executor.submit(work);
            long end = System.currentTimeMillis() + 20000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return result.get(0, java.util.concurrent.TimeUnit.MILLISECONDS);
        } finally {
            executor.shutdownNow();
        }
    }

    /** System search: the suggestions of a query are the radios and podcasts found, radio first; asked again, the same. */
    @Test
    public void systemSearchSuggestsRadiosAndPodcasts() throws Exception {
        final NorrelorContentProvider provider = Robolectric.setupContentProvider(NorrelorContentProvider.class, NorrelorContentProvider.AUTHORITY);
        final Uri uri = Uri.parse("content://" + NorrelorContentProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/jazz");
        for (int round = 0; round < 2; round++) {
            List<String> names = whileMainLooperRuns(() -> {
                List<String> found = new ArrayList<>();
                try (Cursor cursor = provider.query(uri, null, null, new String[]{"Jazz"}, null)) {
                    while (cursor.moveToNext()) {
                        found.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                        Element element = Element.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
                        assertEquals(cursor.getString(0), element.getPermalink());
                    }
                }
                return found;
            });
            assertEquals(java.util.Arrays.asList("Jazz Rive Gauche", "Histoires de Jazz", "Velvet Avenue Jazz"), names);
        }
    }
}
