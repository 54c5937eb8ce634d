/*
 * Callback contract through which an ad reports loading, display, clicks, closing and failure.
 */
package com.soltebex.sdk.perf.vast;

public interface VastAdListener {
    void onAdLoaded();

    void onAdClosed();

    void onAdFailed(Exception error);

    void onAdClicked();

    void onAdShown();
}
