/*
 * Shows a banner ad through the AdMarvel SDK in the container given to the base class. init first
 * builds the banner view, adds it to the container and requests an ad with the targeting map read
 * in the constructor. It then initializes the SDK with the ADCOLONY publisher id. onResume and
 * onPause forward to that view, dismiss empties the container, banner callbacks only log and
 * interstitial callbacks do nothing.
 */
package pl.elsatec.newradio.ads.video;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;

import java.util.HashMap;
import java.util.Map;

import pl.elsatec.newradio.ads.AdsUtils;
import pl.elsatec.newradio.utils.AdOpenMediaHelp;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class AdVideoColonyWrapper extends AdVideoWrapper implements AdMarvelView.AdMarvelViewListener, AdMarvelInterstitialAds.AdMarvelInterstitialAdListener  {

    public static final String PARTNER_ID = "YOUR_PARTNER_ID";
    public static final String SITE_ID_INTERSTITIAL="YOUR_SITE_ID";

    private static final String TAG = "AdColonyWrapper";

    private Map<String, Object> adMarvelTarget;
    /**
     * Assigned only in init through createMarvelView, so init must run before onResume or onPause
     * dereference it.
     */
    private AdMarvelView mAdMarvelView;

    public AdVideoColonyWrapper(Activity activity, LinearLayout container) {
        super(activity, container);
        adMarvelTarget = AdOpenMediaHelp.getTargetAudience();
    }



    @Override
    public void onResume() {
        mAdMarvelView.resume(mActivity);
    }

    @Override
    public void onPause() {
        mAdMarvelView.pause(mActivity);
    }

    @Override
    public void dismiss() {
        // Removes every child of the container, including the banner view added in
        // createMarvelView.
        getContainer().removeAllViews();
    }

    @Override
    public void init() {
        createMarvelView();
        initialAdColony();
    }

    private void initialAdColony() {
        Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<>();
        publisherIds.put(AdMarvelUtils.SDKAdNetwork.ADCOLONY, AdsUtils.getAdsIdentification());
        AdMarvelUtils.initialize(mActivity, publisherIds);
        // setWebContentsDebuggingEnabled exists only from API 19 and applies to every WebView in
        // the process. The flag test limits it to debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }



    private void createMarvelView() {
        mAdMarvelView = AdOpenMediaHelp.newBannerView(mActivity);
        getContainer().addView(mAdMarvelView);
        // Sends the targeting map together with the partner and site ids; the listener is attached
        // only after this request is issued.
        mAdMarvelView.requestNewAd(adMarvelTarget, PARTNER_ID, SITE_ID_INTERSTITIAL, mActivity);
        mAdMarvelView.setEnableClickRedirect(true);
        mAdMarvelView.setDisableAnimation(false);
        mAdMarvelView.setListener(this);
    }


    /**
     * No interstitial ad is requested in this class, so these callbacks are left empty.
     */
    @Override
    public void onRequestInterstitialAd(AdMarvelInterstitialAds view) {

    }

    @Override
    public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds view, AdMarvelAd ad) {

    }

    @Override
    public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, AdMarvelInterstitialAds view, int errorCode, AdMarvelUtils.ErrorReason errorReason) {

    }

    @Override
    public void onCloseInterstitialAd(AdMarvelInterstitialAds view) {

    }

    @Override
    public void onAdmarvelActivityLaunched(AdMarvelActivity activity, AdMarvelInterstitialAds view) {

    }

    @Override
    public void onClickInterstitialAd(String url, AdMarvelInterstitialAds view) {

    }

    @Override
    public void onInterstitialDisplayed(AdMarvelInterstitialAds view) {

    }

    @Override
    public void onReceiveAd(AdMarvelView view) {
        Log.d(TAG, "onReceiveAd");
    }

    @Override
    public void onFailedToReceiveAd(AdMarvelView view, int errorCode, AdMarvelUtils.ErrorReason errorReason) {
        Log.d(TAG, "onFailedToReceiveAd" + errorReason.name());
    }

    @Override
    public void onClickAd(AdMarvelView view, String urlString) {
        Log.d(TAG, "onClickAd");
    }

    @Override
    public void onRequestAd(AdMarvelView view) {
        Log.d(TAG, "onRequestAd");
    }

    @Override
    public void onExpand(AdMarvelView view) {

    }

    @Override
    public void onClose(AdMarvelView view) {

    }
}
