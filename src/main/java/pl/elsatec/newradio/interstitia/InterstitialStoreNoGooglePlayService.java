/*
 * Store used when GoogleConfig reports no Google Play; showInterstitial goes straight to
 * showAdMarvelInterstitial.
 */
package pl.elsatec.newradio.interstitia;

import android.app.Activity;

public class InterstitialStoreNoGooglePlayService extends InterstitialStoreMobile {


    public InterstitialStoreNoGooglePlayService(Activity activity) {
        super(activity);
    }

    @Override
    protected void showInterstitial() {
        showAdMarvelInterstitial();
    }
}
