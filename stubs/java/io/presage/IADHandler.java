// Stand-in for the Presage (Ogury) ad SDK (not served): callbacks of an interstitial request.
package io.presage;

public interface IADHandler {
    void onAdFound();

    void onAdNotFound();

    void onAdClosed();

    void onAdError(int code);

    void onAdDisplayed();
}
