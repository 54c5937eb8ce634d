/*
 * Volume control for a cast session, passed through to the cast manager it wraps. Every read or
 * write first checks connectivity. It then goes either to stream volume, which also checks that
 * the remote media player is available, or to device volume, depending on the manager's volume
 * type. adjustVolume reads the current level, adds the step and clamps the result to 0.0–1.0
 * before writing it.
 */
package com.norrelor.cast;

import android.os.Build;
import android.util.Log;

import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

/**
 * Volume control in the cast
 */
public class VolumeControlNorrelorCastManager
{
    private static final String TAG = "VolumeControlNorrelorCastManager";

    private final NorrelorCastManager mNorrelorCastManager;

    public VolumeControlNorrelorCastManager(NorrelorCastManager norrelorCastManager)
    {
        mNorrelorCastManager = norrelorCastManager;
    }

    /**
     * Handles volume related key events.
     */
    public boolean changeVolume(final double volumeIncrement, final boolean isKeyDown) {
        boolean isConsumed = false;
        // 2 is the lockscreen feature flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (mNorrelorCastManager.isFeatureEnabled(2))) {
            // don't need to consume volume since lockscreen will
        } else {
            // Reached below Jelly Bean, or when the lockscreen flag is off. The event is consumed
            // on key up too, but only key down changes the volume.
            isConsumed = true; // consume it on the behalf of lockscreen
            try {
                if (isKeyDown) {
                    adjustVolume(volumeIncrement);
                }
            } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
                // Failures are only logged. The method still returns true, so the key event is
                // treated as handled.
                Log.i(TAG, "Failed to change volume");
            }
        }
        return isConsumed;
    }

    public void adjustVolume(double delta) throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        mNorrelorCastManager.checkConnectivity();
        double vol = getVolume() + delta;
        // Clamps the sum to 0.0–1.0. For example, 0.95 + 0.1 = 1.05 becomes 1.0, and 0.02 − 0.05
        // becomes 0.0.
        vol = (vol > 1.0) ? 1.0 : (vol < 0.0) ? 0.0 : vol;
        setVolume(vol);
    }

    /**
     * Sets the stream or device volume, based on what is selected for volume control.
     */
    public void setVolume(double volume) throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        mNorrelorCastManager.checkConnectivity();

        // Clamped again here because setVolume is public and can be called directly with a value
        // outside 0.0–1.0.
        volume = (volume > 1.0) ? 1.0 : (volume < 0.0) ? 0.0 : volume;
        if (mNorrelorCastManager.getVolumeType() == NorrelorCastManager.VolumeType.STREAM) {
            // Only the stream path checks the remote media player; device volume skips that check.
            mNorrelorCastManager.checkRemoteMediaPlayerAvailable();
            mNorrelorCastManager.setStreamVolume(volume);
        } else {
            mNorrelorCastManager.setDeviceVolume(volume);
        }
    }

    /**
     * Reads the same source that setVolume writes, so an adjust reads and writes the same kind of
     * volume.
     */
    public double getVolume() throws TransientNetworkDisconnectionException, NoConnectionException {
        mNorrelorCastManager.checkConnectivity();
        if (mNorrelorCastManager.getVolumeType() == NorrelorCastManager.VolumeType.STREAM) {
            mNorrelorCastManager.checkRemoteMediaPlayerAvailable();
            return mNorrelorCastManager.getStreamVolume();
        } else {
            return mNorrelorCastManager.getDeviceVolume();
        }
    }

}
