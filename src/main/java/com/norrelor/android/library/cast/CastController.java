/*
 * Wraps a CastListener and passes every interface call to it unchanged, return values included.
 * The wrapped implementation, such as NullCastListener, decides the behaviour. The nested
 * interfaces describe objects that expose a controller, and the five connection events that
 * CastConnectionListenerStorage fires.
 */
package com.norrelor.android.library.cast;

import androidx.mediarouter.app.MediaRouteButton;
import android.view.KeyEvent;
import android.view.Menu;

public class CastController implements CastListener {
    private final CastListener mCastListener;

    /**
     * castListener must not be null, because every method dereferences it without a check.
     */
    public CastController(CastListener castListener) {
        mCastListener = castListener;
    }

    @Override
    public void registerCastConnectionListener(CastConnectionListener castConnectionListener) {
        mCastListener.registerCastConnectionListener(castConnectionListener);
    }

    @Override
    public void unregisterCastConnectionListener(CastConnectionListener castConnectionListener) {
        mCastListener.unregisterCastConnectionListener(castConnectionListener);
    }

    @Override
    public void setCastButton(MediaRouteButton mediaRouteButton) {
        mCastListener.setCastButton(mediaRouteButton);
    }

    @Override
    public void setCastButton(Menu menu, int itemChromecast) {
        mCastListener.setCastButton(menu, itemChromecast);
    }

    @Override
    public void onResume() {
        mCastListener.onResume();
    }

    @Override
    public void onPause() {
        mCastListener.onPause();
    }

    @Override
    public boolean onDispatchVolumeKeyEvent(KeyEvent event) {
        // The boolean comes straight from the wrapped listener. With NullCastListener it is always
        // false.
        return mCastListener.onDispatchVolumeKeyEvent(event);
    }

    @Override
    public boolean isMusicServiceCanBeenClose() {
        // The answer is whatever the wrapped listener gives. NullCastListener always answers true.
        return mCastListener.isMusicServiceCanBeenClose();
    }

    /**
     * Lets a screen or component hand out the shared CastController instead of building its own.
     */
    public interface CastControllerListener {
        CastController getCastController();
    }

    /**
     * Each method matches one forwarded callback in CastConnectionListenerStorage: connected,
     * suspended, disconnected, device detected and connectivity recovered.
     */
    public interface CastConnectionListener {

        public void onChromCastConnected();

        public void onChromCastSuspended();

        public void onChromCastDisconnected();

        public void onChromCastDeviceDetected();

        public void onChromCastRecovered();

    }
}
