/*
 * Strategy that joins NorrelorCastManager as a base cast consumer in init, then switches the
 * player through MusicPlayerController as the connection changes. It selects player 1 on connect,
 * and player 0 on disconnect or connection failure. The close and UI queries read the manager's
 * current state. init must run before any switch can happen, and the shown code never removes the
 * consumer again.
 */
package com.norrelor.android.library.cast;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumer;
import com.norrelor.cast.NorrelorCastManager;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.player.MusicPlayerController;

public class WaitForConnectionCastChangePlayerStrategy implements CastChangePlayerController.CastChangePlayerStrategy,BaseCastConsumer {
    private static final String TAG = Debug.getClassTag(WaitForConnectionCastChangePlayerStrategy.class);
    /**
     * The implementation class passes a NorrelorServiceMusicPlayerController here. Only
     * changePlayer is called on it.
     */
    private final MusicPlayerController mMusicPlayerController;

    public WaitForConnectionCastChangePlayerStrategy(MusicPlayerController musicPlayerController) {
        mMusicPlayerController = musicPlayerController;
    }

    @Override
    public void init() {
        NorrelorCastManager.getInstance().addBaseCastConsumer(this);
    }

    @Override
    public void closeCast() {
        NorrelorCastManager.getInstance().disconnect();
    }

    @Override
    public boolean isUiVisible() {
        return NorrelorCastManager.getInstance().isUiUse();
    }

    @Override
    public boolean isShouldClose() {
        // Closing is advised only while the manager reports no connection. For example, an active
        // cast session gives false.
        return !NorrelorCastManager.getInstance().isConnected();
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected");
        // switch playback to the cast player
        mMusicPlayerController.changePlayer(1);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onDisconnected() {
        Log.d(TAG, "onDisconnected");
        // switch playback back to the local player
        mMusicPlayerController.changePlayer(0);
    }

    @Override
    public void onDisconnectionReason(int reason) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection falls back to player 0 just like a disconnect, but without a log
        // entry.
        mMusicPlayerController.changePlayer(0);
    }

    @Override
    public void onCastDeviceDetected(MediaRouter.RouteInfo routeInfo) {

    }

    @Override
    public void onCastAvailabilityChanged(boolean castPresent) {

    }

    @Override
    public void onRouteRemoved(MediaRouter.RouteInfo routeInfo) {

    }

    @Override
    public void onConnectivityRecovered() {

    }

    @Override
    public void onUiVisibilityChanged(boolean visible) {

    }

    @Override
    public void onReconnectionStatusChanged(int status) {

    }

    @Override
    public void onDeviceSelected(CastDevice castDevice, MediaRouter.RouteInfo routeInfo) {

    }

    @Override
    public void onFailed(int resourceId, int statusCode) {

    }
}
