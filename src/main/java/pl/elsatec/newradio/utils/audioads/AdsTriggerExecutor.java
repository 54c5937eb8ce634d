/*
 * Sends each non-empty tracking URL as its own background request. request drops null and empty
 * entries, parseUrl fills the cache-busting macro on the caller's thread, and send hands the
 * finished URL to a new thread that only logs the response code or the failure. All calls share
 * the one Random and nothing else. request returns before any request has finished.
 */
package pl.elsatec.newradio.utils.audioads;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import pl.zalbeno.musicplayer.diagnostic.Log;

/**
 * Calls an audio ad's tracking URLs (impressions, playback events, clicks): one GET each, the
 * answer is not read.
 */
public class AdsTriggerExecutor {
    private static final String TAG = AdsTriggerExecutor.class.getSimpleName();
    private static final String CACHE_BUSTING = "[CACHEBUSTING]";
    private final Random mRandom = new Random();

    public AdsTriggerExecutor(Context context) {
    }

    /**
     * An empty or all-null argument list does nothing. Each URL gets its own thread, so the order
     * in which hits reach the servers is not kept.
     */
    public void request(String... urls) {
        for (String url : urls) {
            if (url != null && !url.isEmpty()) {
                send(parseUrl(url));
            }
        }
    }

    /**
     * Fills the VAST cache-busting macro with a random eight-digit number.
     */
    public String parseUrl(String triggerUrl) {
        // nextInt(90000000) yields 0 to 89999999, so the sum runs from 10000000 to 99999999 and
        // always has eight digits; 12345 gives 10012345. Every occurrence of the macro in one URL
        // gets the same number.
        return triggerUrl.replace(CACHE_BUSTING, String.valueOf(10000000 + mRandom.nextInt(90000000)));
    }

    private void send(final String url) {
        // A fresh thread per URL keeps network I/O off the caller's thread, which Android forbids
        // on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // getResponseCode is what actually sends the request and waits for the status
                    // line.
                    Log.d(TAG, url + " " + connection.getResponseCode());
                } catch (IOException e) {
                    Log.e(TAG, url + " " + e.getMessage());
                } finally {
                    // This runs on success and on failure alike; connection is still null only
                    // when new URL or openConnection threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
