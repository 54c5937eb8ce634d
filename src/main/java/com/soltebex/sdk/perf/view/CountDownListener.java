/*
 * Callback fired when a close-button countdown finishes.
 */
package com.soltebex.sdk.perf.view;

public interface CountDownListener {
    public void onCountDownFinish();
}
