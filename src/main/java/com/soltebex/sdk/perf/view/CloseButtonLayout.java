/*
 * Full-size overlay that blocks touches to whatever lies beneath it and shows a
 * CountdownCloseButton on top. Its first child is a blank view that consumes touches, and the
 * close button is laid out from a ViewSizeConfig. startCloseCountdown reveals the button and runs
 * its countdown, passing the finish on to a CountDownListener. The overridden addView methods
 * insert new children at index 1, between the blocker and the button.
 */
package com.soltebex.sdk.perf.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import listeners.CloseClickListener;
import listeners.ConsumeTouchListener;
import app.adapter2.AdEventDispatcher;

import com.soltebex.sdk.perf.util.AdTrackingSettings;
import com.soltebex.sdk.perf.util.ViewSizeConfig;

public final class CloseButtonLayout extends RelativeLayout {
    public final CountdownCloseButton closeButton;
    public final ViewSizeConfig sizeConfig;
    /**
     * Set through setOnCloseListener.
     */
    public CloseListener closeListener;

    public CloseButtonLayout(final Context context, String imageUrl, final ViewSizeConfig config, boolean hide) {
        super(context);
        final View blockingView = new View(this.getContext());
        blockingView.setOnTouchListener(new ConsumeTouchListener(1));
        // super.addView bypasses the override below, so the blocker lands at index 0 beneath
        // everything else.
        super.addView(blockingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.sizeConfig = config;
        final CountdownCloseButton btn = new CountdownCloseButton(this.getContext(), imageUrl);
        if (hide) {
            btn.setVisibility(GONE);
        } else {
            btn.setVisibility(VISIBLE);
        }
        btn.setOnClickListener(new CloseClickListener(this, 5));
        // Added with super.addView after the blocker, so it sits at index 1 until other children
        // are inserted below it.
        super.addView(btn, AdTrackingSettings.closeButtonLayoutParams(config));
        closeButton = btn;
    }

    /**
     * Shows the button even if it was created hidden. n is the countdown length in milliseconds,
     * and the dispatcher wraps the listener with code 28; ProgressCountDownTimer later casts its
     * target back to CountDownListener.
     */
    public final void startCloseCountdown(final int n, final CountDownListener countDownListener) {
        closeButton.setVisibility(VISIBLE);
        closeButton.startCountdown(n, new AdEventDispatcher(countDownListener, 28));
    }

    public final CountdownCloseButton getCloseButton() {
        return closeButton;
    }

    @Override
    public final void addView(final View view, final ViewGroup.LayoutParams layoutParams) {
        // With children [blocker, button], inserting at 1 gives [blocker, view, button], so the
        // close button stays on top.
        addView(view, 1, layoutParams);
    }

    public final void setOnCloseListener(final CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * An overload that takes a boolean, separate from View.setVisibility(int). Showing the button
     * reapplies its layout params from sizeConfig.
     */
    public final void setVisibility(final boolean b) {
        final CountdownCloseButton closeButton = this.closeButton;
        if (b) {
            closeButton.setLayoutParams(AdTrackingSettings.closeButtonLayoutParams(this.sizeConfig));
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    @Override
    public final void addView(final View view) {
        // Same index-1 insertion as the two-argument overload, which keeps the close button above
        // added content.
        addView(view, 1);
    }
}
