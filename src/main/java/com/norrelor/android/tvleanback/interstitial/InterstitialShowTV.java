/*
 * TV variant of the interstitial decision logic in InterstitialShowRoot, wired to an
 * InterstitialStoreTV built from the same activity. shouldShowTVInterstitial combines the premium
 * check, the disabled switches, the ads semaphore and timing checks. The overrides supply a TV
 * premium check, a flavour-level ads switch and a TV-specific minimum interval from remote config.
 */
package com.norrelor.android.tvleanback.interstitial;

import android.app.Activity;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;
import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.tvleanback.utils.CustomFlavorSettings;

import pl.elsatec.newradio.utils.AdsSemaphore;
import pl.elsatec.newradio.utils.interstitial.InterstitialShowRoot;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class InterstitialShowTV extends InterstitialShowRoot {
    private static final String TAG = Debug.getClassTag(InterstitialShowTV.class);
    private final CustomFlavorSettings mCustomFlavorSettings = new CustomFlavorSettings();

    public InterstitialShowTV(Activity activity) {
        super(new InterstitialStoreTV(activity));
    }

    public boolean shouldShowTVInterstitial() {
        // The && chain short-circuits: setAdsDisplaying is only called once the ads and disabled
        // checks pass, and the timing checks only run if it returns true. A zero
        // timeSinceListeningEnded blocks showing.
        boolean shouldShow = isAppShowingAds() &&
                !isInterstitialDisabled() &&
                AdsSemaphore.getInstance().setAdsDisplaying(AdsSemaphore.INTERSTITIAL) &&
                isFullScreenTimeOutPast() &&
                timeSinceListeningEnded() != 0L &&
                timeSinceLastInterstitial() > getMinTime();
        Log.d(TAG, "shouldShowInterstitial:: should="+shouldShow+" "+timeSinceLastInterstitial());
        return shouldShow;
    }

    @Override
    protected boolean isInterstitialDisabled() {
        // Either switch disables interstitials: the flavour's ads setting or the base class's own
        // check.
        return !mCustomFlavorSettings.getAdsSettings().isAdsAble() || super.isInterstitialDisabled();
    }

    @Override
    protected long getAdvertFullScreenMinimumIntervalTime(RemoteConfigImp remoteConfig) {
        return remoteConfig.getAdvertFullScreenMinimumIntervalTime();
    }

    @Override
    protected long getAdvertInterestitialMinimumIntervalTime(RemoteConfigImp remoteConfig) {
        // Unlike the full-screen interval above, the interstitial interval uses the TV-specific
        // remote-config value.
        return remoteConfig.getAdvertInterestitialMinimumIntervalTimeTV();
    }

    @Override
    protected boolean isAppShowingAds() {
        return PremiumUtils.isAppShowingTVAds();
    }
}
