/*
 * Gives a default for every method of NorrelorMusicPlayerControlState. Each action only writes a
 * debug log of its call and arguments. The query methods answer fixed values: the player counts as
 * initialized, ads are unsupported, duration is NOT_ABLE, the now-playing type is -1 and full
 * playing data is null. Init and NoneInit states extend this class, and product states build on
 * Init.
 */
package pl.zalbeno.vlcservice.playercontroller;

import android.util.Log;

import org.json.JSONObject;

import pl.zalbeno.musicplayer.player.MusicPlayerController;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.player.PlayerStream;

public class BaseNorrelorMusicPlayerControlStateImp implements NorrelorMusicPlayerControlState {

    /**
     * TAG is private and uses the package-qualified name, so subclasses that inherit a method log
     * under this base tag, not their own.
     */
    private static final String TAG = BaseNorrelorMusicPlayerControlStateImp.class.getName();

    @Override
    public void mediaPlayerStartedPlaying() {
        Log.d(TAG, "mediaPlayerStartedPlaying() called");
    }

    @Override
    public void play() {
        Log.d(TAG, "play() called");
    }

    @Override
    public void playPause() {
        Log.d(TAG, "playPause() called");
    }

    @Override
    public void nextTrack() {
        Log.d(TAG, "nextTrack() called");
    }

    @Override
    public void previousTrack() {
        Log.d(TAG, "previousTrack() called");
    }

    @Override
    public void fastForward() {
        Log.d(TAG, "fastForward() called");
    }

    @Override
    public void rewind() {
        Log.d(TAG, "rewind() called");
    }

    @Override
    public void changeMute() {
        Log.d(TAG, "changeMute() called");
    }

    @Override
    public void refreshPlayer() {
        Log.d(TAG, "refreshPlayer() called");
    }

    @Override
    public void restartPlayerAndPlay() {
        Log.d(TAG, "restartPlayerAndPlay() called");
    }

    @Override
    public void restartPlayerButNoPlay() {
        Log.d(TAG, "restartPlayerButNoPlay() called");
    }

    @Override
    public void setVolume(int volume) {
        Log.d(TAG, "setVolume() called with: volume = [" + volume + "]");
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause() called");
    }

    @Override
    public void seekTo(int milliseconds) {
        Log.d(TAG, "seekTo() called with: milliseconds = [" + milliseconds + "]");
    }

    @Override
    public void closeMusicState() {
        Log.d(TAG, "closeMusicState() called");
    }

    /**
     * Here the track data is only logged. InitNorrelorMusicPlayerControlState loads the track
     * through the controller instead.
     */
    @Override
    public void onChangeTrackForStream(String json, String perm, PlayerStream stream) {
        Log.d(TAG, "onChangeTrackForStream() called with: json = [" + json + "], perm = [" + perm + "], stream = [" + stream + "]");
    }

    @Override
    public void onNewProductSelected() {
        Log.d(TAG, "onNewProductSelected() called");
    }

    @Override
    public boolean isWasMusicPlayerInit() {
        // Reports the player as initialized. NoneInitNorrelorMusicPlayerControlState is the state
        // that answers false.
        return true;
    }

    @Override
    public boolean isSupportingAds() {
        // InitNorrelorMusicPlayerControlState overrides this to ask the MusicPlayer.
        return false;
    }

    @Override
    public int getDuration() {
        // NOT_ABLE means the duration is unknown. ChapterMusicPlayerControlState falls back to the
        // same value.
        return MusicPlayerController.NOT_ABLE;
    }

    @Override
    public int getNowPlayingType() {
        Log.d(TAG, "getNowPlayingType() called");
        // -1 is the fallback type. Radio returns LIVE, while chapters and audio ads return
        // BUFFERED.
        return -1;
    }

    @Override
    public void changeVolume(int volume) {
        Log.d(TAG, "changeVolume() called with: volume = [" + volume + "]");
    }

    /**
     * Subclasses give the end of media its meaning. Product states refresh the stream, chapters
     * advance on a true end, radio shows a stream error and ads switch to the actual product.
     */
    @Override
    public void endReached() {
        Log.d(TAG, "endReached() called");
    }

    /**
     * Status updates are only logged here. The Init state records the playing timestamp and
     * product states also track the error status.
     */
    @Override
    public void onUpdateMusicStatus(MusicStatus status) {
        Log.d(TAG, "onUpdateMusicStatus() called with: status = [" + status + "]");
    }

    @Override
    public void showStreamError() {
        Log.d(TAG, "showStreamError() called");
    }

    @Override
    public void sendLiveIsOkMessage(boolean isOk) {
        Log.d(TAG, "sendLiveIsOkMessage() called with: isOk = [" + isOk + "]");
    }

    @Override
    public void sendLiveIsPlaying(boolean isPlaying) {
        Log.d(TAG, "sendLiveIsPlaying() called with: isPlaying = [" + isPlaying + "]");
    }

    @Override
    public void setEof(int time) {
        Log.d(TAG, "setEof() called with: time = [" + time + "]");
    }

    @Override
    public JSONObject getFullPlayingData() {
        Log.d(TAG, "getFullPlayingData() called");
        // Callers receive null from states that do not override this. Product states return the
        // now-playing product's JSON.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called");
    }
}
