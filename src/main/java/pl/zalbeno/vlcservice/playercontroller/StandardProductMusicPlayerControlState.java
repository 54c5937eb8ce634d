/*
 * Adds server reporting to the product player state. Starting play, the media player starting, and
 * resuming or pausing send a live-is-ok message. A stream error removes the live callback and
 * reports the error, and now-playing changes go to the server and to analytics. Both requests go
 * through the JPillowManager singleton with the controller as the listener, and they are sent only
 * when the live data says it has all its data.
 */
package pl.zalbeno.vlcservice.playercontroller;

import com.norrelor.android.library.R;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.vlcservice.liveresorce.LiveRequestGenerator;

/**
 * Extends standard player with sending basic information about playing.
 */
public abstract class StandardProductMusicPlayerControlState extends ProductMusicPlayerControlState {

    public StandardProductMusicPlayerControlState(NorrelorServiceMusicPlayerController musicPlayerController) {
        super(musicPlayerController);
    }

    /**
     * Tells the server that user started playing from Play button.
     */
    @Override
    public void play() {
        super.play();
        sendLiveIsOkMessage(true);
    }

    /**
     * Tells the server that media player started playing.
     */
    @Override
    public void mediaPlayerStartedPlaying() {
        super.mediaPlayerStartedPlaying();
        sendLiveIsOkMessage(true);
        // After reporting the start, registers the controller's live callback; refreshPlayer does
        // the same, while onShowStreamError removes it.
        mMusicPlayerController.addLiveCallBack();

    }

    @Override
    protected void onPlayPause(MusicPlayer musicPlayer, boolean isPlaying) {
        super.onPlayPause(musicPlayer, isPlaying);
        // Reports on resume and also when the player ends up paused, so only a pause that leaves
        // another status skips the message.
        if (isPlaying || musicPlayer.getMediaPlayerStatus() == MusicPlayer.MUSIC_PLAYER_PAUSED) {
            sendLiveIsOkMessage(true);
        }
    }


    @Override
    public void refreshPlayer() {
        super.refreshPlayer();
        mMusicPlayerController.addLiveCallBack();
    }

    /**
     * Tells the server that exception occurred when trying to play a song.
     */
    @Override
    protected void onShowStreamError() {
        super.onShowStreamError();
        getMusicPlayerController().removeLiveCallBack();
        getMusicPlayerController().notifyStreamError(getLiveData());
    }

    @Override
    public void sendLiveIsOkMessage(boolean isOk) {
        // Without complete live data no request is built, so calls made before the data is filled
        // are dropped without notice.
        if (getLiveData().checkIfHavingAllData()) {
            JPillowManager.getInstance().makeLiveIsOk(LiveRequestGenerator.createNewLiveIsOkRequest(getLiveData(),isOk, getMusicPlayerController().getContext(), getMusicPlayerController()), getMusicPlayerController());
        }
    }


    @Override
    public void sendLiveIsPlaying(boolean isPlaying) {
        if (getLiveData().checkIfHavingAllData()) {
            JPillowManager.getInstance().makeLiveIsPlaying(LiveRequestGenerator.createLiveIsPlaying(getLiveData(), isPlaying, getMusicPlayerController().getContext(), getMusicPlayerController()), getMusicPlayerController());
            // Analytics are updated only in this branch, after the server request is issued;
            // getPermalink on a null now-playing would throw here.
            ReportAnalyticData.addNowPlayingId(isPlaying, getLiveData().getNowPlaying().getPermalink());
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimplePlayerEvent(R.string.event_media_audio_metadata_update, mMusicPlayerController.getContext()));
        }
    }


}
