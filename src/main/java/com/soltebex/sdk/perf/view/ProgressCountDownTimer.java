/*
 * Drives a CountdownCloseButton's progress ring. It ticks every 50 ms and turns the remaining time
 * into elapsed milliseconds for the button. On finish, it ends the button's countdown and then
 * calls the CountDownListener stored as the dispatcher's target.
 */
package com.soltebex.sdk.perf.view;

import android.os.CountDownTimer;

import app.adapter2.AdEventDispatcher;

public final class ProgressCountDownTimer extends CountDownTimer {

    public final CountdownCloseButton owner;
    public final int totalDuration;
    public final AdEventDispatcher callback;

    public ProgressCountDownTimer(final CountdownCloseButton countdownCloseButton, final long millisInFuture, final int duration, final AdEventDispatcher adEventDispatcher) {
        // 50 ms between ticks gives about 20 redraws per second.
        super(millisInFuture, 50L);
        owner = countdownCloseButton;
        totalDuration = duration;
        callback = adEventDispatcher;
    }

    @Override
    public final void onFinish() {
        // The button leaves its countdown state before the listener is told, so the listener sees
        // the final drawing state.
        CountdownCloseButton.finishCountdown(owner);
        ((CountDownListener) callback.target).onCountDownFinish();
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Elapsed time is total minus remaining: with 5000 total and 3200 left, progress is 1800.
        final int progress = (int) (totalDuration - millisUntilFinished);
        CountdownCloseButton.updateProgress(owner, progress);
    }
}
