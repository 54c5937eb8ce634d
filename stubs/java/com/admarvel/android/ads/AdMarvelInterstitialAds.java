// Stand-in for the AdMarvel ad SDK (not served): an interstitial; a request reports that no ad came.
package com.admarvel.android.ads;

import android.app.Activity;

import java.util.Map;

/**
 * requestNewInterstitialAd answers at once on the calling thread, with onRequestInterstitialAd and
 * then onFailedToReceiveInterstitialAd with a null network, code 204 and NO_AD; with no listener
 * set it does nothing.
 */
public class AdMarvelInterstitialAds {

    public interface AdMarvelInterstitialAdListener {
        void onRequestInterstitialAd(AdMarvelInterstitialAds interstitialAds);

        void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds interstitialAds, AdMarvelAd ad);

        void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds interstitialAds,
                                             int error, AdMarvelUtils.ErrorReason reason);

        void onCloseInterstitialAd(AdMarvelInterstitialAds interstitialAds);

        void onAdmarvelActivityLaunched(AdMarvelActivity activity, AdMarvelInterstitialAds interstitialAds);

        void onClickInterstitialAd(String url, AdMarvelInterstitialAds interstitialAds);

        void onInterstitialDisplayed(AdMarvelInterstitialAds interstitialAds);
    }

    private AdMarvelInterstitialAdListener listener;

    public AdMarvelInterstitialAds(Activity activity, int textColor, int textBackgroundColor, int textFontColor,
                                   int textBorderColor) {
    }

    public void setListener(AdMarvelInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestNewInterstitialAd(Activity activity, Map<String, Object> target, String partnerId, String siteId) {
        if (listener != null) {
            listener.onRequestInterstitialAd(this);
            listener.onFailedToReceiveInterstitialAd(null, this, 204, AdMarvelUtils.ErrorReason.NO_AD);
        }
    }
}
