/*
 * Activity that displays an interstitial through one of two paths. getAdView() first tries to take
 * a PlaybackStateMachine waiting in InterstitialAd2's shared map under this activity's listener
 * id. If it finds one, it returns an empty FrameLayout, into which addView() later places the
 * presenter's views, and presenter events arrive through onAdEvent(). Otherwise it builds an
 * InterstitialAdView, and this activity serves as its MNGAdListener. On either path, clicks stop
 * the close timer and report a click, errors and close events finish the activity, and onDestroy()
 * releases whatever path was used.
 */
package com.soltebex.sdk.perf.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnelia.bluestack.ads.adpresenter.AdClickedEvent;
import com.zalnelia.bluestack.ads.adpresenter.AdClosedEvent;
import com.zalnelia.bluestack.ads.adpresenter.AdErrorEvent;
import com.zalnelia.bluestack.ads.adpresenter.AdEvent;
import com.soltebex.sdk.perf.view.AdEventListener;
import com.zalnelia.bluestack.ads.adpresenter.AdImpressionEvent;
import com.zalnelia.bluestack.ads.adpresenter.AdPresenterHost;
import com.zalnelia.bluestack.ads.adpresenter.CloseCountdownEvent;
import com.zalnelia.bluestack.ads.adpresenter.PlaybackStateMachine;
import com.soltebex.sdk.perf.base.BaseAdActivity;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.mraid.MraidView;
import com.soltebex.sdk.perf.util.ImpressionWebView;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.sdk.perf.viewability.ViewabilityListener;
import com.soltebex.sdk.perf.viewability.OmidSessionManager;
import tasks.ViewPostAction;
import app.adapter.DelegatingAdapter;
import app.adapter2.AdEventDispatcher;

