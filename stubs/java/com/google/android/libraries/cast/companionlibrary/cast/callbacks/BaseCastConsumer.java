// Stand-in for the Cast Companion Library (not served): callbacks of a cast manager.
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;

public interface BaseCastConsumer {
    void onConnected();

    void onConnectionSuspended(int cause);

    void onDisconnected();

    void onDisconnectionReason(int reason);

    void onConnectionFailed(ConnectionResult result);

    void onCastDeviceDetected(MediaRouter.RouteInfo info);

    void onCastAvailabilityChanged(boolean castPresent);

    void onRouteRemoved(MediaRouter.RouteInfo info);

    void onConnectivityRecovered();

    void onUiVisibilityChanged(boolean visible);

    void onReconnectionStatusChanged(int status);

    void onDeviceSelected(CastDevice device, MediaRouter.RouteInfo routeInfo);

    void onFailed(int resourceId, int statusCode);
}
