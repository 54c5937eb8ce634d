/*
 * Adds SmartAd (SolteBexFactory) and AdMob banners to the AdMarvel store, with a fallback chain
 * that ends at AdMob. The first provider is SMART_AD when the default locale's country is "fr",
 * and AD_MARVEL otherwise. A busy, refusing, failing or remote-disabled SmartAd falls back to
 * AdMob directly. An AdMarvel failure falls back to AdMob through a Handler message.
 */
package pl.elsatec.newradio.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.util.MNGFrame;
import com.norrelor.android.library.R;

import java.util.Locale;

import pl.elsatec.newradio.utils.ConstMethods;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class AdStoreGooglePlayService extends AdStore implements MNGBannerListener {

    private static final String TAG = BannerFragment.class.getCanonicalName();

    private AdView adMobView;
    private SolteBexFactory factory;

    private static final int MSG_LOAD_AD_MOB = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the store, so the
     * AdMob launch posted after an AdMarvel failure runs there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_AD_MOB) {
                launchAdMobBanners();
            }
        }
    };

    public AdStoreGooglePlayService(AdsStoreListener listener) {
        super(listener);
    }

    @Override
    public View onCreateView(View root) {
        View v = super.onCreateView(root);
        // Created after super.onCreateView so that adsContainer already exists; initSmartAds
        // registers this store as the factory's banner listener.
        adMobView = AdMobWrapper.getInstance().newBannerView(mAdsStoreListener.getActivity());
        initSmartAds();
        return v;
    }

    private void initSmartAds() {
        SmartAdWrapper.getInstance().initBanners(mAdsStoreListener.getActivity(), this);
        factory = SmartAdWrapper.getInstance().getBannersFactory();
        SolteBexFactory.setDebugModeEnabled(true);
    }

    private void launchSmartAdBanners() {
        Log.i(TAG, "Launching smartAdBanner");
        if (getRemoteConfig().getAdvertDisableSmartAdsProvider()) {
            nextAfterSmartAds();
        } else {
            currentProvider = AdsProviders.SMART_AD;

            int screenWidth = ConstMethods.getScreenWidthInDp(mAdsStoreListener.getActivity());
            getBannerHeight();
            try {
                // A busy factory and a refused createBanner both become an IllegalStateException,
                // so the single catch sends them to launchFailed, which falls back to AdMob.
                if (factory.isBusy()) {
                    throw new IllegalStateException("Cannot get smartAd banner - factory is busy");
                } else {
                    factory.setPlacementId(SmartAdWrapper.AD_BANNER_PLACEMENT_ID);
                    if (!factory.createBanner(new MNGFrame(screenWidth, getBannerHeight()), SmartAdWrapper.getInstance().getTargetAudience())) {
                        throw new IllegalStateException("SmartAds factory cannot handle the createBanner call");
                    }
                }
            } catch (IllegalStateException e) {
                launchFailed(e.getMessage());
            }
        }
    }

    private int getBannerHeight() {
        return mAdsStoreListener.getActivity().getResources().getInteger(R.integer.smart_ad_banner_height);
    }


    @Override
    public void onResume() {
        if (adMobView != null) {
            adMobView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Drops any pending AdMob launch so that it cannot run after the views are destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // An IllegalStateException from releasing the SmartAd factory is only logged, so the AdMob
        // and AdMarvel cleanup below still runs.
        try {
            releaseMemory();
        } catch (IllegalStateException e) {
            Log.w(TAG, e.getMessage());
        }
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();
    }

    public void releaseMemory() {
        factory.releaseMemory();
    }

    @Override
    protected AdsProviders createCurrentProvider() {
        // For example, a default locale with country "FR" starts with SMART_AD, while an empty or
        // any other country gives AD_MARVEL.
        return Locale.getDefault().getCountry().equalsIgnoreCase("fr") ? AdsProviders.SMART_AD : AdsProviders.AD_MARVEL;
    }

    /**
     * Always returns true. Once any fallback has run, currentProvider is ADMOB, so later timer
     * launches skip AdMarvel and SmartAd and go straight to AdMob.
     */
    @Override
    public boolean launchBanners() {
        if(!super.launchBanners()){
            if (currentProvider == AdsProviders.SMART_AD) {
                launchSmartAdBanners();
            } else {
                launchAdMobBanners();
            }
        }
        return true;
    }

    @Override
    protected void launchFailed(String message) {
        super.launchFailed(message);
        nextAfterSmartAds();
    }

    private void nextAfterSmartAds() {
        launchAdMobBanners();
    }

    @Override
    protected void nextAfterAdMarvelBanner() {
        super.nextAfterAdMarvelBanner();
        // Posted to the handler instead of being called directly, so the AdMob launch runs later
        // on the handler's thread rather than inside the AdMarvel callback.
        mHandler.sendEmptyMessage(MSG_LOAD_AD_MOB);
    }

    private void launchAdMobBanners() {
        Log.i(TAG, "Launching adMobBanner" + getRemoteConfig().getAdvertDisableMobProvider());
        // If remote config disables AdMob, the current content stays and the chain ends.
        if (!getRemoteConfig().getAdvertDisableMobProvider()) {
            currentProvider = AdsProviders.ADMOB;
            adsContainer.removeAllViews();
            adsContainer.addView(adMobView);
            adMobView.loadAd(AdMobWrapper.getInstance().getAdRequest());
        }
    }

    @Override
    public void bannerDidLoad(View view, int preferredHeightDP) {
        Log.d(TAG, "bannerDidLoad " + preferredHeightDP);
        adsContainer.removeAllViews();
        adsContainer.addView(view);
        resizeIfNeed(preferredHeightDP);
    }

    /**
     * Only shrinks the view: when the preferred height is above the resource height, the first
     * child's height is set to the resource height in pixels. With a resource of 50, a preferred
     * 100 dp becomes 50 dp, while 40 dp is left as it is.
     */
    private void resizeIfNeed(int preferredHeightDP) {
        int size = getBannerHeight();
        if (preferredHeightDP > size) {
            adsContainer.getChildAt(0).getLayoutParams().height = Utils.convertDpToPixel(mAdsStoreListener.getActivity(), size);
            adsContainer.requestLayout();
        }
    }

    @Override
    public void bannerResize(MNGFrame frame) {
        resizeIfNeed(frame.getHeight());
    }

    @Override
    public void bannerDidFail(Exception e) {
        launchFailed("SmartAd banner loading failed: " + e.getMessage() + ". Launching adMob banners");
    }

}
