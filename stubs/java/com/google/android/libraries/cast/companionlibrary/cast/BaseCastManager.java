// Stand-in for the Cast Companion Library (not served): a cast manager that finds no cast device,
// so it never connects; its checks report no connection.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.utils.PreferenceAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered consumers, kept once each and never null, hear about device selection, loss, recovery
 * and failures, and each call walks a copy of the list.
 */
public abstract class BaseCastManager {
    public static final int NO_APPLICATION_ERROR = 0;
    public static final int RECONNECTION_STATUS_INACTIVE = 0;
    public static final int RECONNECTION_STATUS_IN_PROGRESS = 1;
    public static final int RECONNECTION_STATUS_FINALIZED = 2;
    public static final String PREFS_KEY_SESSION_ID = "session-id";
    public static final String PREFS_KEY_ROUTE_ID = "route-id";

    protected final MediaRouter mMediaRouter;
    protected final PreferenceAccessor mPreferenceAccessor;
    protected GoogleApiClient mApiClient;
    protected CastDevice mSelectedCastDevice;
    protected String mSessionId;
    protected int mReconnectionStatus = RECONNECTION_STATUS_INACTIVE;
    protected int mApplicationErrorCode = NO_APPLICATION_ERROR;
    protected boolean mUiVisible;
    private MediaRouter.RouteInfo mRouteInfo;
    private final List<BaseCastConsumer> mConsumers = new ArrayList<>();

    protected BaseCastManager(Context context, CastConfiguration castConfiguration) {
        mMediaRouter = MediaRouter.getInstance(context);
        mPreferenceAccessor = new PreferenceAccessor(context);
    }

    protected abstract Cast.CastOptions.Builder getCastOptionBuilder(CastDevice device);

    protected abstract void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus,
                                                   String sessionId, boolean wasLaunched);

    protected abstract void onApplicationConnectionFailed(int errorCode);

    protected abstract void onApplicationStopFailed(int statusCode);

    public String getDeviceName() {
        return mSelectedCastDevice == null ? null : mSelectedCastDevice.getFriendlyName();
    }

    public boolean isConnected() {
        return mApiClient != null && mApiClient.isConnected();
    }

    /**
     * Throws only NoConnectionException, never the transient one the library raises while it
     * reconnects.
     */
    public void checkConnectivity() throws TransientNetworkDisconnectionException, NoConnectionException {
        if (!isConnected()) {
            throw new NoConnectionException();
        }
    }

    public double getDeviceVolume() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        // Answers 0 once connected, unlike the library, which reads the device volume.
        return 0;
    }

    public void setDeviceVolume(double volume) throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        // The volume is ignored here; the library sends it to the device.
        checkConnectivity();
    }

    public boolean isFeatureEnabled(int feature) {
        // Every feature reads as off, unlike the library, which checks its configured
        // capabilities.
        return false;
    }

    public void startReconnectionService(long mediaDurationLeft) {
    }

    public void stopReconnectionService() {
    }

    public void addBaseCastConsumer(BaseCastConsumer consumer) {
        if (consumer != null && !mConsumers.contains(consumer)) {
            mConsumers.add(consumer);
        }
    }

    public void removeBaseCastConsumer(BaseCastConsumer consumer) {
        mConsumers.remove(consumer);
    }

    public MediaRouter.RouteInfo getRouteInfo() {
        return mRouteInfo;
    }

    public void onDeviceSelected(CastDevice device, MediaRouter.RouteInfo routeInfo) {
        mSelectedCastDevice = device;
        mRouteInfo = routeInfo;
        for (BaseCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onDeviceSelected(device, routeInfo);
        }
        if (device == null) {
            onDeviceUnselected();
        }
    }

    protected void onDeviceUnselected() {
        mSessionId = null;
        for (BaseCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onDisconnected();
        }
    }

    public void onConnectivityRecovered() {
        for (BaseCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onConnectivityRecovered();
        }
    }

    public void onFailed(int resourceId, int statusCode) {
        for (BaseCastConsumer consumer : new ArrayList<>(mConsumers)) {
            consumer.onFailed(resourceId, statusCode);
        }
    }

    public void disconnect() {
        onDeviceSelected(null, null);
    }
}
