/*
 * Plays music on a cast device by turning MusicPlayer commands into NorrelorCastManager calls and
 * turning cast events, delivered through CastStatusUpdateController, into player state. When it
 * sends an item it becomes the master player, and its JSON is kept to compare with later
 * now-playing events; only a master advances to the next track. Time, duration and status
 * reporting stay at zero or silent until the cast application launch callback. onInitialized
 * resets the remembered cast status, so the next startPlaying asks the device for its current
 * state.
 */
package com.norrelor.android.library.player;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.norrelor.cast.NorrelorCastManager;

import org.json.JSONObject;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

/**
 * A MusicPlayer that drives the remote cast device through NorrelorCastManager and receives its
 * events via CastStatusUpdateController.
 */
public class GoogleCastPlayer extends MusicPlayer implements CastStatusUpdateController.StatusOfCastChangeListener,
        CastStatusUpdateController.MediaSessionCompatListener {

    private static final String TAG = Debug.getClassTag(GoogleCastPlayer.class);

    private CastStatusUpdateController mCastStatusUpdateController;
    private boolean mCastAppLaunched;
    private boolean mIsMasterPlayer;
    private JSONObject mLastSendNowPlaying;
    /**
     * MUSIC_PLAYER_UNKNOW means no cast status has been received since the last initialization.
     */
    private int mLastCastStatus = MUSIC_PLAYER_UNKNOW;

    public GoogleCastPlayer(Context context, NorrelorServiceMusicPlayerController mediaPlayerServiceController) {
        super(context, mediaPlayerServiceController);
        // The controller registers itself with the cast manager singleton for status, progress,
        // media info and media session callbacks, and uses this player as both of its listeners.
        mCastStatusUpdateController = new CastStatusUpdateController(this, this);
    }

    @Override
    protected void initializeMusicPlayer() {

    }

    @Override
    public boolean isInitializeCorrectly() {
        // Set only by onCastApplicationLaunch and never cleared here.
        return mCastAppLaunched;
    }

    @Override
    protected boolean shouldItBePauseWhenPlayerChanges() {
        return false;
    }


    @Override
    protected void startPlaying() {
        super.startPlaying();
        // UNKNOW means no status has arrived since the last onInitialized, so the current state is
        // read and passed through onStatusOfCastChange. getMediaStatus answers PLAYS for an
        // unmapped state.
        if (mLastCastStatus == MUSIC_PLAYER_UNKNOW) {
            onStatusOfCastChange(mCastStatusUpdateController.getMediaStatus());
        }
    }

    @Override
    public void pausePlayer() {
        NorrelorCastManager.getInstance().pausePlayer();
    }

    @Override
    public void stopPlayer() {
        // A stop is sent to the device as a pause.
        NorrelorCastManager.getInstance().pausePlayer();
    }

    @Override
    public void startPlayer() {
        // A paused or stopped player resumes the loaded item. Otherwise the now-playing data is
        // checked and sent if it changed.
        if (isPauseOrStop()) {
            NorrelorCastManager.getInstance().playPlayer();
        } else {
            updateMediaSessionMetadata();
        }
    }

    @Override
    public void seekPlayerTo(int time) {
        NorrelorCastManager.getInstance().seekPlayerTo(time);
        // The cached time jumps to the seek target at once, so getTime shows it before the
        // device's next progress update. The duration is kept.
        mCastStatusUpdateController.updateProgress(time, getDuration());
    }

    @Override
    public void refreshPlayer() {
        sendNewDataToPlayer(mLastSendNowPlaying);
    }

    @Override
    public void deInitializeMusicPlayer() {

    }

    @Override
    public int getTime() {
        return !isInitializeCorrectly() ? 0 : mCastStatusUpdateController.getTime();
    }

    @Override
    protected int getPlayerDuration() {
        return !isInitializeCorrectly() ? 0 : mCastStatusUpdateController.getDuration();
    }

    @Override
    public void changeVolume(double volume) {
        try {
            // Volume arrives on a 0–100 scale and the device takes 0–1, so 50 becomes 0.5. Any
            // exception is printed and dropped.
            NorrelorCastManager.getInstance().setDeviceVolume(volume / 100.0d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected double getMuteLevel() {
        return 0.1d;
    }

    @Override
    protected boolean isRequestCodeGoodForPlay(int result) {
        return true;
    }

    @Override
    protected int getRequestFocusCode() {
        // The focus result is discarded and 0 returned. isRequestCodeGoodForPlay accepts any code,
        // so playback goes ahead whether or not focus was granted.
        requestFocus();
        return 0;
    }

    private int requestFocus() {
        return ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    protected void abandonFocus() {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);

    }

    @Override
    public void requestSendStatus() {
        if (isInitializeCorrectly()) {
            // The cast duration is copied into the status before the base class sends it.
            mMusicStatus.setDuration(mCastStatusUpdateController.getDuration());
            super.requestSendStatus();
        }
    }

    private void updateMediaSessionMetadata() {
        JSONObject newJSONObject = mDataStorageListener.getNowPlayingFullData();
        // Data is sent only when it is present and differs from what was last sent. Otherwise only
        // the state is refreshed from the device.
        if (newJSONObject != null && !mDataStorageListener.isPlayerDataTheSame(newJSONObject, mLastSendNowPlaying)) {
            sendNewDataToPlayer(newJSONObject);
        } else {
            //update Status
            setState(mCastStatusUpdateController.getMediaStatus());
        }
    }

    private void sendNewDataToPlayer(JSONObject newJSONObject) {
        MediaInfo mediaInfo = createMediaInfo(newJSONObject);
        NorrelorCastManager.getInstance().send(mediaInfo);
        // This player becomes master and keeps the JSON for later comparison. The cached time and
        // duration are set to zero so that the previous item's progress is not reported.
        mIsMasterPlayer = true;
        mLastSendNowPlaying = newJSONObject;
        mCastStatusUpdateController.reset();
    }

    private MediaInfo createMediaInfo(JSONObject nowPlayingData) {
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        // The stream URL comes from the current track. The metadata is empty and generic, and the
        // full now-playing JSON goes along as custom data.
        return new MediaInfo.Builder(mMusicStatus.getNowPlayingTrack().getStream())
                .setContentType("music")
                .setStreamType(convertToStreamType(mDataStorageListener.getNowPlayingType()))
                .setMetadata(mediaMetadata)
                .setCustomData(nowPlayingData)
                .build();
    }

    /**
     * LIVE maps to STREAM_TYPE_LIVE and BUFFERED to STREAM_TYPE_BUFFERED. Any other value throws a
     * RuntimeException out of createMediaInfo and sendNewDataToPlayer.
     */
    private int convertToStreamType(int nowPlayingType) {
        switch (nowPlayingType) {
            case DataStorageListener.LIVE:
                return MediaInfo.STREAM_TYPE_LIVE;
            case DataStorageListener.BUFFERED:
                return MediaInfo.STREAM_TYPE_BUFFERED;
        }
        throw new RuntimeException("Stream type not know. Media info not support type" + nowPlayingType);
    }

    @Override
    public void destroy() {
        super.destroy();
        abandonFocus();
        mCastStatusUpdateController.deInitialize();
    }

    @Override
    public boolean isSupportingAds() {
        return false;
    }

    @Override
    public void onStatusOfCastChange(int newStatus) {
        // Once a status is recorded, startPlaying stops polling until onInitialized resets it.
        mLastCastStatus = newStatus;

        // The old status is read before setState so mediaPlayerStartedPlaying fires only on a
        // change into MUSIC_PLAYER_PLAYS.
        int oldStatus = getMediaPlayerStatus();
        this.setState(newStatus);
        if (oldStatus != newStatus) {
            if (newStatus == MUSIC_PLAYER_PLAYS) {
                getMusicPlayerController().mediaPlayerStartedPlaying();
            }
        }

        // MUSIC_PLAYER_ERROR comes from the controller for an idle error.
        if (newStatus == MUSIC_PLAYER_ERROR) {
            getMusicPlayerController().onShowError();
        }
    }

    @Override
    public void onNowPlayingCastChange(JSONObject nowPlayingJSON) {
        // An item this player did not send means it is no longer master, and so does any item when
        // nothing was sent yet.
        if (mLastSendNowPlaying == null || !mDataStorageListener.isPlayerDataTheSame(mLastSendNowPlaying, nowPlayingJSON)) {
            mIsMasterPlayer = false;
        }
        mLastSendNowPlaying = nowPlayingJSON;
        Log.d(TAG, String.format("Is Player a master %b", mIsMasterPlayer));
        // This comes down to: not master and the cache not ready to play. Only then is the
        // device's track data handed to the controller.
        if (mIsMasterPlayer || !isReadToPlayCache()) {
            if (!mIsMasterPlayer) {
                getMusicPlayerController().setTrackData(nowPlayingJSON.toString());
            }
        }
    }

    @Override
    public void onNextNeed() {
        // A finished item moves to the next track only when this player sent it.
        if (mIsMasterPlayer) {
            getMusicPlayerController().nextTrack();
        }

    }

    @Override
    public void onInitialized(boolean correctly) {
        // The correctly flag is only logged.
        readFromCache();
        setIsAbleToPlay(true);
        mLastCastStatus = MUSIC_PLAYER_UNKNOW;
        Log.i(TAG, "onInitialized" + correctly);
    }

    @Override
    public void onCastApplicationLaunch(boolean needed) {
        Log.i(TAG, "onCastApplicationLaunch" + needed);
        // Set whether or not a launch was needed.
        mCastAppLaunched = true;
    }
}
