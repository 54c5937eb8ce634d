// Stand-in for the visual-ad SDK's listener (not served).
package com.soltebex.listener;

import android.view.View;

import com.soltebex.util.MNGFrame;

public interface MNGBannerListener {
    void bannerDidLoad(View view, int height);

    void bannerDidFail(Exception e);

    void bannerResize(MNGFrame frame);
}
