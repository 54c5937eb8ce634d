/*
 * Shows an AdMarvel banner in a fragment's ad container and passes each lifecycle call on to the
 * AdMarvelView, asking the listener for the current Activity every time. The calls must come in
 * order: onCreate picks the provider and loads targeting, onCreateView finds the container and
 * creates the view, and onActivityCreated launches banners. Launching earlier would hit null
 * fields. Subclasses hook in through createCurrentProvider, launchBanners, launchFailed and
 * nextAfterAdMarvelBanner, which runs when AdMarvel fails to deliver.
 */
package pl.elsatec.newradio.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;
import com.norrelor.android.library.R;
import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

import java.util.Map;

import pl.zalbeno.musicplayer.diagnostic.Log;

public class AdStore {

    private static final String TAG = BannerFragment.class.getCanonicalName();

    private AdMarvelView adMarvelView;
    private Map<String, Object> adMarvelTarget;

    private final RemoteConfigImp mRemoteConfig;

    protected FrameLayout adsContainer;
    protected AdsProviders currentProvider;
    protected final AdsStoreListener mAdsStoreListener;

    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    /**
     * Implemented by the host fragment; the Activity is fetched at each use rather than stored.
     */
    public interface AdsStoreListener {
        Activity getActivity();
    }

    public AdStore(AdsStoreListener listener) {
        mAdsStoreListener = listener;
        mRemoteConfig = new RemoteConfigImp();
    }

    public void onCreate() {
        currentProvider = createCurrentProvider();
        adMarvelTarget = AdMarvelWrapper.getInstance().getTargetAudience();
    }

    /**
     * The base class always picks AD_MARVEL; subclasses override this to start with another
     * provider.
     */
    protected AdsProviders createCurrentProvider(){
        return AdsProviders.AD_MARVEL;
    }

    public View onCreateView(View root) {
        adsContainer = root.findViewById(R.id.fl_ads_container);
        adMarvelView = AdMarvelWrapper.getInstance().newBannerView(mAdsStoreListener.getActivity());
        return root;
    }

    public void onActivityCreated(){
        launchBanners();
    }
    public void onStart() {
        // These null checks cover lifecycle calls that arrive before onCreateView has created the
        // view.
        if (adMarvelView != null) {
            adMarvelView.start(mAdsStoreListener.getActivity());
        }
    }

    public void onResume() {
        if (adMarvelView != null) {
            adMarvelView.resume(mAdsStoreListener.getActivity());
        }
    }

    public void onPause() {
        if (adMarvelView != null) {
            adMarvelView.pause(mAdsStoreListener.getActivity());
        }
    }

    public void onStop() {
        if (adMarvelView != null) {
            adMarvelView.stop(mAdsStoreListener.getActivity());
        }
    }

    public void onDestroy() {
        if (adMarvelView != null) {
            adMarvelView.destroy();
        }
    }

    protected void launchFailedGoToForground(String message) {
        Log.e(TAG, message);
    }

    protected  void launchFailed(String message){
        Log.e(TAG, message);
    }

    protected enum AdsProviders {ADMOB, SMART_AD, AD_MARVEL};

    /**
     * Returns true only when the current provider is AD_MARVEL, which tells an overriding
     * launchBanners whether another provider still needs launching. The result reports the choice,
     * not whether an ad loaded or whether remote config disabled AdMarvel.
     */
    public boolean launchBanners() {
        boolean isAdMarvel = currentProvider == AdsProviders.AD_MARVEL;
        if (isAdMarvel) {
            launchAdMarvelBanners();
        }
        return isAdMarvel;
    }


    private void launchAdMarvelBanners() {
        Log.i(TAG, "Launching adMarvelBanner " + mRemoteConfig.getAdvertDisableAdMarvelProvider());
        // When remote config disables AdMarvel, nothing is requested and no fallback runs from
        // here, so the container keeps whatever it held.
        if (!mRemoteConfig.getAdvertDisableAdMarvelProvider()) {

            currentProvider = AdsProviders.AD_MARVEL;

            // Cleared first so that repeated launches, such as those from BannerFragment's timer,
            // can re-add the same view, because adding a view that still has a parent throws.
            adsContainer.removeAllViews();
            adMarvelView.setListener(new AdMarvelView.AdMarvelViewListener() {
                @Override
                public void onRequestAd(AdMarvelView adMarvelView) {
                    Log.d(TAG, "onRequestAd");
                }

                @Override
                public void onClickAd(AdMarvelView adMarvelView, String url) {

                }

                @Override
                public void onClose(AdMarvelView adMarvelView) {
                    Log.d(TAG, "onClose");
                }

                @Override
                public void onReceiveAd(AdMarvelView adMarvelView) {
                    Log.d(TAG, "Success loading adMarvel banner");
                }

                @Override
                public void onFailedToReceiveAd(AdMarvelView adMarvelView, int errorCode, AdMarvelUtils.ErrorReason errorReason) {
                    // Failure is the only callback that moves on: it calls nextAfterAdMarvelBanner
                    // so a subclass can try another provider.
                    Log.d(TAG, "Error loading adMarvel banner: " + errorReason.name());
                    nextAfterAdMarvelBanner();
                }

                @Override
                public void onExpand(AdMarvelView adMarvelView) {
                    Log.d(TAG, "onExpand");
                }
            });
            // Uses the targeting map captured in onCreate. The view is added to the container
            // right away, before any result arrives.
            adMarvelView.requestNewAd(adMarvelTarget, AdMarvelWrapper.PARTNER_ID, AdMarvelWrapper.SITE_ID_BANNER);
            adsContainer.addView(adMarvelView);
        }

    }

    protected void nextAfterAdMarvelBanner() {

    }

    public RemoteConfigImp getRemoteConfig() {
        return mRemoteConfig;
    }
}
