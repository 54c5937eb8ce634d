/*
 * Runs the interstitial ad chain for an activity that must also implement OnInterstitialListener.
 * show checks the activity's moment, records the show time in MyPref and AdsSemaphore, then calls
 * the subclass's showInterstitial. showRestWorldInterstitial tries Presage first unless remote
 * config disables it. It falls back to AdMarvel when Presage finds no ad or reports an error. An
 * AdMarvel failure passes on to nextAfterAdMarvel, which is empty here. A closed Presage ad or a
 * requested AdMarvel ad releases the AdsSemaphore.
 */
package pl.elsatec.newradio.utils.interstitial;

import android.app.Activity;
import android.util.Log;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.soltebex.listener.MNGInterstitialListener;
import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

import io.presage.IADHandler;
import io.presage.Presage;

import java.util.Date;
import java.util.Map;

import pl.elsatec.newradio.ads.AdMarvelWrapper;
import pl.elsatec.newradio.utils.AdsSemaphore;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public abstract class InterstitialStore implements MNGInterstitialListener {

    protected final Activity mActivity;
    /**
     * A single handler instance serves every Presage request, so all its callbacks route back into
     * this store's fallback chain.
     */
    private final CustomIADHandler mIADHandle;
    protected InterstitialShowRoot.OnInterstitialListener mOnInterstitialListiner;
    private final RemoteConfigImp mRemoteConfig = new RemoteConfigImp();
    protected AdMarvelInterstitialAds adMarvelInterstitial;
    protected AdMarvelActivity adMarvelActivity;
    private static final String TAG = Debug.getClassTag(InterstitialStore.class);

    public InterstitialStore(Activity activity) {
        // The cast throws ClassCastException when the activity does not implement
        // OnInterstitialListener.
        mOnInterstitialListiner = (InterstitialShowRoot.OnInterstitialListener) activity;
        mActivity = activity;
        mIADHandle = new CustomIADHandler();
        // Presage gets the base context and is started once per store, before any adToServe call
        // made in showOguryAds.
        Presage.getInstance().setContext(activity.getBaseContext());
        Presage.getInstance().start();
    }

    public void show() {
        if ((mOnInterstitialListiner).isProperMomentToShowInterstitial()) {
            // Both timestamps are stored before any provider is asked for an ad. The intervals
            // checked in InterstitialShowRoot therefore count from this attempt, even if every
            // provider then fails.
            MyPref.getInstance().setInterstitialShowDateTime(new Date());
            AdsSemaphore.getInstance().setLastFullTImeAds(System.currentTimeMillis());
            showInterstitial();
        }
    }

    protected abstract void showInterstitial();

    protected void showRestWorldInterstitial() {
        // When the remote flag disables Presage, control goes straight to the AdMarvel step.
        if (!getRemoteConfig().getAdvertDisableOguryProvider()) {
            showOguryAds();
        } else {
            nextAfterOgury();
        }
    }

    private void showOguryAds() {
        Presage.getInstance().adToServe(mIADHandle);
    }

    /**
     * Subclasses may override this to insert steps between Presage and AdMarvel; by default it
     * goes straight to AdMarvel.
     */
    protected void nextAfterOgury() {
        showAdMarvelInterstitial();
    }

    protected void showAdMarvelInterstitial() {
        Log.d(TAG, "showAdMarvelInterstitial() " + isAdMarvelDisabled());
        if (isAdMarvelDisabled()) {
            nextAfterAdMarvel();
        } else {

            // A fresh interstitial object is created for each attempt and kept in the field, and
            // its listener is attached before requestNewInterstitialAd runs.
            adMarvelInterstitial = AdMarvelWrapper.getInstance().newInterstitial(mActivity);
            AdMarvelUtils.enableLogging(true);
            Map<String, Object> targetApplicationMap = AdMarvelWrapper.getInstance().getTargetAudience();

            adMarvelInterstitial.setListener(new AdMarvelInterstitialAds.AdMarvelInterstitialAdListener() {
                @Override
                public void onRequestInterstitialAd(AdMarvelInterstitialAds interstitialAds) {
                    pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "Success loading adMarvel interstitial");
                    AdsSemaphore.getInstance().removeAdsDisplaying();
                }

                @Override
                public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds interstitialAds, AdMarvelAd ad) {
                    pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "onReceiveInterstitialAd");
                }

                @Override
                public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds interstitialAds, int error, AdMarvelUtils.ErrorReason reason) {
                    pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "onFailedToReceiveInterstitialAd");
                    // The reason is logged at error level, and the chain moves on to
                    // nextAfterAdMarvel, which does nothing unless a subclass overrides it.
                    launchFailedGoToForeground("Error loading adMarvel interstitial: " + reason.toString());
                    nextAfterAdMarvel();
                }

                @Override
                public void onCloseInterstitialAd(AdMarvelInterstitialAds interstitialAds) {
                    pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "onCloseInterstitialAd");

                }

                @Override
                public void onAdmarvelActivityLaunched(AdMarvelActivity admarvelActivityInstance, AdMarvelInterstitialAds interstitialAdsInstance) {
                    pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "onAdmarvelActivityLaunched");
                    // Keeps the launched AdMarvel activity in adMarvelActivity.
                    assignAdMarvelActivity(true, admarvelActivityInstance);
                }

                @Override
                public void onClickInterstitialAd(String url, AdMarvelInterstitialAds interstitialAds) {
                    pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "onClickInterstitialAd");
                }

                @Override
                public void onInterstitialDisplayed(AdMarvelInterstitialAds interstitialAds) {
                    pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "onInterstitialDisplayed");
                }
            });
            requestNewInterstitialAd(targetApplicationMap);
        }
    }

    protected void nextAfterAdMarvel() {

    }

    public RemoteConfigImp getRemoteConfig() {
        return mRemoteConfig;
    }

    protected abstract boolean isAdMarvelDisabled();


    /**
     * With assign true, the activity is cast to AdMarvelActivity and stored. With false, any
     * stored activity is finished, but the field keeps its reference.
     */
    private void assignAdMarvelActivity(boolean assign, Activity activity) {
        if (assign) {
            adMarvelActivity = (AdMarvelActivity) activity;
        } else {
            if (adMarvelActivity != null) {
                adMarvelActivity.finish();
            }
        }
    }

    @Override
    public void interstitialDidLoad() {
        pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "SmartAd interstitial did load");
    }

    @Override
    public void interstitialDidFail(Exception e) {
        launchFailed("SmartAd interstitial did fail :" + e.toString() + ". Launching adMob interstitial");
    }

    /**
     * Both failure hooks only log at error level here, and subclasses can override them to react.
     */
    protected void launchFailedGoToForeground(String info) {
        pl.zalbeno.musicplayer.diagnostic.Log.e(TAG, info);
    }

    protected void launchFailed(String info) {
        pl.zalbeno.musicplayer.diagnostic.Log.e(TAG, info);
    }

    @Override
    public void interstitialDisappear() {
        pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "SmartAd interstitial disappeared");
    }

    protected abstract void requestNewInterstitialAd(Map<String, Object> targetApplicationMap);

    /**
     * Drops this store's reference to the last AdMarvel interstitial; InterstitialShowRoot.destroy
     * calls this.
     */
    public void destroy() {
        adMarvelInterstitial = null;
    }

    /**
     * Receives Presage results. No ad or an error continues the chain through nextAfterOgury. A
     * closed ad releases the AdsSemaphore slot claimed in
     * InterstitialShowRoot.shouldShowInterstitial.
     */
    private class CustomIADHandler implements IADHandler {
        @Override
        public void onAdFound() {
            Log.d(TAG, "onAdFound() called");
        }

        @Override
        public void onAdNotFound() {
            Log.d(TAG, "onAdNotFound() called");
            nextAfterOgury();

        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed() called");
            AdsSemaphore.getInstance().removeAdsDisplaying();
        }

        @Override
        public void onAdError(int i) {
            Log.d(TAG, "onAdError() called with: " + "i = [" + i + "]");
            nextAfterOgury();
        }

        @Override
        public void onAdDisplayed() {
            Log.d(TAG, "onAdDisplayed() called");
        }
    }
}
