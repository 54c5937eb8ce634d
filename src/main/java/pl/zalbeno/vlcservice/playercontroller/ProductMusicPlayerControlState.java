/*
 * Shared state for playing a product through the controller's MusicPlayer and LiveData. Play,
 * volume, mute and seek calls go to the player, and next and previous act only when the track
 * generator holds more than one track. Subclasses supply onChangeTrackSpecialRegest and
 * onMediaPlayerStartedPlaying. The first is called with LiveData's now-playing product on each
 * product selection, before the playing data is sent. The second runs after the start bookkeeping.
 * onPlayPause and onShowStreamError are empty hooks, and LiveData's start time and error status
 * are kept in step with the player.
 */
package pl.zalbeno.vlcservice.playercontroller;

import com.belmelio.www.jpillow.model.Product;

import org.json.JSONObject;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.vlcservice.ServiceRemover;
import pl.zalbeno.vlcservice.liveresorce.LiveData;

public abstract class ProductMusicPlayerControlState extends InitNorrelorMusicPlayerControlState {

    public ProductMusicPlayerControlState(NorrelorServiceMusicPlayerController musicPlayerController) {
        super(musicPlayerController);
    }

    @Override
    public void play() {
        mMusicPlayerController.getMusicPlayer().playMusic();
    }

    @Override
    public void mediaPlayerStartedPlaying() {
        // The service remover is cleared and the player told it started before the subclass hook
        // runs.
        ServiceRemover.removeServiceRemover();
        getMusicPlayer().musicPlayerEndedLoadingAndStartedPlaying();
        onMediaPlayerStartedPlaying();
    }

    @Override
    public void playPause() {
        MusicPlayer player = getMusicPlayer();
        // Playing is allowed first. The toggle happens only if the controller permits a start or
        // the player is already playing.
        player.setIsAbleToPlay(true);
        if (mMusicPlayerController.isPossibleToStartPlaying() || player.checkIfPlayerIsPlaying()) {
            // A player that did not initialize correctly is reloaded from the saved playlist and
            // played, rather than toggled.
            if (!player.isInitializeCorrectly()) {
                restartPlayerAndPlay();
            } else {
                player.playPauseMusic();
            }
            // The state is read after the toggle. The internet check runs only when playback ended
            // up on, and the hook gets the same value.
            boolean isPlaying = player.checkIfPlayerIsPlaying();
            if (isPlaying)
                mMusicPlayerController.checkInternetConnection();
            onPlayPause(player, isPlaying);
        }
    }

    protected void onPlayPause(MusicPlayer player, boolean isPlaying) {

    }

    @Override
    public void nextTrack() {
        // With 0 or 1 tracks, skipping does nothing.
        if (mMusicPlayerController.getTrackGenerator().getSize() > 1) {
            changeTrack();
            getMusicPlayer().nextTrack();
        }
    }

    @Override
    public void previousTrack() {
        if (mMusicPlayerController.getTrackGenerator().getSize() > 1) {
            changeTrack();
            getMusicPlayer().previousTrack();
        }
    }

    /**
     * Force start lets a paused reload of the same track resume through checkIfWasForceStart.
     * Resetting the start time stops checkIfNeedToSeep from seeking in the new track.
     */
    private void changeTrack() {
        mMusicPlayerController.setForceStart(true);
        getMusicPlayer().setIsAbleToPlay(true);
        getLiveData().resetStartTime();
    }

    @Override
    public void closeMusicState() {
        MusicPlayer player = getMusicPlayer();
        // The playing state is read and reported before the player is de-initialized and
        // destroyed.
        boolean isPlaying = player.checkIfPlayerIsPlaying();
        sendLiveIsPlaying(isPlaying);
        player.deInitializeMusicPlayer();
        player.destroy();
    }

    @Override
    public JSONObject getFullPlayingData() {
        return getLiveData().getNowPlaying().getJsonObject();
    }

    @Override
    public void changeVolume(int volume) {
        getMusicPlayer().changeVolume(volume);
    }

