/*
 * Contract for cast support: registering connection listeners, attaching the cast button to a view
 * or a menu item, resume and pause hooks, volume-key handling, and whether the music service may
 * close.
 */
package com.norrelor.android.library.cast;

import androidx.mediarouter.app.MediaRouteButton;
import android.view.KeyEvent;
import android.view.Menu;

public interface CastListener {

    void registerCastConnectionListener(CastController.CastConnectionListener castConnectionListener);

    void unregisterCastConnectionListener(CastController.CastConnectionListener castConnectionListener);

    void setCastButton(MediaRouteButton mediaRouteButton);

    /**
     * itemChromecast is the menu item id that becomes the cast button.
     */
    void setCastButton(Menu menu, int itemChromecast);

    void onResume();

    void onPause();

    boolean onDispatchVolumeKeyEvent(KeyEvent event);

    boolean isMusicServiceCanBeenClose();
}
