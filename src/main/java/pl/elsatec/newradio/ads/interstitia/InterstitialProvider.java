/*
 * Contract for a full-screen ad source. show takes an InterstitialFinish callback and returns a
 * boolean, and the provider gets its activity and remote config from InterstitialProviderListener.
 */
package pl.elsatec.newradio.ads.interstitia;

import android.app.Activity;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

public interface InterstitialProvider {

  void onCreate();

  void onDestroy();

  void setInterstitialProviderListener(InterstitialProviderListener listener);

  boolean show(InterstitialFinish interstialFinish);

  interface InterstitialFinish {
    void onFinish();
  }

  interface InterstitialProviderListener {
    Activity getActivity();

    RemoteConfigImp getRemoteConfig();
  }
}
