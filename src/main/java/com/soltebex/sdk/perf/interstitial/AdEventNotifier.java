/*
 * Forwards one ad lifecycle event to an interstitial's adapter as a Runnable, so the notification
 * can be posted and run later. The constructor's kind picks the event, and nothing is sent if the
 * adapter is null when run() executes.
 */
package com.soltebex.sdk.perf.interstitial;

import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.listener.MNGInterstitialAdListener;

public final class AdEventNotifier implements Runnable {
    // 0 notifies "loaded", any other value notifies "displayed"
    public final int kind;
    public final InterstitialAd2 target;

    public AdEventNotifier(InterstitialAd2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                InterstitialAd2 ad = target;
                MNGAdListener listener = ad.adapter;

                // The adapter is read when the task runs, not when it is built, so an ad destroyed
                // in between (destroy() clears adapter) gets no callback.
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }

                return;
            }
            default: {
                InterstitialAd2 ad = target;
                MNGInterstitialAdListener listener = ad.adapter;

                if (listener != null) {
                    listener.onInterstitialDisplayed(ad);
                }

                return;
            }
        }
    }
}
