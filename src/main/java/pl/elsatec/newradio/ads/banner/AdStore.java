/*
 * Holds an ordered list of banner providers and shows their views in a FrameLayout that
 * onCreateView looks up. The constructor registers the store as the listener of each provider.
 * Providers then call back addBanner to put a view on screen, and nextBanner to ask the store to
 * launch again. Lifecycle calls are forwarded to every provider in list order. onCreateView must
 * run before any provider calls addBanner, because addBanner and isShown both read adsContainer,
 * which is null until then.
 */
package pl.elsatec.newradio.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.norrelor.android.library.R;
import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

import java.util.List;

public class AdStore implements BannerProvider.BaseBannerListener {
  private static final String TAG = BannerFragment.class.getCanonicalName();
  protected final AdsStoreListener listener;
  private final RemoteConfigImp remoteConfig;
  protected List<BannerProvider> bannerProviders;
  protected FrameLayout adsContainer;
  /**
   * Index into bannerProviders of the provider that showBanner launches; with an empty provider
   * list, showBanner throws IndexOutOfBoundsException.
   */
  private int bannerIndex = 0;

  public AdStore(AdsStoreListener listener, List<BannerProvider> bannerProviders) {
    this.listener = listener;
    remoteConfig = RemoteConfigImp.getInstance();
    this.bannerProviders = bannerProviders;
    for (BannerProvider provider : bannerProviders) {
      provider.setBaseBannerListener(this);
    }
  }

  private void showBanner() {
    Log.d(TAG, "showBanner() called");
    bannerProviders.get(bannerIndex).launch();
  }

  @Override
  public void addBanner(View view) {
    Log.d(TAG, "addBanner() called with: view = [" + view + "]");
    // A view that is already a child is left in place; any other view replaces all current
    // children, so after this call the container holds just this banner.
    if (isShown(view)) return;

    adsContainer.removeAllViews();
    adsContainer.addView(view);
  }

  @Override
  public Activity getActivity() {
    return listener.getActivity();
  }

  @Override
  public RemoteConfigImp getRemoteConfig() {
    return remoteConfig;
  }

  /**
   * Compares by reference, not equals, against each direct child of adsContainer.
   */
  public boolean isShown(View view) {
    for (int i = 0; i < adsContainer.getChildCount(); i++) {
      if (adsContainer.getChildAt(i) == view) return true;
    }
    return false;
  }

  public void launchBanners() {
    showBanner();
  }

  /**
   * Called by a provider to request another banner; it launches the provider at bannerIndex again
   * through showBanner.
   */
  @Override
  public void nextBanner() {
    showBanner();
  }

  public void onActivityCreated() {
    launchBanners();
  }

  public void onCreate() {
    for (BannerProvider provider : bannerProviders) {
      provider.onCreate();
    }
  }

  public View onCreateView(View view) {
    // Stores the container that addBanner and isShown use; the inflated layout must contain
    // fl_ads_container, or this field stays null.
    adsContainer = view.findViewById(R.id.fl_ads_container);
    for (BannerProvider provider : bannerProviders) {
      provider.onCreateView();
    }
    return view;
  }

  public void onDestroy() {
    for (BannerProvider provider : bannerProviders) {
      provider.onDestroy();
    }
  }

  public void onPause() {
    for (BannerProvider provider : bannerProviders) {
      provider.onPause();
    }
  }

  public void onResume() {
    for (BannerProvider provider : bannerProviders) {
      provider.onResume();
    }
  }

  public interface AdsStoreListener {
    Activity getActivity();
  }
}
