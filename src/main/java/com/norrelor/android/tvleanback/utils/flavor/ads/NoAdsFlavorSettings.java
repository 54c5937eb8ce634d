/*
 * Ads disabled. The interstitial id still points at a real string resource, so any caller that
 * reads it gets a valid resource.
 */
package com.norrelor.android.tvleanback.utils.flavor.ads;

import com.norrelor.android.tvleanback.R;

public class NoAdsFlavorSettings implements AdsFlavorSettings {
    @Override
    public boolean isAdsAble() {
        return false;
    }

    @Override
    public int getInterstitialId() {
        return R.string.admarvel_interstitial_id; // does't matter, because ads are disabled
    }
}
