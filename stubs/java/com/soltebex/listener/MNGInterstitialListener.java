// Stand-in for the visual-ad SDK's listener (not served).
package com.soltebex.listener;

public interface MNGInterstitialListener {
    void interstitialDidLoad();

    void interstitialDidFail(Exception e);

    void interstitialDisappear();

    default void interstitialDidShown() { }
}
