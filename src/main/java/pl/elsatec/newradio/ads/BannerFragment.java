/*
 * Uses the Google Play store when GoogleConfig allows it, and the plain AdMarvel store otherwise.
 * While resumed, it relaunches banners every 30 seconds.
 */
package pl.elsatec.newradio.ads;

import android.os.Handler;

import pl.elsatec.newradio.utils.GoogleConfig;

public class BannerFragment extends BannerStoreFragment implements AdStore.AdsStoreListener {

    private static final long TIMER = 30000L;

    Handler mHandler = new Handler();
    Runnable mTimer = new Runnable() {

        @Override
        public void run() {
            // Reposts itself before launching, so the cycle keeps going until onPause removes it.
            mHandler.postDelayed(mTimer, TIMER);
            launchBanners();
        }
    };

    @Override
    protected AdStore createStore() {
        return GoogleConfig.isGooglePlayAble() ? new AdStoreGooglePlayService(this) : new AdStore(this);
    }

    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh 30000 ms cycle, and onPause removes pending runs, so cycles
        // never stack.
        mHandler.postDelayed(mTimer, TIMER);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mTimer);
    }
}
