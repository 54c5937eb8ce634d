/*
 * Hosts one AdWebView that renders an ad response, either by loading a remote URL or by loading
 * HTML with measurement verification scripts injected. Each constructor stores the listener, the
 * viewability tracker and the response, then calls setupWebView. setupWebView builds the web view,
 * sizes it, and picks a load path from the response's format, content URL and HTML content. Any
 * throwable raised while loading is reported through the listener's onAdError. destroy ends the
 * measurement session, schedules a delayed AdViewTask on the main thread and detaches the
 * container from its parent.
 */
package com.soltebex.sdk.perf.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import app.adapter.DelegatingAdapter;
import app.adapter2.AdEventDispatcher;
import app.ui.util3.AppUtils;
import app.browse.UiHelpers;

import com.soltebex.sdk.perf.banner.AdViewTask;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdFormat;
import com.soltebex.sdk.perf.viewability.OmidSessionManager;
import com.soltebex.sdk.perf.viewability.ViewabilityListener;
import com.soltebex.sdk.perf.vast.VastUtils;

import tracking.MraidViewabilityTracker;

public final class AdContainerView extends FrameLayout {

    /**
     * Read by setupWebView to choose and build the content, and by logDebug for the ad id.
     */
    public final MNGRequestAdResponse adResponse;
    public final String logTag = AdContainerView.class.getSimpleName();
    public final AdEventListener listener;
    /**
     * Copied from useTemplate before any constructor changes it, so it holds false after each of
     * the three constructors.
     */
    public final Boolean templateFlag;
    public final ViewabilityListener viewabilityTracker;
    /**
     * Decides whether the template script is wrapped around the injected HTML. Only the
     * width/height constructor sets it, and it must be set before setupWebView runs.
     */
    public Boolean useTemplate = false;
    /**
     * Assigned by setupWebView during construction; destroy checks it for null before ending the
     * session.
     */
    public AdWebView webView;

    /**
     * The adapter doubles as the event listener; there is no viewability tracker, and the web view
     * fills the container.
     */
    public AdContainerView(Context context,
                           MNGRequestAdResponse response,
                           DelegatingAdapter delegatingAdapter) {
        super(context);

        listener = delegatingAdapter;
        viewabilityTracker = null;

        adResponse = response;
        templateFlag = useTemplate;
        setupWebView(context, 0, 0);
    }


    /**
     * Takes the tracker and the listener explicitly, fills the container, and does not apply the
     * template.
     */
    public AdContainerView(Context context,
                           MNGRequestAdResponse response,
                           ViewabilityListener viewabilityTracker,
                           AdEventListener listener) {
        super(context);

        this.listener = listener;
        this.viewabilityTracker = viewabilityTracker;

        adResponse = response;
        templateFlag = useTemplate;
        setupWebView(context, 0, 0);
    }


    /**
     * Sized variant that turns on the template. A width and height of 0 and 0 still fall back to
     * MATCH_PARENT.
     */
    public AdContainerView(Context context,
                           MNGRequestAdResponse mngRequestAdResponse,
                           MraidViewabilityTracker viewabilityListener,
                           AdEventDispatcher adEventDispatcher,
                           int width,
                           int height) {
        super(context);

        listener = adEventDispatcher;
        viewabilityTracker = viewabilityListener;

        adResponse = mngRequestAdResponse;
        templateFlag = useTemplate;
        // Must come before setupWebView, which reads useTemplate while building the HTML.
        useTemplate = Boolean.TRUE;
        setupWebView(context, width, height);
    }

    public final void setupWebView(final Context context, final int width, final int height) {
        // The view is built from the view's own context; the context parameter is used only to
        // load scripts.
        webView = new AdWebView(this.getContext(), this, viewabilityTracker);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Zero is a fully transparent colour, so whatever lies behind the container shows through
        // empty areas.
        webView.setBackgroundColor(0);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Only 0 in both dimensions means fill the parent; a 320x0 request yields fixed
        // LayoutParams(320, 0).
        if (width != 0 || height != 0) {
            LayoutParams layoutParams = new LayoutParams(width, height);
            addView(webView, layoutParams);
        } else {
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(webView, layoutParams2);
        }


        final MNGRequestAdResponse response = adResponse;


        // The URL path applies only to non-IMAGE formats with a non-null, non-empty content URL.
        // In that path, non-empty HTML content is injected and loaded, and otherwise the URL
        // itself is loaded.
        try {
            if (response.getFormat() != AdFormat.IMAGE) {
                if (response.getContentUrl() != null) {
                    if (!"".equals(response.getContentUrl())) {
                        if (response.getHtmlContent() != null) {
                            if (!response.getHtmlContent().isEmpty()) {
                                // Despite the name, this holds HTML markup. It goes to the session
                                // manager together with the OM script, the verification URL and
                                // the content URL, and the returned HTML is what gets loaded.
                                String baseUrl = response.getHtmlContent();
                                final String inject = OmidSessionManager.getInstance().injectVerificationScript(webView, baseUrl, VastUtils.loadOmScript(context, response.getOmScript()), response.getOMVerificationScriptURL(), response.getContentUrl());
                                if (useTemplate)
                                    baseUrl
                                            = AppUtils.injectScript(inject, AppUtils.loadSyncScript(context, response.getTemplate()));
                                else baseUrl = inject;
                                // The response's base URL resolves relative references inside the
                                // injected markup.
                                webView.loadDataWithBaseURL(response.getBaseUrl(), baseUrl, "text/html;charset=utf-8", "UTF-8", null);
                            } else {
                                webView.loadUrl(response.getContentUrl());
                            }
                        } else {
                            webView.loadUrl(response.getContentUrl());
                        }
                        // Skips the getContent path below once a URL-based load has been issued.
                        return;
                    }
                }
            }

            // Reached for the IMAGE format, or when the content URL is null or empty; the markup
            // here comes from getContent rather than getHtmlContent.
            String html = response.getContent();
            final String inject = OmidSessionManager.getInstance().injectVerificationScript(webView, html, VastUtils.loadOmScript(context, response.getOmScript()), response.getOMVerificationScriptURL(), response.getContentUrl());
            if (useTemplate) {
                html = AppUtils.injectScript(inject, AppUtils.loadSyncScript(context, response.getTemplate()));
            } else {
                html = inject;
            }
            webView.loadDataWithBaseURL(response.getBaseUrl(), html, "text/html;charset=utf-8", "UTF-8", null);
        } catch (Throwable th) {
            if (listener != null) {
                listener.onAdError("Exception in show content");
            }
        }
    }


    /**
     * Logs only when UiHelpers.initialized is set, prefixing the ad id, e.g. "AdId: 42, loaded".
     */
    public final void logDebug(final String message) {
        if (UiHelpers.initialized) {
            StringBuilder sb = new StringBuilder();
            sb.append("AdId: ");
            sb.append(adResponse.getAdId());
            sb.append(", ");
            sb.append(message);
            Log.d(logTag, sb.toString());
        }
    }

    /**
     * Exceptions from ending the session are swallowed so teardown still posts the AdViewTask
     * (code 5, after 1000 ms on the main looper) and removes this view from a ViewGroup parent.
     */
    public final void destroy() {
        if (webView != null) {
            try {
                OmidSessionManager.getInstance().endSession(webView);
            } catch (Exception ignore) {

            }
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new AdViewTask(this, 5), 1000);
        }
        if (getParent() != null && getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
