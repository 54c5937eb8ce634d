/*
 * TV ad store that always shows interstitials through the inherited AdMarvel path, whose on/off
 * switch comes from a TV-specific remote-config flag. Before each request, it adds screen size,
 * device manufacturer and app name to the caller's targeting map. It then requests with the TV
 * partner id and the interstitial id chosen by the flavour's ads settings.
 */
package com.norrelor.android.tvleanback.interstitial;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.utils.CustomFlavorSettings;

import java.util.Map;

import pl.elsatec.newradio.utils.interstitial.InterstitialStore;

public class InterstitialStoreTV extends InterstitialStore {
    private final CustomFlavorSettings mCustomFlavorSettings = new CustomFlavorSettings();

    public InterstitialStoreTV(Activity activity) {
        super(activity);
    }

    @Override
    protected void showInterstitial() {
        showAdMarvelInterstitial();
    }

    @Override
    protected boolean isAdMarvelDisabled() {
        return getRemoteConfig().getAdvertDisableAdMarvelTVProvider();
    }

    @Override
    protected void requestNewInterstitialAd(Map<String, Object> extraTargetingData) {
        // Mutates the caller's map in place: the keys width, height, mf and app_name overwrite any
        // entries already under those names.
        addScreenMetrics(extraTargetingData);
        addManufacture(extraTargetingData);
        addName(extraTargetingData);
        adMarvelInterstitial.requestNewInterstitialAd(
                mActivity,
                extraTargetingData,
                mActivity.getString(R.string.admarvel_partner_tv_id),
                mActivity.getString(mCustomFlavorSettings.getAdsSettings().getInterstitialId()));
    }

    private void addManufacture(Map<String, Object> extraTargetingData) {
        extraTargetingData.put("mf", Build.MANUFACTURER);
    }

    private void addName(Map<String, Object> extraTargetingData) {
        extraTargetingData.put("app_name", mActivity.getString(R.string.app_name));
    }

    private void addScreenMetrics(Map<String, Object> extraTargetingData) {
        // getMetrics fills the pixel size of the default display; on a 1920x1080 screen,
        // width=1920 and height=1080 are stored as Integer values.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        extraTargetingData.put("width", width);
        extraTargetingData.put("height", height);
    }
}
