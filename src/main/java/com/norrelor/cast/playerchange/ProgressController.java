/*
 * Polls the cast manager once per second on a Timer thread. While it is connected and the media
 * has a positive duration, it sends the current position and duration to updateProgress. check
 * starts or stops polling only when the requested state changes. Restarting always cancels the
 * earlier timer first, so only one polling task runs at a time.
 */
package com.norrelor.cast.playerchange;

import android.util.Log;

import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.norrelor.cast.NorrelorCastManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ProgressController {
    private static final String TAG = "ProgressController";
    private static final long PROGRESS_UPDATE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);
    private final NorrelorCastManager mCastManager;
    /**
     * Starts false, so a first call of check(false) does nothing. The public restartProgressTimer
     * does not update it.
     */
    private boolean mWasNeed;
    private Timer mProgressTimer;
    private UpdateProgressTask mProgressTask;

    public ProgressController(NorrelorCastManager castManager) {
        mCastManager = castManager;
    }

    public void restartProgressTimer() {
        // Cancelling first keeps two timers from pushing progress at once.
        stopProgressTimer();
        mProgressTimer = new Timer();
        mProgressTask = new UpdateProgressTask();
        // The first run comes after 100 ms and then every 1000 ms, at a fixed rate.
        mProgressTimer.scheduleAtFixedRate(mProgressTask, 100,
                PROGRESS_UPDATE_INTERVAL_MS);
        Log.d(TAG, "Restarted Progress Timer");
    }

    private void stopProgressTimer() {
        Log.d(TAG, "Stopped TrickPlay Timer");
        if (null != mProgressTask) {
            mProgressTask.cancel();
            mProgressTask = null;
        }
        if (null != mProgressTimer) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
    }

    public void check(boolean isNeed) {
        Log.d(TAG, "check");
        // Repeated calls with the same value are ignored, so calling check(true) twice does not
        // restart the timer.
        if (mWasNeed != isNeed) {
            if (isNeed) {
                restartProgressTimer();
            } else {
                stopProgressTimer();
            }
            mWasNeed = isNeed;
        }
    }

    /**
     * An update progress task represents a time consuming operation that is
     * run on a background thread.
     */
    private class UpdateProgressTask extends TimerTask {
        @Override
        public void run() {
            if (mCastManager.isConnected()) {
                try {
                    int duration = (int) mCastManager.getMediaDuration();
                    // A zero or negative duration sends no progress update.
                    if (duration > 0) {
                        int currentPos;
                        currentPos = (int) mCastManager.getCurrentMediaPosition();
                        mCastManager.updateProgress(currentPos, duration);
                    }
                } catch (TransientNetworkDisconnectionException
                        | NoConnectionException e) {
                    // The error is only logged; the timer keeps running, and the next tick tries
                    // again.
                    Log.e(TAG, "Failed to update the progress tracker due to network issues",
                            e);
                }
            }
        }
    }
}
