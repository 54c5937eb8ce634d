/*
 * Adapts the VAST and MRAID listener interfaces onto an InterstitialAdView, with the kind field
 * choosing the VAST (0) or MRAID (other) meaning where the two interfaces share a method name. The
 * click-like callbacks all become an ad-clicked notification. Errors go through the view's
 * notifyError. The other events reach the view's activityListener only while it is non-null.
 */
package com.soltebex.sdk.perf.interstitial;

import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.mraid.MraidListener;
import com.soltebex.sdk.perf.vast.VastAdListener;

public final class InterstitialAdCallbacks implements VastAdListener, MraidListener {
    // 0 for the VAST callbacks, any other value for the MRAID callbacks
    public final int kind;
    public final InterstitialAdView target;

    public InterstitialAdCallbacks(InterstitialAdView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdAction() {
        // For VAST an ad action counts as a click, while MRAID reports it as the ad having loaded.
        switch (this.kind) {
            case 0:
                InterstitialAdView.notifyAdClicked(target);
                return;
            default: {
                MNGAdListener listener = target.activityListener;

                if (listener != null) {
                    listener.onAdLoaded(null);
                }

                return;
            }
        }
    }

    @Override
    public void onAdClicked() {
        InterstitialAdView.notifyAdClicked(this.target);
    }

    @Override
    public void onClickThrough() {
        InterstitialAdView.notifyAdClicked(this.target);
    }

    @Override
    public final void onAdFinished() {
        switch (this.kind) {
            case 0: {
                MNGAdListener listener = target.activityListener;

                if (listener != null) {
                    listener.notfiyAdCompleted(null);
                }

                return;
            }
            // The cast holds because InterstitialAdView is constructed with the activity as its
            // context.
            default:
                ((MNGInterstitialAdActivity) target.getContext()).finish();
                return;
        }
    }

    @Override
    public void onAdFailed(Exception e) {
        // The exception is reduced to its toString() text, so the listener later gets a new
        // Exception carrying only that message.
        String message = e.toString();
        target.notifyError(message);
    }

    @Override
    public void onAdError(String message) {
        target.notifyError(message);
    }

    @Override
    public void onRedirect() {
        InterstitialAdView.notifyAdClicked(this.target);
    }

    @Override
    public void onOpenUrl() {
        InterstitialAdView.notifyAdClicked(this.target);
    }

    @Override
    public void onAdShown() {
        MNGAdListener listener = target.activityListener;

        if (listener != null) {
            listener.onAdShown();
        }
    }
}
