/*
 * Keeps a list of cast connection listeners and relays cast manager callbacks to them through one
 * inner consumer. That consumer is registered on the NorrelorCastManager singleton in onResume and
 * removed in onPause, so events reach listeners only between those calls. Every callback is
 * logged. Only connect, suspend, disconnect, device-detected and connectivity-recovered are passed
 * on to the listeners.
 */
package com.norrelor.android.library.cast;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumer;
import com.norrelor.cast.NorrelorCastManager;

import java.util.ArrayList;
import java.util.List;

import pl.zalbeno.musicplayer.diagnostic.Log;

public class CastConnectionListenerStorage {
    private static final String TAG = "CastConnectionListenerStorage";
    /**
     * Kept free of nulls and duplicates by the register method, and notified in registration
     * order. Listeners must not register or unregister from inside a callback, because the
     * ArrayList iterator in the loops would throw ConcurrentModificationException.
     */
    List<CastController.CastConnectionListener> mStorage = new ArrayList<CastController.CastConnectionListener>();

    /**
     * Created once, so the instance removed in onPause is the same one added in onResume.
     */
    RadilineBaseCastConsumer mRadilineBaseCastConsumer = new RadilineBaseCastConsumer();


    public void onResume() {
        NorrelorCastManager.getInstance().addBaseCastConsumer(mRadilineBaseCastConsumer);
    }

    public void onPause() {
        NorrelorCastManager.getInstance().removeBaseCastConsumer(mRadilineBaseCastConsumer);
    }

    public void registerCastConnectionListener(CastController.CastConnectionListener castConnectionListener) {
        // contains relies on equals, so two listeners that compare equal are stored only once.
        if(castConnectionListener!=null && !mStorage.contains(castConnectionListener)){
            mStorage.add(castConnectionListener);
        }
    }

    public void unregisterCastConnectionListener(CastController.CastConnectionListener castConnectionListener) {
        if(castConnectionListener!=null ){
            mStorage.remove(castConnectionListener);
        }
    }

    class RadilineBaseCastConsumer implements BaseCastConsumer {

        public RadilineBaseCastConsumer() {
        }

        @Override
        public void onConnected() {
            // Routes through the outer public method, so a direct call to onConnected and a real
            // connection notify listeners the same way.
            CastConnectionListenerStorage.this.onConnected();
        }

        @Override
        public void onConnectionSuspended(int errorCode) {
            showMessage("onConnectionSuspended " + errorCode);
            for (CastController.CastConnectionListener castConnectionListener : mStorage) {
                castConnectionListener.onChromCastSuspended();
            }
        }

        @Override
        public void onDisconnected() {
            showMessage("onDisconnected");
            for (CastController.CastConnectionListener castConnectionListener : mStorage) {
                castConnectionListener.onChromCastDisconnected();
            }
        }

        @Override
        public void onDisconnectionReason(int reason) {

        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            showMessage("onConnectionFailed");

        }

        @Override
        public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
            showMessage("onCastDeviceDetected");

            for (CastController.CastConnectionListener castConnectionListener : mStorage) {
                castConnectionListener.onChromCastDeviceDetected();
            }
        }

        @Override
        public void onCastAvailabilityChanged(boolean castPresent) {
            showMessage("onCastAvailabilityChanged");

        }

        @Override
        public void onRouteRemoved(MediaRouter.RouteInfo info) {

        }

        @Override
        public void onConnectivityRecovered() {
            showMessage("onConnectivityRecovered");
            for (CastController.CastConnectionListener castConnectionListener : mStorage) {
                castConnectionListener.onChromCastRecovered();
            }

        }

        @Override
        public void onUiVisibilityChanged(boolean visible) {
            showMessage("onUiVisibilityChanged" + visible);
        }

        @Override
        public void onReconnectionStatusChanged(int status) {
            showMessage("onReconnectionStatusChanged" + status);
        }

        @Override
        public void onDeviceSelected(CastDevice device, MediaRouter.RouteInfo routeInfo) {
            showMessage("onDeviceSelected");
        }

        @Override
        public void onFailed(int resourceId, int statusCode) {
            showMessage("onFailed");
        }
    }

    /**
     * Public, so code outside the consumer can trigger the connected notification too.
     */
    public void onConnected() {
        showMessage("onConnected");
        for (CastController.CastConnectionListener castConnectionListener : mStorage) {
            castConnectionListener.onChromCastConnected();
        }
    }

    private void showMessage(String message) {
        Log.d(TAG, message);
    }
}
