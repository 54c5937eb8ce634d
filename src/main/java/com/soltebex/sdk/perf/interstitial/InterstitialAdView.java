/*
 * A RelativeLayout holding the ad views for one interstitial, such as banner, VAST, MRAID, video
 * and VPAID, together with the response it renders. It relays ad events to activityListener, which
 * the activity clears on destroy, so events after that are dropped. Building the view posts a
 * deferred action to the main looper rather than doing that work in the constructor.
 */
package com.soltebex.sdk.perf.interstitial;

import tasks.ViewPostAction;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.mraid.MraidView;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.view.AdContainerView;
import com.soltebex.sdk.perf.vast.VastUtils;
import com.soltebex.sdk.perf.vpaid.VpaidView;
import com.soltebex.sdk.perf.video.VideoView;
import com.soltebex.sdk.perf.viewability.ViewabilityListener;
import app.adapter.DelegatingAdapter;

public final class InterstitialAdView extends RelativeLayout {

    public final MNGInterstitialAdActivity activity;
    public final MNGRequestAdResponse adResponse;

    public final DelegatingAdapter closeButtonHandler;
    public final ViewabilityListener obstructionListener;
    public MNGInterstitialAdActivity activityListener;

    public AdContainerView bannerView;
    public VastUtils vastView;
    public MraidView mraidController;
    public VideoView videoView;
    public VpaidView vpaidView;

    /**
     * A static helper, so callback objects can report clicks with only a view reference. The ad
     * argument is null because the view has no ad object to pass.
     */
    public static void notifyAdClicked(InterstitialAdView view) {
        MNGAdListener listener = view.activityListener;

        if (listener != null) {
            listener.onAdClicked(null);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The activity supplies itself as the context, the activity and the listener. super(activity)
     * makes the activity this view's context, which other code casts back to
     * MNGInterstitialAdActivity.
     */
    public InterstitialAdView(MNGInterstitialAdActivity activity, MNGRequestAdResponse adResponse, MNGInterstitialAdActivity activityListener, MNGInterstitialAdActivity host, ViewabilityListener obstructionListener, DelegatingAdapter closeButtonHandler) {
        super(activity);
        this.activity = activity;
        this.activityListener = activityListener;
        this.closeButtonHandler = closeButtonHandler;
        this.obstructionListener = obstructionListener;
        this.adResponse = adResponse;
        Handler handler = new Handler(activity.getMainLooper());
        // Posting defers this action until the constructor has returned and the current
        // main-thread message has finished.
        handler.post(new ViewPostAction(this, 18));
    }

    public final void notifyError(String message) {
        MNGAdListener listener = activityListener;
        // Errors arrive as plain strings and are wrapped in a new Exception. With no listener the
        // error is dropped.
        if (listener != null) {
            Exception error = new Exception(message);
            listener.onError(null, error);
        }
    }
}
