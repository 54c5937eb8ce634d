/*
 * Base for interstitial providers. It holds the listener that supplies the activity and remote
 * config, calls AdsSemaphore.removeAdsDisplaying, and reports an interstitial screen view to the
 * app's analytics.
 */
package pl.elsatec.newradio.ads.interstitia;

import android.app.Activity;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

import pl.elsatec.newradio.utils.AdsSemaphore;
import pl.elsatec.newradio.utils.MyApplication;

public abstract class BaseInterstitialProvider implements InterstitialProvider {

  private static final String INTERSIAL = "interstitial";
  /**
   * Set through setInterstitialProviderListener; getActivity and getRemoteConfig throw
   * NullPointerException if they are called before that.
   */
  private InterstitialProviderListener listener;

  protected Activity getActivity() {
    return listener.getActivity();
  }

  protected RemoteConfigImp getRemoteConfig() {
    return listener.getRemoteConfig();
  }

  public void onCreate() {
  }

  protected void removeAdsDisplaying() {
    AdsSemaphore.getInstance().removeAdsDisplaying();
  }

  protected void sendEvent() {
    MyApplication.getInstance().getAnalyticAPI().reportScreen(INTERSIAL);
  }

  public void setInterstitialProviderListener(InterstitialProviderListener listener) {
    this.listener = listener;
  }

}
