/*
 * Contract for a flavor's ads: whether they run, and which string resource holds the interstitial
 * id.
 */
package com.norrelor.android.tvleanback.utils.flavor.ads;

public interface AdsFlavorSettings {
    boolean isAdsAble();
    int getInterstitialId();
}
