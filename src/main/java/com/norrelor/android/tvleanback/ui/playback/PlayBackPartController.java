/*
 * Base for playback screen helpers. Each helper holds the overlay fragment it serves and receives
 * setup, update, pause and resume calls from it.
 */
package com.norrelor.android.tvleanback.ui.playback;

import com.norrelor.android.tvleanback.ui.PlaybackOverlayFragment;

public abstract class PlayBackPartController {
    protected final  PlaybackOverlayFragment mOverlayFragment;

    public PlayBackPartController(PlaybackOverlayFragment fragment) {
        mOverlayFragment = fragment;
    }

    abstract public void update();
    abstract public void setup();
    abstract public void onPause();
    abstract public void onResume();
}
