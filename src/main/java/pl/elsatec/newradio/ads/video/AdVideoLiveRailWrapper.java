/*
 * Plays a VPAID video ad in the wrapper's container. The constructor creates the ad view, adds it
 * and registers handlers for the loaded, stopped and error events. init then starts loading with
 * fixed parameters. When loading finishes, the ad starts and the status listener hears
 * onAdVideoStart; stop and error both end in adHadEnded. A status listener must be set before
 * loading finishes, because both paths call it.
 */
package pl.elsatec.newradio.ads.video;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.liverail.library.AdView;
import com.liverail.library.events.VPAIDEvent;
import com.liverail.library.events.VPAIDEventListener;
import com.norrelor.android.library.R;

import java.util.HashMap;
import java.util.Map;

public class AdVideoLiveRailWrapper extends AdVideoWrapper {

    public static final String TAG = "AdLiveRailWrapper";
    private AdView adView;

    public AdVideoLiveRailWrapper(Activity activity, LinearLayout containter) {
        super(activity, containter);
        // Field initializers run before this constructor body, so the three listener fields are
        // already non-null when newBannerView registers them.
        getContainer().addView(newBannerView());
    }

    public AdView newBannerView(){
        // Each call replaces adView, so dismiss, init and the event handlers act on the most
        // recent view.
        adView = new AdView(mActivity);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(lp);
        adView.addEventListener("AdLoaded", onAdLoaded);
        adView.addEventListener("AdStopped", onAdStopped);
        adView.addEventListener("AdError", onAdError);
        return adView;
    }
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void dismiss() {
        // Only pauses the ad; the view stays in the container.
        adView.pauseAd();
    }

    @Override
    public void init() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The verticals value comes from a string resource, and all three entries go to initAd
        // unchanged.
        parameters.put("LR_VERTICALS", mActivity.getString(R.string.adliver_verticls));
        parameters.put("LR_PUBLISHER_ID","YOUR_PUBLISHER_ID");
        parameters.put("LR_ADMAP","in::0");
        adView.initAd(parameters);
    }

    private final VPAIDEventListener onAdLoaded = new VPAIDEventListener() {
        @Override
        public void onEvent(VPAIDEvent vpaidEvent) {
            Log.d(TAG, "onAdLoaded");
            adView.startAd();
            adView.setBackgroundResource(R.color.dialog_fragment_video_ads_background);
            // Reached only after startAd, so the listener learns of the start once playback has
            // been requested.
            mAdVideoStatusListener.onAdVideoStart();
        }
    };
    private final VPAIDEventListener onAdStopped = new VPAIDEventListener() {
        @Override
        public void onEvent(VPAIDEvent vpaidEvent) {
            Log.d(TAG, "onAdStopped");
            adHadEnded();
        }
    };
    private final VPAIDEventListener onAdError = new VPAIDEventListener() {
        @Override
        public void onEvent(VPAIDEvent vpaidEvent) {
            Log.d(TAG, "onAdError");
            adHadEnded();
        }
    };
}
