/*
 * Base for banner providers that keeps the listener set by setBaseBannerListener and sends
 * addBanner, nextBanner, activity and remote config lookups to it.
 */
package pl.elsatec.newradio.ads.banner;

import android.app.Activity;
import android.view.View;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

public abstract class BaseBanner implements BannerProvider {
  /**
   * Null until setBaseBannerListener runs; AdStore sets it in its constructor, and every helper
   * here dereferences it.
   */
  BaseBannerListener listener;

  protected void addBanner(View banner) {
    getListener().addBanner(banner);
  }

  protected Activity getActivity() {
    return getListener().getActivity();
  }

  public BaseBannerListener getListener() {
    return listener;
  }

  protected RemoteConfigImp getRemoteConfig() {
    return getListener().getRemoteConfig();
  }

  protected void nextBanner() {
    getListener().nextBanner();
  }

  @Override
  public void setBaseBannerListener(BaseBannerListener listener) {
    this.listener = listener;
  }
}
