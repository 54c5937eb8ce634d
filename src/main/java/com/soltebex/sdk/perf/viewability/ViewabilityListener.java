package com.soltebex.sdk.perf.viewability;

import android.view.View;

/**
 * Viewability Listener
 *
 * <p>Receives the views that are registered for and unregistered from viewability tracking.</p>
 */
public interface ViewabilityListener {

    /**
     * Register View
     *
     * @param view to register
     */
    void registerView(View view);

    /**
     * Unregister View
     *
     * @param view to unregister
     */
    void unregisterView(View view);
}
