// Stand-in for the visual-ad SDK's listener (not served).
package com.soltebex.listener;

public interface SolteBexSDKFactoryListener {
    void onSolteBexSDKFactoryDidFinishInitializing();

    void onSolteBexSDKFactoryDidFailInitialization(Exception e);
}
