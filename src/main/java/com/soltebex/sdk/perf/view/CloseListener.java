/*
 * Callback for when the user closes an ad view.
 */
package com.soltebex.sdk.perf.view;

public interface CloseListener {
    public void onClose();
}
