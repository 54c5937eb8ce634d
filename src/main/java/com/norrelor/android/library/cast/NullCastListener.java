/*
 * Implementation of CastListener that does nothing, for use when casting is not set up. Register,
 * button and lifecycle calls are ignored.
 */
package com.norrelor.android.library.cast;

import androidx.mediarouter.app.MediaRouteButton;
import android.view.KeyEvent;
import android.view.Menu;

public class NullCastListener implements CastListener{
    @Override
    public void registerCastConnectionListener(CastController.CastConnectionListener castConnectionListener) {

    }

    @Override
    public void unregisterCastConnectionListener(CastController.CastConnectionListener castConnectionListener) {

    }

    @Override
    public void setCastButton(MediaRouteButton mediaRouteButton) {

    }

    @Override
    public void setCastButton(Menu menu, int itemChromecast) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onDispatchVolumeKeyEvent(KeyEvent event) {
        // Returns false, so volume keys are never claimed and keep their normal handling.
        return false;
    }

    @Override
    public boolean isMusicServiceCanBeenClose() {
        // Always true, so nothing from casting keeps the music service open.
        return true;
    }
}
