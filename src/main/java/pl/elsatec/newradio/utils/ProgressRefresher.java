/*
 * Polls the music status once per second through a Handler. After startRefresh, RefreshRunnable
 * asks the subclass to refresh the status whenever no status is known yet or the last status
 * reported by musicStatusChanged is playing. It keeps rescheduling itself until stopRefresh
 * removes it.
 */
package pl.elsatec.newradio.utils;

import android.os.Handler;
import android.util.Log;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;

public abstract class ProgressRefresher {

    private static final String TAG = ProgressRefresher.class.getName();
    private static final int REFRESH_TIME = 1000;
    private RefreshRunnable mRefreshRunnable = new RefreshRunnable();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object.
     */
    private Handler mHandler = new Handler();
    private MusicStatus mMusicStatus = null;

    public void startRefresh() {
        Log.d(TAG, "startRefresh() called");
        // Each call posts another pending run. A second call without stopRefresh leaves two chains
        // running, which removeCallbacks clears together.
        mHandler.postDelayed(mRefreshRunnable, REFRESH_TIME);
    }

    public void stopRefresh() {
        Log.d(TAG, "stopRefresh() called");
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    protected abstract void requestRefreshMusicStatus();

    private class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            if (mMusicStatus == null ||
                    MusicPlayer.checkIfPlayerIsPlaying(mMusicStatus)) {
                requestRefreshMusicStatus();
            }
            // Rescheduled even while paused, so polling resumes by itself when a playing status
            // arrives.
            mHandler.postDelayed(mRefreshRunnable, REFRESH_TIME);
        }
    }

    public void musicStatusChanged(MusicStatus status) {
        mMusicStatus = status;
    }
}
