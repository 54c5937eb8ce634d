/*
 * MusicPlayer backed by a libVLC MediaPlayer, with mMediaPlayer being non-null as the only sign
 * that it is initialized; most operations do nothing when it is null. initializeMusicPlayer
 * creates the player only when there is a track or cached data. startPlayer plays files at once
 * but first checks web streams with a ConnectionWorker, which then leads either to loadDataAndPlay
 * or to streamError. deInitializeMusicPlayer stops, releases and clears the player. Audio focus is
 * requested through getRequestFocusCode, and losing focus pauses playback.
 */
package pl.zalbeno.vlcservice;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.mediarouter.media.MediaRouter;

import com.norrelor.android.library.R;
import com.norrelor.android.library.utils.ConnectionWorker;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

public class VLCPlayer extends MusicPlayer implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = Debug.getClassTag(VLCPlayer.class);

    /**
     * Shared LibVLC instance from VLCInstance; every MediaPlayer and Media here is created from
     * it.
     */
    protected LibVLC vlc;
    /**
     * Route that the media session is registered on when focus is requested and unregistered from
     * when focus is abandoned.
     */
    private final MediaRouter mRoute;
    /**
     * Listener supplied by the controller and attached to each new MediaPlayer.
     */
    private final MediaPlayer.EventListener mMediaPlayerListener;
    /**
     * Null until initializeMusicPlayer runs and again after deInitializeMusicPlayer;
     * isInitializeCorrectly tests only this.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Only created for TYPE_WEB tracks; it may still hold a finished worker.
     */
    private ConnectionWorker mConnectionWorker;

    public VLCPlayer(Context context, NorrelorServiceMusicPlayerController playerController) {
        super(context, playerController);
        mMediaPlayerListener = playerController.getMediaPlayerEventListener();
        vlc = VLCInstance.get(mContext);
        mRoute = MediaRouter.getInstance(context.getApplicationContext());
    }

    @Override
    protected boolean shouldItBePauseWhenPlayerChanges() {
        return true;
    }

    @Override
    public void refreshPlayer() {
        // The order is stop, then release: after deInitializeMusicPlayer the player is null, so
        // the guarded methods do nothing until initializeMusicPlayer creates a new one.
        stop();
        deInitializeMusicPlayer();
        playMusic();
    }

    @Override
    public void setVolume(int volume) {
        super.setVolume(volume);
        // The base class records the volume even with no player; it is applied to libVLC only when
        // a player exists.
        if(isInitializeCorrectly()) {
            mMediaPlayer.setVolume(volume);
        }
    }

    @Override
    protected void initializeMusicPlayer() {
        // A new player is created only when nothing exists yet and there is a track or cached
        // data; for example, with a track but a live player, nothing happens.
        if ((mMusicStatus.getNowPlayingTrack() != null || isCacheMemory()) && !isInitializeCorrectly()) {
            Log.d(TAG, "VLC player " + (VLCInstance.testCompatibleCPU(mContext) ? "compatible" : "no complite"));
            mMediaPlayer = new MediaPlayer(vlc);
            mMediaPlayer.setEventListener(mMediaPlayerListener);
        }
    }

    private int requestFocus() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        registerMediaSessionToMediaRoute(mRoute);
        // The media session is registered on the route before focus is asked for; the returned
        // code is judged by isRequestCodeGoodForPlay, which accepts only
        // AUDIOFOCUS_REQUEST_GRANTED.
        return audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    protected void abandonFocus() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        unregisterMediaSessionToMediaRoute(mRoute);
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public boolean isInitializeCorrectly() {
        return mMediaPlayer != null;
    }

    @Override
    public int getTime() {
        // libVLC time is a long in milliseconds, narrowed to int; it is 0 when no player exists.
        return isInitializeCorrectly() ? (int) mMediaPlayer.getTime() : 0;
    }

    @Override
    public void create() {
        super.create();
        // Cached data is read after base creation, so initializeMusicPlayer can accept cached data
        // without a track.
        readFromCache();
    }

    @Override
    public void pausePlayer() {
        if (isInitializeCorrectly()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void stopPlayer() {
        // Any reachability check still running is cancelled before the player stops.
        cancelConnectionWorker();
        if (isInitializeCorrectly()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void startPlayer() {
        if (isInitializeCorrectly()) {
            // Any earlier worker is cancelled before a new check starts or a file is played.
            cancelConnectionWorker();

            if (mMusicStatus.getNowPlayingTrack() != null) {
                int trackType = mMusicStatus.getNowPlayingTrack().getType();
                // TYPE_WEB streams are checked for reachability before playing
                if (trackType == PlayerStream.TYPE_WEB) {
                    mConnectionWorker = new ConnectionWorker(new ConnectionWorker.ConnectionWorkerListener() {
                        @Override
                        public void onConnectionSuccess() {
                            Log.i(TAG, "onConnectionSuccess" + mMusicStatus.getNowPlayingTrack().getStream());
                            loadDataAndPlay();
                        }

                        @Override
                        public void onConnectionFailed() {
                            Log.i(TAG, "onConnectionFailed" + mMusicStatus.getNowPlayingTrack().getStream());
                            streamError();
                        }
                    });
                    mConnectionWorker.execute(mMusicStatus.getNowPlayingTrack().getStream());
                } else {
                    loadDataAndPlay();
                }
            }
        }
    }

    private void cancelConnectionWorker() {
        if (mConnectionWorker != null && mConnectionWorker.isWorking()) {
            mConnectionWorker.cancel(true);
        }
    }

    private void loadDataAndPlay() {
        // The connection callbacks run later, so the player may have been released meanwhile; this
        // check keeps them from touching a null player.
        if (!isInitializeCorrectly()) {
            return;
        }
        // New media is loaded only when isPauseOrStop is false; otherwise play resumes the media
        // already set.
        if(!isPauseOrStop()) {
            loadDataToPlayer();
        }
        setState(MUSIC_PLAYER_LOADING);
        mMediaPlayer.play();
    }

    @Override
    protected void loadDataToPlayer() {
        super.loadDataToPlayer();
        if (mMusicStatus.getNowPlayingTrack() != null) {
            Log.d(TAG, "start playing: Path=" + mMusicStatus.getNowPlayingTrack().getStream());
            Media media = getMedia();
            // setMedia keeps its own libVLC reference, so the local one is released right after.
            mMediaPlayer.setMedia(media);
            media.release();
        }
    }

    @Override
    public void seekPlayerTo(int requestTime) {
        if(isInitializeCorrectly()) {
            long durationInMsSeconds = mMediaPlayer.getLength();
            // A length of 0 or less means the length is unknown, and a negative request is
            // ignored. For example, 30000 ms of 120000 gives position 0.25, while 150000 gives
            // 1.25, which is set to 0.9.
            if(durationInMsSeconds > 0 && requestTime >= 0) {
                float position = ((float) requestTime) / durationInMsSeconds;
                Log.i(TAG, String.format("Seek player to %d %d %f", requestTime, durationInMsSeconds, position));
                if (position > 1.0f) {
                    position = 0.9f;
                }
                mMediaPlayer.setPosition(position);
            }
        }
    }

    @Override
    public void deInitializeMusicPlayer() {
        cancelConnectionWorker();
        if (isInitializeCorrectly()) {
            // The wake lock is released before the native player is stopped and freed.
            if(mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected int getPlayerDuration() {
        return !isInitializeCorrectly() ? 0 : (int) mMediaPlayer.getLength();
    }

    @Override
    public void changeVolume(double volume) {
        if (isInitializeCorrectly()) {
            // The double is cut to int before reaching libVLC, so 55.9 becomes 55; the original
            // value is still reported to onVolumeChange.
            mMediaPlayer.setVolume((int) volume);
            onVolumeChange(volume);
        }
    }

    @Override
    protected double getMuteLevel() {
        return 1.0;
    }
    @Override
    protected boolean isRequestCodeGoodForPlay(int code) {
        return code == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    protected int getRequestFocusCode() {
        return requestFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Transient and permanent losses both pause a playing player. Ducking and gain are
            // ignored, so regaining focus does not resume playback.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                if (checkIfPlayerIsPlaying()) {
                    pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
        }
    }

    public void onNativeCrash() {
        Log.d(TAG, "onNativeCrash");
    }

    @Override
    public void requestSendStatus() {
        if(mMediaPlayer != null) {
            // Buffered is set from the media length in milliseconds, and duration from
            // getDuration, before the base class sends the status.
            mMusicStatus.setBuffered((int) mMediaPlayer.getLength());
            mMusicStatus.setDuration(getDuration());
        }
        super.requestSendStatus();
    }

    public MusicStatus getMusicPlayerStatus() {
        return mMusicStatus;
    }

    @Override
    public void destroy() {
        // The player is released first, then focus and the route registration are given up, and
        // the base class is destroyed last.
        deInitializeMusicPlayer();
        abandonFocus();
        super.destroy();
    }

    @Override
    public boolean isSupportingAds() {
        return true;
    }

    public Media getMedia() {
        String path = mMusicStatus.getNowPlayingTrack().getStream();
        Media media = createMedia(path);
        // Every Media gets the user-agent option from the string resource, whatever its type.
        media.addOption(mContext.getString(R.string.user_agenda));
        return media;
    }

    @NonNull
    private Media createMedia(String path) {
        Media media;
        // TYPE_FILE passes the path as given and TYPE_WEB parses it as a Uri. Any other type throws,
        // so getMedia fails for it.
        switch (mMusicStatus.getNowPlayingTrack().getType()) {
            case PlayerStream.TYPE_FILE:
                media = new Media(vlc, path);
                break;
            case PlayerStream.TYPE_WEB:
                media = new Media(vlc, Uri.parse(path));
                break;
            default:
                // The message is built from two string parts with no space between them, followed
                // by the numeric type.
                throw new RuntimeException("Media type not supported."
                        + "Media type " + mMusicStatus.getNowPlayingTrack().getType());
        }
        return media;
    }
}
