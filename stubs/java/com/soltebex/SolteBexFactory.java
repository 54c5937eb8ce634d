// Stand-in for the visual-ad SDK's factory (not served): it initialises, and every ad load reports "no ad".
package com.soltebex;

import android.app.Activity;
import android.content.Context;

import com.soltebex.listener.BluestackThumbnailListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.SolteBexSDKFactoryListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

public class SolteBexFactory {
    public interface ClickListener { void onAdClicked(); }

    private static boolean initialized;
    private static SolteBexSDKFactoryListener factoryListener;

    private String placementId;
    private MNGBannerListener bannerListener;
    private MNGInterstitialListener interstitialListener;
    private BluestackThumbnailListener thumbnailListener;

    public SolteBexFactory(Activity activity) { }

    public static void setDebugModeEnabled(boolean enabled) { }

    public static void setSolteBexSDKFactoryListener(SolteBexSDKFactoryListener listener) { factoryListener = listener; }

    public static void initialize(Context context, String key) {
        initialized = true;
        if (factoryListener != null) factoryListener.onSolteBexSDKFactoryDidFinishInitializing();
    }

    public static boolean isInitialized() { return initialized; }

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setBannerListener(MNGBannerListener listener) { bannerListener = listener; }

    public void setInterstitialListener(MNGInterstitialListener listener) { interstitialListener = listener; }

    public void setThumbnailListener(BluestackThumbnailListener listener) { thumbnailListener = listener; }

    public void setClickListener(ClickListener listener) { }

    public void setTimeOut(int seconds) { }

    public boolean isBusy() { return false; }

    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        loadBanner();
        return true;
    }

    public boolean createInterstitial(MNGPreference preference) {
        loadInterstitial();
        return true;
    }

    public void loadBanner() {
        if (bannerListener != null) bannerListener.bannerDidFail(noAd());
    }

    public void loadInterstitial() {
        if (interstitialListener != null) interstitialListener.interstitialDidFail(noAd());
    }

    public void showThumbnail(Activity activity) { }

    public void hideThumbnail(Activity activity) { }

    public void releaseMemory() {
        bannerListener = null;
        interstitialListener = null;
        thumbnailListener = null;
    }

    private Exception noAd() { return new Exception("No ad for " + placementId); }
}