    @Override
    public void onChangeTrackForStream(String json, String perm, PlayerStream stream) {
        // If the same permalink is already playing or the player is paused, the track is not
        // reloaded. Only a pending force start is honoured.
        if (getLiveData().getNowPlaying() != null)
            if (getLiveData().getNowPlaying().getPermalink().equals(perm) && (getMusicPlayer().checkIfPlayerIsPlaying() || getMusicPlayer().getMediaPlayerStatus() == MusicPlayer.MUSIC_PLAYER_PAUSED)) {
                checkIfWasForceStart(perm);
                return;
            }
        // A different permalink, or a player neither playing nor paused, falls through to loading
        // the track.
        super.onChangeTrackForStream(json, perm, stream);
    }

    @Override
    public void onNewProductSelected() {
        Product product = getLiveData().getNowPlaying();
        onChangeTrackSpecialRegest(product);
        getMusicPlayerController().sendPlayingData();
    }

    /**
     * Plays only when the permalink matches, the player is paused and force start is pending. The
     * flag is then cleared, so it applies once.
     */
    private void checkIfWasForceStart(String perm) {
        if (getLiveData().getNowPlaying().getPermalink().equals(perm)
                && getMusicPlayer().getMediaPlayerStatus() == MusicPlayer.MUSIC_PLAYER_PAUSED
                && mMusicPlayerController.isForceStart()) {
            play();
            mMusicPlayerController.setForceStart(false);
        }
    }

    /**
     * Chapter and audio-ad states call this when playback starts.
     */
    protected void checkIfNeedToSeep() {
        LiveData data = getLiveData();
        // A pending start position is applied once, then reset to RESTED_TIME so later starts do
        // not seek again.
        if (data.getStartTime() != LiveData.RESTED_TIME) {
            getMusicPlayer().seekPlayerTo(data.getStartTime());
            data.resetStartTime();
        }
    }

    protected abstract void onChangeTrackSpecialRegest(Product product);

    protected LiveData getLiveData() {
        return getMusicPlayerController().getLiveData();
    }

    @Override
    public void endReached() {
        // The default end handling reloads the stream and resumes from the same position.
        getMusicPlayer().refreshStreamAndStartFromTheSamePlace();
    }

    @Override
    public void setEof(int time) {
        getLiveData().setEofTime(time);
    }

    @Override
    public void onUpdateMusicStatus(MusicStatus status) {
        super.onUpdateMusicStatus(status);
        // Playing data is sent only when the error status flips. For example, a false to true
        // change on failure sends it, and so does true to false on recovery, but repeated updates
        // in the same status do not.
        boolean wasError = getLiveData().isErrorStatus();
        getLiveData().setErrorStatus(MusicPlayer.checkIfPlayerFailed(status));
        if (wasError != getLiveData().isErrorStatus()) {
            getMusicPlayerController().sendPlayingData();
        }
    }

    @Override
    public void changeMute() {
        mMusicPlayerController.getMusicPlayer().changeMute();
    }

    @Override
    public void refreshPlayer() {
        MusicPlayer player = getMusicPlayer();
        // The player is refreshed only when its status counts as failed. The refresh data is sent
        // either way.
        if (MusicPlayer.checkIfPlayerFailed(player.getPlayerStatus())) {
            player.refreshPlayer();
        }
        getMusicPlayerController().sendRefreshData(getLiveData());
    }

    @Override
    public void showStreamError() {
        getMusicPlayer().streamError();
        // The hook runs only when LiveData holds JSON.
        if (getLiveData().getJson() != null)
            onShowStreamError();
    }

    protected void onShowStreamError() {

    }

    @Override
    public void setVolume(int volume) {
        mMusicPlayerController.getMusicPlayer().setVolume(volume);
    }

    @Override
    public void pause() {
        // Here pause only reports through sendLiveIsOkMessage(true), which is empty in this class.
        // Radio and chapter states act on the player before calling it.
        sendLiveIsOkMessage(true);
    }

    @Override
    public void seekTo(int milliseconds) {
        MusicPlayer player = getMusicPlayer();
        player.seekPlayerTo(milliseconds);
        // A status is sent right after seeking, so listeners see the new position.
        player.sendStatus();
    }

    @Override
    public void sendLiveIsOkMessage(boolean isOk) {

    }

    @Override
    public void sendLiveIsPlaying(boolean isPlaying) {

    }

    protected abstract void onMediaPlayerStartedPlaying();

}
