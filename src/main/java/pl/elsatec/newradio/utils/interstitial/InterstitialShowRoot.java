/*
 * Decides whether an interstitial ad may be shown, and forwards lifecycle calls to an
 * InterstitialStore. At construction, subclasses supply the two minimum intervals from remote
 * config. Subclasses also report whether the app shows ads. shouldShowInterstitial combines that
 * with the shared AdsSemaphore and the timestamps kept in MyPref. onResume asks the store to show
 * an ad, and destroy passes on to the store.
 */
package pl.elsatec.newradio.utils.interstitial;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

import java.util.Date;

import pl.elsatec.newradio.utils.AdsSemaphore;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public abstract class InterstitialShowRoot {
    private static final String TAG = Debug.getClassTag(InterstitialShowRoot.class);
    private final InterstitialStore mInterstitialStore;
    private long mMinTimeToShowInterstitial;
    private final long mMinTimeToShowFullScreenAds;


    public InterstitialShowRoot(InterstitialStore interstitialStore) {
        mInterstitialStore = interstitialStore;
        // Both abstract getters are called from this constructor, before any subclass field
        // initialiser has run, so implementations should derive their values only from the given
        // remote config.
        RemoteConfigImp remoteConfig = new RemoteConfigImp();
        mMinTimeToShowInterstitial = getAdvertInterestitialMinimumIntervalTime(remoteConfig);
        mMinTimeToShowFullScreenAds = getAdvertFullScreenMinimumIntervalTime(remoteConfig);
    }

    protected long getMinTime() {
        return mMinTimeToShowInterstitial;
    }

    protected abstract long getAdvertFullScreenMinimumIntervalTime(RemoteConfigImp remoteConfig);

    protected abstract long getAdvertInterestitialMinimumIntervalTime(RemoteConfigImp remoteConfig);

    public void receivedPlayerState(boolean isPlaying) {
    }

    public void destroy() {
        mInterstitialStore.destroy();
    }

    public void onResume() {
        mInterstitialStore.show();
    }

    protected InterstitialStore getInterstitialStore() {
        return mInterstitialStore;
    }

    public void onPause() {

    }

    public boolean shouldShowInterstitial() {
        // The && operator evaluates left to right and stops at the first false. So the one-shot
        // disable flag is consumed only when ads are on, and the semaphore is claimed only when
        // that flag was unset. Each elapsed time must be strictly greater than the interstitial
        // interval: with 60000 ms, a gap of exactly 60000 still blocks the ad.
        boolean shouldShow = isAppShowingAds() &&
                !isInterstitialDisabled() &&
                AdsSemaphore.getInstance().setAdsDisplaying(AdsSemaphore.INTERSTITIAL)&&
                isFullScreenTimeOutPast() &&
                timeSinceListeningEnded() > mMinTimeToShowInterstitial && timeSinceLastInterstitial() > mMinTimeToShowInterstitial;
        Log.d(TAG, "shouldShowInterstitial:: should=" + shouldShow);
        return shouldShow;
    }

    protected abstract boolean isAppShowingAds();

    protected boolean isFullScreenTimeOutPast() {
        return AdsSemaphore.getInstance().isFullScreenTimeOutPast(mMinTimeToShowFullScreenAds);
    }

    protected long timeSinceLastInterstitial() {
        Date lastinterstitialDate = MyPref.getInstance().getInterstitialShowDateTime();
        Date todayDate = new Date();
        // Returns the milliseconds elapsed since the last show time stored by
        // InterstitialStore.show.
        return todayDate.getTime() - lastinterstitialDate.getTime();
    }

    public void disableNextInterstitial() {
        MyPref.getInstance().setNextInterstitialDisabled(true);
    }

    /**
     * Reading the flag also clears it, so one disableNextInterstitial call suppresses exactly one
     * check that reaches this point.
     */
    protected boolean isInterstitialDisabled() {
        boolean isDisabled = MyPref.getInstance().isNextInterstitialDisabled();
        if (isDisabled) {
            MyPref.getInstance().setNextInterstitialDisabled(false);
        }
        return isDisabled;
    }

    protected long timeSinceListeningEnded() {
        // While playback is on, the result stays 0, which is never greater than a non-negative
        // minimum interval, so no interstitial passes during listening.
        long timeFromEndListeningInMillis = 0;
        if (!MyPref.getInstance().isPlaying()) {
            Date endListeningStamp = MyPref.getInstance().getIsPlayingTimestamp();
            Date now = new Date();
            timeFromEndListeningInMillis = now.getTime() - endListeningStamp.getTime();
        }
        return timeFromEndListeningInMillis;
    }

    /**
     * InterstitialStore casts its activity to this type and asks it whether the current moment
     * suits an ad.
     */
    public interface OnInterstitialListener {

        boolean isProperMomentToShowInterstitial();

    }
}
