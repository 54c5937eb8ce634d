/*
 * Banner fragment that launches banners again every 30 seconds while it is resumed. It uses a
 * main-looper Handler whose runnable reposts itself before each launch.
 */
package pl.elsatec.newradio.ads.banner;

import android.os.Handler;
import android.os.Looper;

public class BannerFragment extends BannerStoreFragment implements AdStore.AdsStoreListener {

  private static final long TIMER = 30000;
  Runnable mTimer = new Runnable() {
    public void run() {
      mHandler.postDelayed(mTimer, TIMER);
      launchBanners();
    }
  };
  private Handler mHandler = new Handler(Looper.getMainLooper());

  public static BannerFragment newInstance() {
    return new BannerFragment();
  }

  protected AdStore createStore() {
    return AdStoreFactory.createAdBanner(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Removing the callback ends the self-reposting loop; without it, launches would go on while
    // the fragment is paused.
    mHandler.removeCallbacks(mTimer);
  }

  @Override
  public void onResume() {
    super.onResume();
    mHandler.postDelayed(mTimer, TIMER);
  }
}
