/*
 * Callbacks an ad view fires for click, close, error, load and show.
 */
package com.soltebex.sdk.perf.view;

public interface AdEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdError(String message);

    void onAdLoaded();

    void onAdShown();
}
