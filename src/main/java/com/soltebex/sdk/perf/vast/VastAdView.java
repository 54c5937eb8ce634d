/*
 * Android view that carries one VAST ad's playback state: an ended flag, the ad view itself and
 * the companion configuration chosen for display.
 */
package com.soltebex.sdk.perf.vast;

import android.content.Context;

import com.soltebex.sdk.perf.base.BaseAdView;
import com.soltebex.sdk.perf.vast.util.MNGCompanionAdConfiguration;

public final class VastAdView extends BaseAdView {
    public boolean ended;
    public VastUtils vastAd;
    public MNGCompanionAdConfiguration companionConfig;

    public VastAdView(Context context) {
        super(context);
    }

}
