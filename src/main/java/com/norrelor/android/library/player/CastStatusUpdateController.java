package com.norrelor.android.library.player;

import android.support.v4.media.session.MediaSessionCompat;
import androidx.mediarouter.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.MediaStatus;
import com.norrelor.cast.NorrelorCastManager;

import java.util.HashMap;

import org.json.JSONObject;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.utils.Check;

/**
 * Bridges the cast manager callbacks to a StatusOfCastChangeListener and a
 * MediaSessionCompatListener. The constructor registers this object as all four cast manager
 * listener types.
 */
public class CastStatusUpdateController implements NorrelorCastManager.OnStatusOfPlayerChangeListener, NorrelorCastManager.OnUpdateProgressListener, NorrelorCastManager.OnUpdateMediaInfoListener, NorrelorCastManager.OnMediaSessionListener {

    private static final String TAG = Debug.getClassTag(CastStatusUpdateController.class);
    private final StatusOfCastChangeListener mListener;
    private final MediaSessionCompatListener mMediaSessionCompatListener;
    private int mDuration;
    private int mTime;
    private boolean mWasPlaying;

    /**
     * Unregisters only the player status listener that the constructor set.
     */
    public void deInitialize() {
        NorrelorCastManager.getInstance().removeOnStatusOfPlayerChangeListener(this);
    }

    public CastStatusUpdateController(StatusOfCastChangeListener listener, MediaSessionCompatListener mediaSessionCompatListener) {
        // Only the status listener must be non-null; mediaSessionCompatListener is stored without
        // a check.
        Check.Argument.isNotNull(listener, "StatusOfCastChangeListener");
        mListener = listener;
        mMediaSessionCompatListener = mediaSessionCompatListener;
        NorrelorCastManager.getInstance().setOnStatusOfPlayerChangeListener(this);
        NorrelorCastManager.getInstance().setOnUpdateProgressListener(this);
        NorrelorCastManager.getInstance().setOnUpdateMediaInfoListener(this);
        NorrelorCastManager.getInstance().setOnMediaSessionListener(this);
    }

    @Override
    public void onLaunch(boolean needed) {
        mListener.onCastApplicationLaunch(needed);
    }

    @Override
    public void onStatusOfPlayerChange(MediaStatus playerMediaStatus) {
        // A null result means the cast state has no mapping, and then no status is forwarded.
        Integer status = getPlayerStatus(playerMediaStatus.getPlayerState(), playerMediaStatus.getIdleReason());
        if (status != null) {
            mListener.onStatusOfCastChange(status);
        }
    }

    @Override
    public void onVolumeChange(double volume) {
        mListener.onVolumeChange(volume);
    }

    /**
     * Maps a cast player state to a music player status and tracks whether playback was seen. For
     * example, PLAYING returns MUSIC_PLAYER_PLAYS and sets the flag. A later IDLE with a finished
     * idle reason calls onNextNeed once, clears the flag and returns MUSIC_PLAYER_LOADING. IDLE
     * with an error idle reason returns MUSIC_PLAYER_ERROR.
     */
    private Integer getPlayerStatus(int playerState, int idleReason) {
        Integer status = mCastStatus.get(playerState);
        if (playerState == MediaStatus.PLAYER_STATE_IDLE) {
            Log.d(TAG, "Idle reason" + idleReason);
            // The flag makes a finish trigger onNextNeed only once, and only after a PLAYING state
            // was seen.
            if (idleReason == MediaStatus.IDLE_REASON_FINISHED && mWasPlaying) {
                mListener.onNextNeed();
                mWasPlaying = false;
            } else if (idleReason == MediaStatus.IDLE_REASON_ERROR) {
                status = MusicPlayer.MUSIC_PLAYER_ERROR;
                mWasPlaying = false;
                return status;
            }

        }
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            mWasPlaying = true;
        }

        return status;
    }

    @Override
    public void onInitialized(boolean correctly) {
        mListener.onInitialized(correctly);
    }

    public int getDuration() {
        return mDuration;
    }

    public int getTime() {
        return mTime;
    }

    /**
     * Clears progress so the previous media's time and duration are not reported after new media
     * is sent.
     */
    public void reset() {
        mDuration = 0;
        mTime = 0;
    }

    // Cast player state -> music player status
    public static HashMap<Integer, Integer> mCastStatus = new HashMap<Integer, Integer>();

    static {
        // UNKNOWN, IDLE and BUFFERING map to LOADING, PAUSED to PAUSED and PLAYING to PLAYS. Any
        // other state looks up null.
        mCastStatus.put(MediaStatus.PLAYER_STATE_UNKNOWN, MusicPlayer.MUSIC_PLAYER_LOADING);
        mCastStatus.put(MediaStatus.PLAYER_STATE_IDLE, MusicPlayer.MUSIC_PLAYER_LOADING);
        mCastStatus.put(MediaStatus.PLAYER_STATE_PAUSED, MusicPlayer.MUSIC_PLAYER_PAUSED);
        mCastStatus.put(MediaStatus.PLAYER_STATE_PLAYING, MusicPlayer.MUSIC_PLAYER_PLAYS);
        mCastStatus.put(MediaStatus.PLAYER_STATE_BUFFERING, MusicPlayer.MUSIC_PLAYER_LOADING);
    }

    @Override
    public void updateProgress(int time, int duration) {
        mTime = time;
        mDuration = duration;
    }

    public int getMediaStatus() {
        // The idle reason -1 matches neither idle check. An unmapped state falls back to
        // MUSIC_PLAYER_PLAYS, and PLAYING still sets the playing flag.
        Integer status = getPlayerStatus(NorrelorCastManager.getInstance().getState(), -1);
        return status != null ? status : MusicPlayer.MUSIC_PLAYER_PLAYS;
    }

    @Override
    public void updateMediaInfo(JSONObject jSONObject) {
        mListener.onNowPlayingCastChange(jSONObject);
    }

    public interface StatusOfCastChangeListener {
        public void onStatusOfCastChange(int newStatus);

        void onNowPlayingCastChange(JSONObject nowPlayingJSON);

        void onNextNeed();

        void onInitialized(boolean correctly);

        void onCastApplicationLaunch(boolean needed);

        void onVolumeChange(double volume);
    }

    @Override
    public MediaSessionCompat registerMediaSessionToMediaRoute(MediaRouter mediaRouter) {
        return mMediaSessionCompatListener.registerMediaSessionToMediaRoute(mediaRouter);
    }

    @Override
    public void unregisterMediaSessionToMediaRoute(MediaRouter mediaRouter) {
        mMediaSessionCompatListener.unregisterMediaSessionToMediaRoute(mediaRouter);
    }

    public interface MediaSessionCompatListener {
        public MediaSessionCompat registerMediaSessionToMediaRoute(MediaRouter mediaRouter);

        public void unregisterMediaSessionToMediaRoute(MediaRouter mediaRouter);
    }
}
