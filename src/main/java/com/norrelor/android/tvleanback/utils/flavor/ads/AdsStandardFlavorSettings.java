/*
 * Ads enabled, with the interstitial id taken from the non-test id string resource.
 */
package com.norrelor.android.tvleanback.utils.flavor.ads;

import com.norrelor.android.tvleanback.R;

public class AdsStandardFlavorSettings implements AdsFlavorSettings {

    @Override
    public boolean isAdsAble() {
        return true;
    }

    @Override
    public int getInterstitialId() {
        return R.string.admarvel_interstitial_id;
    }
}
