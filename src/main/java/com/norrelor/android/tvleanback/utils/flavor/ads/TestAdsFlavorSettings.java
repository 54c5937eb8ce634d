/*
 * Ads enabled, with the interstitial id taken from the test id string resource.
 */
package com.norrelor.android.tvleanback.utils.flavor.ads;

import com.norrelor.android.tvleanback.R;

public class TestAdsFlavorSettings implements AdsFlavorSettings {
    @Override
    public boolean isAdsAble() {
        return true;
    }

    @Override
    public int getInterstitialId() {
        return R.string.admarvel_interstitial_test_id;
    }
}