public class MNGInterstitialAdActivity
        extends BaseAdActivity
        implements MNGAdListener, AdPresenterHost, AdEventListener
{
    private InterstitialAdView mInterstitialAdView;
    private ImpressionWebView mImpressionWebView;
    private PlaybackStateMachine adPresenter;
    private FrameLayout adContainerView;
    private String TAG = "MNGInterstitialAdActivity";

    /**
     * Static accessors let helper objects built with this activity reach its private presenter and
     * ad view.
     */
    public static PlaybackStateMachine getAdPresenter(MNGInterstitialAdActivity activity) {
        return activity.adPresenter;
    }

    public static InterstitialAdView getInterstitialAdView(MNGInterstitialAdActivity activity) {
        return activity.mInterstitialAdView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getAdView() {
        // The key is the listener id set up by the base activity. It must match the key the ad
        // used when it stored its presenter.
        String mNGKey = mAdListenerId;
        // Locking on the class the ad uses keeps the read-and-remove on the shared HashMap atomic.
        // Because the entry is removed, a later destroy() on the ad finds nothing, and this
        // activity becomes responsible for releasing the presenter.
        synchronized (InterstitialAd2.class) {
            adPresenter = (PlaybackStateMachine) InterstitialAd2.pendingPresenters.remove(mNGKey);
        }
        if (adPresenter != null) {
            MNGDebugLog.d(TAG, "Displaying ad via AdPresenter");
            adContainerView = new FrameLayout(MNGInterstitialAdActivity.this);
            Handler handler = new Handler(getMainLooper());
            // The posted action runs after getAdView() has returned its container, so the
            // container can be installed before the action uses it.
            handler.post(new ViewPostAction(MNGInterstitialAdActivity.this, 17));
            return adContainerView;
        }
        MNGDebugLog.d(TAG, "Displaying ad via MNGInterstitialAdView");
        mInterstitialAdView =
                new InterstitialAdView(this,
                        mAdResponse,
                        this,
                        this,
                        createObstructionListener(),
                        new DelegatingAdapter(this, 23));
        return mInterstitialAdView;
    }

    private ViewabilityListener createObstructionListener() {
        // Each call creates a new dispatcher bound to this activity.
        return new AdEventDispatcher(this, 24);
    }

    @Override
    public void onDestroy() {
        if (this.mInterstitialAdView != null) {
            // The listener is cleared first, so callbacks raised while the child views are
            // destroyed no longer reach this finishing activity.
            this.mInterstitialAdView.activityListener = null;
            MraidView mraidView = mInterstitialAdView.mraidController;
            // Only the first non-null view in this order is destroyed: MRAID, then banner, VAST,
            // VPAID, video.
            if (mraidView != null) {
                mraidView.destroy();
                mInterstitialAdView.mraidController = null;
            } else if (mInterstitialAdView.bannerView != null) {
                mInterstitialAdView.bannerView.destroy();
                mInterstitialAdView.bannerView = null;
            } else if (mInterstitialAdView.vastView != null) {
                mInterstitialAdView.vastView.destroy();
                mInterstitialAdView.vastView = null;
            } else if (mInterstitialAdView.vpaidView != null) {
                mInterstitialAdView.vpaidView.destroy();
                mInterstitialAdView.vpaidView = null;
            } else if (mInterstitialAdView.videoView != null) {
                mInterstitialAdView.videoView.destroy();
                mInterstitialAdView.videoView = null;
            }
            // Detaching from the parent keeps the removed view from staying in the hierarchy after
            // the activity goes away.
            if (this.mInterstitialAdView.getParent() != null && this.mInterstitialAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.mInterstitialAdView.getParent()).removeView(this.mInterstitialAdView);
            }
            mInterstitialAdView = null;
        }
        if (mImpressionWebView != null) {
            mImpressionWebView.destroy();
            mImpressionWebView = null;
        }
        // The presenter is released but the field keeps its reference.
        if (adPresenter != null) {
            adPresenter.release();
        }
        if (adContainerView != null) {
            adContainerView.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void notfiyAdCompleted(MNGAd ad) {
        // Bridges the listener callback to the base activity's completion handling.
        notfiyAdCompleted();
    }

    @Override
    public void onAdLoaded(MNGAd ad) {
    }

    @Override
    public void onAdShown() {
        starVastVideoContainer();
    }

    @Override
    public void onAdShownVpaid() {
        starVpaidContainer();
    }

    @Override
    public void onError(MNGAd ad, Exception ice) {
        finish();
    }

    @Override
    public void onAdClicked(MNGAd ad) {
        // The close timer is stopped before the click is reported, on both the view path and the
        // presenter path.
        closeTimer();
        notfiyAdClicked();
    }

    public void useCustomCloseChanged(boolean useCustomClose) {
        // A true value means the ad draws its own close control, so the interstitial's close
        // button is hidden; a false value shows it.
        if (!useCustomClose) {
            showInterstitialCloseButton();
        } else {
            hideInterstitialCloseButton();
        }
    }

    @Override
    public void addView(View customAdView) {
        // Each presenter view fills the container and is centred. This needs adContainerView,
        // which exists only on the presenter path of getAdView().
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        adContainerView.addView(customAdView, params);
    }

    @Override
    public Activity getActivity() {
        return MNGInterstitialAdActivity.this;
    }

    @Override
    public void onAdEvent(AdEvent event) {
        if (event instanceof AdImpressionEvent) {
            // The close button is registered as a friendly obstruction before the impression is
            // reported, so it does not count against viewability.
            OmidSessionManager.getInstance().addFriendlyObstructions(adContainerView, mCloseableContainer.getCloseButton());
            OmidSessionManager.getInstance().notifyImpression(adContainerView);
        } else if (event instanceof AdClickedEvent) {
            closeTimer();
            notfiyAdClicked();
        } else if (event instanceof AdErrorEvent) {
            Exception exception = ((AdErrorEvent) event).exception;
            // The error is logged with the exception's message, and the activity is then finished,
            // just as a close event finishes it.
            MNGDebugLog.e("MNGInterstitialAdActivity", exception.getMessage());
            finish();
        } else if (event instanceof AdClosedEvent) {
            finish();
        } else if (event instanceof CloseCountdownEvent) {
            CloseCountdownEvent timerElapsed = (CloseCountdownEvent) event;
            // The event's duration is passed on so the close button shows a countdown.
            showCloseButtonCountDown(timerElapsed.duration);
        }
    }
}
