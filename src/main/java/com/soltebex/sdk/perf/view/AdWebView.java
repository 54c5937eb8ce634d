/*
 * A web view that keeps a link to its hosting AdContainerView and to the viewability tracker,
 * handles navigation through an MraidWebViewClient, and skips drawing while it has no size.
 */
package com.soltebex.sdk.perf.view;

import android.content.Context;
import android.graphics.Canvas;

import com.soltebex.sdk.perf.base.BaseAdView;
import com.soltebex.sdk.perf.mraid.MraidWebViewClient;
import com.soltebex.sdk.perf.viewability.ViewabilityListener;

public final class AdWebView extends BaseAdView {
    public final AdContainerView adContainer;
    public final ViewabilityListener viewabilityTracker;

    public AdWebView(final Context context, final AdContainerView adContainer, final ViewabilityListener viewabilityTracker) {
        super(context);

        this.adContainer = adContainer;
        this.viewabilityTracker = viewabilityTracker;
        // The client receives this view and the mode value 3.
        this.setWebViewClient(new MraidWebViewClient(this,3));
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Before layout assigns a size, width or height is 0, so the draw is dropped instead of
        // drawing an empty surface.
        if (this.getWidth() <= 0 || this.getHeight() <= 0) {
            return;
        }
        super.draw(canvas);
    }
}
