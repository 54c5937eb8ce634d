package com.norrelor.android.norrelor.cast;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.norrelor.android.library.cast.CastConnectionListenerStorage;
import com.norrelor.android.library.cast.CastController;
import com.norrelor.android.library.cast.CastListener;
import com.norrelor.cast.NorrelorCastManager;

/**
 * Cast through the app's cast manager, on the default media receiver: the cast buttons pick its
 * routes, and the connection listeners hear about its devices while the screen is resumed.
 */
public class WithCastControllerListener implements CastListener {

    private static final double VOLUME_INCREMENT = 0.05;

    private final CastConnectionListenerStorage mConnectionListeners = new CastConnectionListenerStorage();
    private final MediaRouteSelector mRouteSelector = new MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast(
                    CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
            .build();

    public WithCastControllerListener(Context context) {
        if (NorrelorCastManager.getInstance() == null) {
            NorrelorCastManager.init(context.getApplicationContext(),
                    new CastConfiguration(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID));
        }
    }

    @Override
    public void registerCastConnectionListener(CastController.CastConnectionListener castConnectionListener) {
        mConnectionListeners.registerCastConnectionListener(castConnectionListener);
    }

    @Override
    public void unregisterCastConnectionListener(CastController.CastConnectionListener castConnectionListener) {
        mConnectionListeners.unregisterCastConnectionListener(castConnectionListener);
    }

    @Override
    public void setCastButton(MediaRouteButton mediaRouteButton) {
        mediaRouteButton.setRouteSelector(mRouteSelector);
    }

    @Override
    public void setCastButton(Menu menu, int itemChromecast) {
        MediaRouteActionProvider provider = (MediaRouteActionProvider)
                MenuItemCompat.getActionProvider(menu.findItem(itemChromecast));
        provider.setRouteSelector(mRouteSelector);
    }

    @Override
    public void onResume() {
        mConnectionListeners.onResume();
    }

    @Override
    public void onPause() {
        mConnectionListeners.onPause();
    }

    @Override
    public boolean onDispatchVolumeKeyEvent(KeyEvent event) {
        return NorrelorCastManager.getInstance().onDispatchVolumeKeyEvent(event, VOLUME_INCREMENT);
    }

    /**
     * The player service may close only when nothing is being cast.
     */
    @Override
    public boolean isMusicServiceCanBeenClose() {
        return !NorrelorCastManager.getInstance().isConnected();
    }
}
