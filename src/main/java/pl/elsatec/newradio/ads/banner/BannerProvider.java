/*
 * Contract between AdStore and one banner source. The store forwards lifecycle calls and launch,
 * and the provider reports back through BaseBannerListener to add a view or to ask for the next
 * banner.
 */
package pl.elsatec.newradio.ads.banner;

import android.app.Activity;
import android.view.View;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

public interface BannerProvider {
  boolean launch();

  void onCreate();

  void onCreateView();

  void onDestroy();

  void onPause();

  void onResume();

  void setBaseBannerListener(BaseBannerListener listener);

  interface BaseBannerListener {
    void addBanner(View banner);

    Activity getActivity();

    RemoteConfigImp getRemoteConfig();

    void nextBanner();


  }
}
