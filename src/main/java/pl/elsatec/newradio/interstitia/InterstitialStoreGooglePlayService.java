/*
 * Interstitial store used when Google Play services are available; it chains several ad providers.
 * nextAfterOgury picks a path by device country: country code fr takes the SolteBex factory path
 * and the rest take the adMarvel path. A failed or disabled factory request falls through to an
 * AdMob interstitial, and so does the end of the adMarvel path. AdMob loads and shows are routed
 * through mHandler messages, and a load failure, a successful load and a disabled provider all
 * release the AdsSemaphore slot.
 */
package pl.elsatec.newradio.interstitia;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.soltebex.SolteBexFactory;
import com.soltebex.util.MNGPreference;

import java.util.Locale;

import pl.elsatec.newradio.ads.AdMobWrapper;
import pl.elsatec.newradio.ads.SmartAdWrapper;
import pl.elsatec.newradio.utils.AdsSemaphore;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class InterstitialStoreGooglePlayService extends InterstitialStoreMobile {
    private static final String TAG = Debug.getClassTag(InterstitialShowMobile.class);

    /**
     * Code 2 shows the AdMob ad that has already loaded; MSG_LOAD_AD_MOB below, code 1, starts a
     * new load.
     */
    private static final int MSG_SHOW_ADMOB = 2;

    public InterstitialStoreGooglePlayService(Activity activity) {
        super(activity);
    }

    private final int MSG_LOAD_AD_MOB = 1;
    /**
     * Every message goes to showInterstitialOnUI on this Handler's Looper, the thread that built
     * the store, so the AdMob load and show calls run there.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showInterstitialOnUI(msg);
        }
    };
    private InterstitialAd adMobInterstitial;
    protected SolteBexFactory smartAdInterstitialsFactory;

    protected void showInterstitialOnUI(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_AD_MOB:
                // Clears the adMarvel reference before moving on to AdMob.
                adMarvelInterstitial = null;
                showAdMobInterstitial();
                break;

            case MSG_SHOW_ADMOB:
                if (adMobInterstitial != null) {
                    adMobInterstitial.show();
                } else {
                    showAdMobInterstitial();
                }
                break;
        }
    }

    private void showAdMobInterstitial() {
        // Remote config can switch AdMob off; the semaphore is still released so the ad slot is
        // not left held.
        if (getRemoteConfig().getAdvertDisableMobProvider()) {
            afterOnMobAds();
        } else {
            adMobInterstitial = AdMobWrapper.getInstance().newInterstitial(mActivity);
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.w(TAG, "Error loading adMob interstitial. Error code: " + errorCode);
                    afterOnMobAds();
                }

                @Override
                public void onAdLoaded() {
                    // Releases the semaphore before posting the show, which then runs later on
                    // mHandler's thread via MSG_SHOW_ADMOB.
                    afterOnMobAds();
                    if (adMobInterstitial != null) {
                        mHandler.sendEmptyMessage(MSG_SHOW_ADMOB);
                    }
                    Log.d(TAG, "Success loading adMob interstitial");
                }
            });
            adMobInterstitial.loadAd(AdMobWrapper.getInstance().getAdRequest());
        }
    }

    private void afterOnMobAds() {
        AdsSemaphore.getInstance().removeAdsDisplaying();
    }

    @Override
    protected void showInterstitial() {
        showRestWorldInterstitial();
    }

    @Override
    protected void nextAfterOgury() {
        // Only the region is compared: fr_FR gives FR and takes the factory path, while fr_CA
        // gives CA and takes the adMarvel path.
        Locale defaultLocale = Locale.getDefault();
        if (defaultLocale.getCountry().equalsIgnoreCase("fr")) {
            showSmartAdInterstitial();
        } else {
            showAdMarvelInterstitial();
        }
    }

    /**
     * Requests a SmartAd interstitial; if SmartAd is disabled or cannot deliver one,
     * falls back to adMob.
     */
    private void showSmartAdInterstitial() {
        Log.i(TAG, "Loading SmartAd interstitial" + getRemoteConfig().getAdvertDisableSmartAdsProvider());

        if (getRemoteConfig().getAdvertDisableSmartAdsProvider()) {
            nextAfterSmartAds();
        } else {
            //Create the factory
            smartAdInterstitialsFactory = new SolteBexFactory(mActivity);
            smartAdInterstitialsFactory.setInterstitialListener(this);
            smartAdInterstitialsFactory.setTimeOut(3);

            MNGPreference targeting = SmartAdWrapper.getInstance().getTargetAudience();

            //Request the interstitial
            try {
                // Both failure checks throw IllegalStateException, so the single catch below
                // routes each of them into launchFailed and on to the AdMob fallback.
                if (smartAdInterstitialsFactory.isBusy()) {
                    throw new IllegalStateException("Cannot get smartAd interstitial - factory is busy");
                }

                smartAdInterstitialsFactory.setPlacementId(SmartAdWrapper.AD_INTER_PLACEMENT_ID);
                if (!smartAdInterstitialsFactory.createInterstitial(targeting)) {
                    throw new IllegalStateException("Cannot get smartAd interstitial - factory cannot handle the request");
                }

            } catch (IllegalStateException e) {
                launchFailed("SmartAd Interstitial loading failed: " + e.getMessage() + ". Launching adMob interstitial");
            }
        }
    }

    @Override
    protected void launchFailed(String adsName) {
        super.launchFailed(adsName);
        nextAfterSmartAds();
    }

    private void nextAfterSmartAds() {
        showAdMobInterstitial();
    }

    @Override
    protected void nextAfterAdMarvel() {
        // When the adMarvel path finishes, the AdMob load is queued on mHandler rather than run
        // inline.
        super.nextAfterAdMarvel();
        mHandler.sendEmptyMessage(MSG_LOAD_AD_MOB);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A null token removes every pending message, so no queued load or show runs on a
        // destroyed store.
        mHandler.removeCallbacksAndMessages(null);
        adMobInterstitial = null;

        if (smartAdInterstitialsFactory != null) {
            // Only a store that reached the factory path has a factory to release.
            smartAdInterstitialsFactory.releaseMemory();
        }
    }
}
