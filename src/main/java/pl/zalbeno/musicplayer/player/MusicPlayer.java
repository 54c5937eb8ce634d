/*
 * Abstract playback engine that keeps a MusicStatus and moves it through the MUSIC_PLAYER_* state
 * codes, sending the status to the controller through setState and sendStatus. Subclasses supply
 * the real engine work: initialize, start, pause, stop, seek, duration, mute level and the audio
 * focus check. This class decides the order of those calls and manages a partial wake lock, taking
 * it before a start and releasing it on pause, stop and stream error. The single controller it is
 * given also serves as status sender, EOF timer and data store, and the context must implement
 * OnSessionListener. When the engine is switched, setCachePlayer copies the old player's status
 * and time, and readFromCache later restores them and either resumes playback or reloads the data.
 */
package pl.zalbeno.musicplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.mediarouter.media.MediaRouter;

import org.json.JSONObject;

import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.utils.Check;

public abstract class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public interface StatusSenderListener {

        public void sendStatus(MusicStatus status);

        void sendError(String message);
    }

    public interface OnSessionListener {
        MediaSessionCompat registerMediaSessionToMediaRoute(MediaRouter mediaRouter);

        void unregisterMediaSessionToMediaRoute(MediaRouter mediaRouter);
    }

    public interface DataStorageListener {
        public final int LIVE = 0;
        public final int BUFFERED = 1;

        JSONObject getNowPlayingFullData();

        public void setStartTime(int time);

        boolean isPlayerDataTheSame(JSONObject oldData, JSONObject getNowPlayingFullData);

        int getNowPlayingType();
    }

    public interface EofTimerListener {
        public void seEofTime(int newEofTime);
    }

    // Were not create
    public final static int MUSIC_PLAYER_NOT_CREATED = 0;
    // Created
    public final static int MUSIC_PLAYER_CREATED = 1;
    // Loading media
    public final static int MUSIC_PLAYER_LOADING = 2;
    // Start playing burst track
    public final static int MUSIC_PLAYER_PLAYS = 3;
    // Ending burst track and pause it.
    public final static int MUSIC_PLAYER_PAUSED = 4;
    // Stop media player without destroy
    public final static int MUSIC_PLAYER_STOPPED = 5;

    public final static int MUSIC_PLAYER_PAUSED_FOCUS_LOST = 6;

    public final static int MUSIC_PLAYER_BUFFERING = 7;
    /*
     * State when player error
     */
    public static final int MUSIC_PLAYER_ERROR = -1;
    public static final int MUSIC_PLAYER_UNKNOW = -100;
    protected static final int SKIP_PROGRESS_VALUE = 15000;// 15s
    /**
     * Added to the current position before it is handed to the EOF timer listener in
     * refreshStreamAndStartFromTheSamePlace.
     */
    private static final int TIME_DIFF = 1200;
    /**
     * Used by isTrueEnd; less remaining time than this counts as the real end.
     */
    private static final int TIME_TO_END = 10 * 1000;
    private static final String TAG = MusicPlayer.class.getName();
    private final OnSessionListener mOnSessionListener;
    private final MusicPlayerController mMusicPlayerController;
    private final EofTimerListener mEOFListener;
    protected final PowerManager.WakeLock mWakeLock;
    protected final Context mContext;
    protected MusicStatus mMusicStatus;
    private ITrackChanger mTrackChangerController;
    protected final DataStorageListener mDataStorageListener;
    private CacheMusicPlayer mCacheMusicPlayer;
    /**
     * playMusic starts the engine only while this is true; readFromCache sets it when resuming a
     * player that was playing.
     */
    private boolean mIsAbleToPlay = false;
    protected StatusSenderListener mStatusSenderListener;
    /**
     * Volume restored on unmute by getVolumeDependMute; setVolume changes it without touching the
     * engine.
     */
    protected int mVolume = 100;

    public MusicPlayer(Context context, MusicPlayerController playerController) {
        Check.Argument.isNotNull(playerController, "playerController");
        mMusicStatus = new MusicStatus();
        mContext = context;
        mMusicPlayerController = playerController;
        mStatusSenderListener = playerController;
        // The cast throws ClassCastException if the context does not implement OnSessionListener.
        mOnSessionListener = (OnSessionListener) context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running during playback; startPlaying acquires it, and
        // pause, stop and streamError release it.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        mEOFListener = playerController;
        mDataStorageListener = playerController;
    }

    public MusicPlayerController getMusicPlayerController() {
        return mMusicPlayerController;
    }

    public void setTrackChanger(ITrackChanger trackChanger) {
        Check.Argument.isNotNull(trackChanger, "trackChanger");
        mTrackChangerController = trackChanger;
    }

    public void destroy() {
    }

    /**
     * A null status on the old player leaves nothing cached. Note that the mute flag is cleared on
     * the old player's own status object before the copy is taken.
     */
    public void setCachePlayer(MusicPlayer oldMusicPlayer) {
        if (oldMusicPlayer.getPlayerStatus() != null) {
            mCacheMusicPlayer = new CacheMusicPlayer();
            // Send not mute to new player.
            oldMusicPlayer.getPlayerStatus().setIsMute(false);
            mCacheMusicPlayer.setMusicStatus(oldMusicPlayer.getPlayerStatus().copy());
            // A snapshot that is playing or loading is turned into PAUSED when the subclass asks
            // for that. This makes isReadToPlayCache false for it later.
            if (checkIfPlayerIsPlaying(mCacheMusicPlayer.getMusicStatus()) && shouldItBePauseWhenPlayerChanges()) {
                mCacheMusicPlayer.getMusicStatus().setMusicPlayerStatus(MUSIC_PLAYER_PAUSED);
            }
            mCacheMusicPlayer.setTime(oldMusicPlayer.getTime());
        }
    }

    /**
     * True only when a snapshot exists and its status is still PLAYS or LOADING.
     */
    protected boolean isReadToPlayCache() {
        return isCacheMemory() && checkIfPlayerIsPlaying(mCacheMusicPlayer.getMusicStatus());
    }

    protected abstract boolean shouldItBePauseWhenPlayerChanges();

    public void changeLooping() {
        try {
            mMusicStatus.setIsLoop(!mMusicStatus.getIsLoop());
            sendStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When an engine is already initialized, it is torn down first and marked NOT_CREATED, so the
     * new initialization starts from scratch.
     */
    public void create() {
        if (isInitializeCorrectly()) {
            resetMediaPlayer();
            setState(MUSIC_PLAYER_NOT_CREATED);
        }
        initializeMusicPlayer();

        if (isInitializeCorrectly()) {
            // Buffering and duration are reset only when initialization succeeded. CREATED is set
            // and sent either way.
            mMusicStatus.setBuffered(0);
            mMusicStatus.setDuration(getDuration());

        }
        setState(MUSIC_PLAYER_CREATED);
    }

    /**
     * Asks the controller first; MusicPlayerController.NOT_ABLE (-1) falls back to the engine's
     * own duration.
     */
    protected int getDuration() {
        int duration = mMusicPlayerController.getDuration();
        //If Music Controller cannot give the duration, ask MusicPlayer for it
        if (duration == MusicPlayerController.NOT_ABLE) {
            duration = getPlayerDuration();
        }
        return duration;
    }

    protected boolean isCacheMemory() {
        return mCacheMusicPlayer != null;
    }

    protected void readFromCache() {
        if (isCacheMemory()) {
            // Time and status must be read before the snapshot replaces mMusicStatus and the cache
            // is cleared. Clearing the cache means this restore runs only once.
            int time = mCacheMusicPlayer.getTime();
            int cachePlayerStatus = mCacheMusicPlayer.getMusicStatus().getMusicPlayerStatus();
            int musicPlayerId = mMusicStatus.getMusicPlayerID();
            mMusicStatus = mCacheMusicPlayer.getMusicStatus().copy();
            // The restored status keeps this player's own ID, not the old player's, and starts in
            // CREATED whatever the old state was.
            mMusicStatus.setMusicPlayerID(musicPlayerId);
            mMusicStatus.setMusicPlayerStatus(MUSIC_PLAYER_CREATED);
            mCacheMusicPlayer = null;

            //Continue from the cached position, in seconds
            if (time != -1 && time != 0) {
                mDataStorageListener.setStartTime(time / 1000);
            }

            //Start playing only if the cached player was playing or loading
            if (cachePlayerStatus != MUSIC_PLAYER_PLAYS && cachePlayerStatus != MUSIC_PLAYER_LOADING) {
                // Paused, stopped or other snapshots only reload data. This is a no-op here unless
                // a subclass overrides loadDataToPlayer.
                loadDataToPlayer();
            } else {
                setIsAbleToPlay(true);
                startPlaying();
            }
        }
    }

    protected void loadDataToPlayer() {

    }

    /**
     * Every state change goes through here, so each one is also broadcast to the controller.
     */
    protected void setState(int playerStatus) {
        Log.d(TAG, "setState" + playerStatus);
        mMusicStatus.setMusicPlayerStatus(playerStatus);
        sendStatus();
    }

    public void sendStatus() {
        // The position is refreshed only once the engine exists; in NOT_CREATED the last stored
        // time is sent.
        if (getMediaPlayerStatus() != MUSIC_PLAYER_NOT_CREATED) {
            mMusicStatus.setTime(getTime());
        }
        mStatusSenderListener.sendStatus(mMusicStatus);
    }

    public abstract boolean isInitializeCorrectly();

    public void playPauseMusic() {
        Log.d(TAG, "play");
        try {
            // Toggle. If playMusic started playback, nothing else happens; otherwise a playing or
            // loading player is paused. When the player is idle and not able to play, the call
            // does nothing.
            if (!playMusic() && checkIfPlayerIsPlaying()) {
                Log.d(TAG, "pause");
                pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When Player is not initialize and start initialize because of play
     * action then this musicPlayer should start when it finish preparation
     *
     * @return Did we start playing
     */
    public boolean playMusic() {
        Log.d(TAG, "PlayMusic");
        // Creating leaves the state at CREATED, which is not "playing", so the start check below
        // can pass right away.
        if (getMediaPlayerStatus() == MUSIC_PLAYER_NOT_CREATED || !isInitializeCorrectly()) {
            Log.d(TAG, "create");
            create();
        }
        if (!checkIfPlayerIsPlaying() && mIsAbleToPlay) {
            Log.d(TAG, "startPlaying");
            startPlaying();
            return true;
        }
        return false;
    }

    public boolean isPauseOrStop() {
        return mMusicStatus.getMusicPlayerStatus() == MUSIC_PLAYER_PAUSED || mMusicStatus.getMusicPlayerStatus() == MUSIC_PLAYER_STOPPED;
    }

    public void changeMute() {
        boolean isMute = mMusicStatus.getIsMute();
        if (isInitializeCorrectly()) {
            // Muting asks for volume 1 rather than 0; unmuting asks for mVolume. The mute flag is
            // not set here; onVolumeChange derives it from the resulting volume.
            changeVolume(getVolumeDependMute(!isMute));
        }
    }

    public abstract void changeVolume(double volume);


    private int getVolumeDependMute(boolean isMute) {
        return isMute ? 1 : mVolume;
    }

    public int getVolumeDependMute() {
        return getVolumeDependMute(mMusicStatus.getIsMute());
    }

    public void onVolumeChange(double volume) {
        Log.d(TAG, "onVolumeChange" + volume);
        // The status is sent only when the mute flag actually flips, not on every volume change.
        boolean isMuteBefore = mMusicStatus.getIsMute();
        mMusicStatus.setIsMute(isMute(volume));
        if (mMusicStatus.getIsMute() != isMuteBefore) {
            sendStatus();
        }
    }

    protected boolean isMute(double volume) {
        // A volume equal to the subclass's mute level counts as muted too.
        return volume <= getMuteLevel();
    }

    protected abstract double getMuteLevel();

    public void pause() {
        try {
            // Already paused or stopped players are left alone, so the wake lock and state are not
            // touched twice.
            if (isInitializeCorrectly() && getMediaPlayerStatus() != MUSIC_PLAYER_PAUSED && getMediaPlayerStatus() != MUSIC_PLAYER_STOPPED) {
                Log.d(TAG, "Pause");
                pausePlayer();
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
                setState(MUSIC_PLAYER_PAUSED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public abstract void pausePlayer();

    public void stop() {
        try {
            // Stop also seeks to 0. Because of the guard, a player that is already PAUSED is not
            // stopped or rewound.
            if (isInitializeCorrectly() && getMediaPlayerStatus() != MUSIC_PLAYER_PAUSED && getMediaPlayerStatus() != MUSIC_PLAYER_STOPPED) {
                Log.d(TAG, "Stop");
                stopPlayer();
                seekPlayerTo(0);
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
                setState(MUSIC_PLAYER_STOPPED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public abstract void stopPlayer();

    public abstract void seekPlayerTo(int position);

    protected void startPlaying() {
        // The focus code is requested first and the wake lock is taken whatever the code is. The
        // engine is started only when the subclass accepts the code.
        int code = getRequestFocusCode();
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
            Log.d(TAG, "isHeld");
        }
        if (isRequestCodeGoodForPlay(code)) {
            startPlayer();
        }
    }


    protected abstract boolean isRequestCodeGoodForPlay(int code);

    public abstract void startPlayer();

    protected abstract int getRequestFocusCode();

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Without looping, the end of a track goes to the track changer; with looping, the track
        // seeks to 0 and starts again.
        if (!mMusicStatus.getIsLoop()) {
            nextTrack();
        } else {
            seekPlayerTo(0);
            startPlaying();
        }
    }

    public void previousTrack() {
        if (mTrackChangerController != null) {
            mTrackChangerController.previousTrack();
        }
    }

    public void nextTrack() {
        if (mTrackChangerController != null) {
            mTrackChangerController.nextTrack();
        }
    }

    private void trackChanged() {
        // The playing state must be read before create, because create resets it to CREATED. Both
        // branches rebuild the engine, but only a player that was playing is asked to play again,
        // and playMusic still requires mIsAbleToPlay.
        if (!checkIfPlayerIsPlaying()) {
            create();
        } else {
            create();
            playMusic();
        }
    }

    public void setTrack(PlayerStream metadata) {
        Log.d(TAG, "setTrack");
        mMusicStatus.setIsPlayListInit(true);
        mMusicStatus.setNowPlayingTrack(metadata);
        trackChanged();
    }

    public void moveToMs(int ms) {
        // Seeking is allowed only while playing, loading or paused.
        if (checkIfPlayerIsPlaying() || getMediaPlayerStatus() == MUSIC_PLAYER_PAUSED) {
            seekPlayerTo(ms);
            sendStatus();
        }
    }

    public void requestSendStatus() {
        sendStatus();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError" + what + " " + extra);
        mStatusSenderListener.sendError("" + what);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion, which moves to the next track or loops.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo" + what + " " + extra);
        return false;
    }

    public boolean checkIfPlayerIsPlaying() {
        return checkIfPlayerIsPlaying(mMusicStatus);
    }

    public void choiceRandom() {
        mMusicStatus.setIsRandom(!mMusicStatus.getIsRandom());
        sendStatus();
    }

    protected abstract void initializeMusicPlayer();

    private void resetMediaPlayer() {
        Log.d(TAG, "resetMediaPlayer");
        deInitializeMusicPlayer();
    }

    public abstract void deInitializeMusicPlayer();

    public abstract int getTime();

    public int getMediaPlayerStatus() {
        return mMusicStatus.getMusicPlayerStatus();
    }

    public void musicPlayerEndedLoadingAndStartedPlaying() {
        setState(MUSIC_PLAYER_PLAYS);
        // The duration is updated after setState has already broadcast, so that broadcast still
        // carries the previous duration until the next sendStatus.
        mMusicStatus.setDuration(getDuration());
    }

    public static boolean checkIfPlayerIsPlaying(MusicStatus musicStatus) {
        // LOADING counts as playing, so a start that is still in progress is treated as active.
        return musicStatus.getMusicPlayerStatus() == MUSIC_PLAYER_PLAYS || musicStatus.getMusicPlayerStatus() == MUSIC_PLAYER_LOADING;
    }

    public static boolean checkIfPlayerFailed(MusicStatus musicStatus) {
        // Safe to call with null; null simply means not failed.
        return musicStatus != null && musicStatus.getMusicPlayerStatus() == MUSIC_PLAYER_ERROR;
    }

    public void streamError() {
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        setState(MUSIC_PLAYER_ERROR);
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    public void setPlayerStatus(MusicStatus stateStatus) {
        mMusicStatus = stateStatus;
    }

    public MusicStatus getPlayerStatus() {
        return mMusicStatus;
    }

    protected abstract int getPlayerDuration();

    public void setBuffering() {
        // Only a player in CREATED state moves to BUFFERING; every other state is kept.
        if (getMediaPlayerStatus() == MUSIC_PLAYER_CREATED) {
            setState(MUSIC_PLAYER_BUFFERING);
        }
    }

    public void rewind() {
        seekProgress(-SKIP_PROGRESS_VALUE);
    }

    public void fastForward() {
        seekProgress(SKIP_PROGRESS_VALUE);
    }

    private void seekProgress(int seek) {
        Log.d(TAG, "seekProgres" + seek);
        // Example: at 10000 a rewind gives -5000, so the player seeks to 0 without sending status.
        // At 170000 with a duration of 180000, fast forward gives 185000, which is past the end,
        // so nothing happens.
        if (checkIfPlayerIsPlaying() || mMusicStatus.getMusicPlayerStatus() == MUSIC_PLAYER_PAUSED) {
            int newTime = getTime() + seek;
            if (newTime < 0) {
                seekPlayerTo(0);
            } else if (newTime <= getDuration()) {
                seekPlayerTo(newTime);
                sendStatus();
            }
        }
    }

    public void setIsAbleToPlay(boolean isAbleToPlay) {
        mIsAbleToPlay = isAbleToPlay;
    }

    public boolean isTrueEnd() {
        Log.d(TAG,getDuration()+" "+getTime()+" "+TIME_TO_END);
        // Example: duration 180000 and time 175000 leave 5000, below 10000, so this returns true.
        return (getDuration() - getTime()) < TIME_TO_END;
    }

    public void refreshStreamAndStartFromTheSamePlace() {
        // The EOF time is set before the refresh, from the position the player has now.
        mEOFListener.seEofTime(getTime() + TIME_DIFF);
        refreshPlayer();
    }

    public abstract void refreshPlayer();

    public MediaSessionCompat registerMediaSessionToMediaRoute(MediaRouter mediaRouter) {
        return mOnSessionListener.registerMediaSessionToMediaRoute(mediaRouter);
    }

    public void unregisterMediaSessionToMediaRoute(MediaRouter mediaRouter) {
        mOnSessionListener.unregisterMediaSessionToMediaRoute(mediaRouter);
    }

    public abstract boolean isSupportingAds();
}
