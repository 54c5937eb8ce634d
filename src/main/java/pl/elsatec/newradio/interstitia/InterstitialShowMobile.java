/*
 * Runs a repeating timer that shows interstitial ads through a store picked in the constructor by
 * Google Play availability. Player-state changes and onResume arm the timer, each firing shows an
 * ad and re-arms it, and onPause cancels it; the interval values come from remote config.
 */
package pl.elsatec.newradio.interstitia;

import android.app.Activity;
import android.os.Handler;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;
import com.norrelor.android.library.utils.PremiumUtils;

import pl.elsatec.newradio.utils.GoogleConfig;
import pl.elsatec.newradio.utils.interstitial.InterstitialShowRoot;

public class InterstitialShowMobile extends InterstitialShowRoot {
    /**
     * A no-arg Handler is bound to the Looper of the thread that builds this object, so the
     * refresh runnable runs there.
     */
    private Handler mHandler = new Handler();
    private RefreshInterstitial mRefreshInterstitial = new RefreshInterstitial();


    public InterstitialShowMobile(Activity activity) {
        super(GoogleConfig.isGooglePlayAble() ? new InterstitialStoreGooglePlayService(activity) : new InterstitialStoreNoGooglePlayService(activity));
    }


    @Override
    protected long getAdvertFullScreenMinimumIntervalTime(RemoteConfigImp remoteConfig) {
        return remoteConfig.getAdvertFullScreenMinimumIntervalTime();
    }

    @Override
    protected long getAdvertInterestitialMinimumIntervalTime(RemoteConfigImp remoteConfig) {
        return remoteConfig.getAdvertInterestitialMinimumIntervalTime();
    }

    @Override
    public void receivedPlayerState(boolean isPlaying) {
        super.receivedPlayerState(isPlaying);
        registerRefresh();
    }

    @Override
    protected boolean isAppShowingAds() {
        return PremiumUtils.isAppShowingAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerRefresh();
    }

    protected void registerRefresh() {
        // Dropping any pending run first keeps at most one refresh queued, however many triggers
        // arrive.
        mHandler.removeCallbacks(mRefreshInterstitial);

        long delta = getMinTime() - timeSinceLastInterstitial();

        // Waits out the rest of the minimum interval, or a full interval once it has passed. With
        // a minimum of 60000 ms and 20000 since the last ad, it waits 40000; with 90000 since the
        // last ad, the delta is negative and it waits 60000.
        mHandler.postDelayed(mRefreshInterstitial, delta < 0 ? getMinTime() : delta);
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mRefreshInterstitial);
    }

    class RefreshInterstitial implements Runnable {

        @Override
        public void run() {
            getInterstitialStore().show();

            registerRefresh();
        }
    }

}
