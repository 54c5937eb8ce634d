/*
 * Activity that shows the URL from its launching intent in a full-screen, JavaScript-enabled
 * WebView driven by an MraidWebViewClient and a console-logging chrome client. Public static
 * accessors let other classes read and set its last URL, its exception URL and its finish request,
 * and load a fallback URL into a given WebView. loadFallBackUrl pulls the encoded browser fallback
 * URL out of an intent-style URI. onStop finishes the activity once after a finish request has
 * been set.
 */
package com.soltebex.sdk.perf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soltebex.sdk.perf.mraid.MraidWebViewClient;
import com.soltebex.sdk.perf.util.ConsoleWebChromeClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MNGInAppWebView extends Activity {
    /**
     * Intent extra that onCreate reads as the page to open.
     */
    public static final String URL_EXTRA = "extra_url";
    /**
     * Marker whose following text, up to ";end", holds the fallback URL.
     */
    private static final String FALLBACK_URL_KEY = "S.browser_fallback_url";
    /**
     * Raised by setFinishRequest and cleared in onStop when it triggers finish.
     */
    private boolean mFinishRequest;
    private String mExceptionUrl;
    private String mLastUrl;

    public static String getExceptionUrl(MNGInAppWebView inAppWebView) {
        return inAppWebView.mExceptionUrl;
    }

    public static String getLastUrl(MNGInAppWebView inAppWebView) {
        return inAppWebView.mLastUrl;
    }

    public static void setExceptionUrl(MNGInAppWebView inAppWebView, String url) {
        inAppWebView.mExceptionUrl = url;
    }

    public static void setFinishRequest(MNGInAppWebView inAppWebView) {
        inAppWebView.mFinishRequest = true;
    }

    public static void setLastUrl(MNGInAppWebView inAppWebView, String url) {
        inAppWebView.mLastUrl = url;
    }

    public static boolean loadFallBackUrlFrom(MNGInAppWebView inAppWebView, String url, WebView webView) {
        return inAppWebView.loadFallBackUrl(url, webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initializeInAppWebView(final String url) {
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // The client receives this activity and the mode value 2.
        webView.setWebViewClient(new MraidWebViewClient(this, 2));
        webView.setWebChromeClient(new ConsoleWebChromeClient(1));
        webView.loadUrl(url);
    }

    // Loads the fallback URL found between the fallback key and ";end" of an intent URI.
    private boolean loadFallBackUrl(String url, WebView webView) {
        String[] split;
        // An empty URL can hold no fallback, so it returns false before any splitting.
        if (url.isEmpty()) {
            return false;
        }
        // The key must occur exactly once with text after it; a key appearing twice produces three
        // parts and returns false.
        if (url.contains(FALLBACK_URL_KEY) && (split = url.split(FALLBACK_URL_KEY)) != null && split.length == 2 && split[1] != null && !split[1].isEmpty()) {
            int end = split[1].indexOf(";end");
            // A result of -1 (no ";end") or 0 (nothing before it) returns false.
            if (end < 1) {
                return false;
            }
            // Drops the first character, normally the '='. For "=abc%2Fdef;end" this yields
            // "abc%2Fdef", which decodes to "abc/def".
            String substring = split[1].substring(1, end);
            try {
                webView.loadUrl(URLDecoder.decode(substring, "UTF-8"));
                return true;
            } catch (UnsupportedEncodingException e) {
                // If decoding throws UnsupportedEncodingException, the undecoded text is loaded
                // instead.
                webView.loadUrl(substring);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs later in
        // initializeInAppWebView.
        getWindow().requestFeature(2);
        getWindow().setFeatureInt(2, -1);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no URL, so the activity closes immediately.
        if (extras == null) {
            finish();
        } else {
            initializeInAppWebView(extras.getString(URL_EXTRA));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped when already finishing. The flag is cleared first so a later stop does not
        // finish again.
        if (!this.isFinishing()) {
            if (mFinishRequest) {
                mFinishRequest = false;
                this.finish();
            }
        }
    }
}
