/*
 * Plays live radio. Fast-forward, rewind and the playback-start hook do nothing, pause stops the
 * player before the inherited handling, and the type is LIVE. When a radio product with live data
 * is registered, the controller's last response is set from the now-playing radio's live data.
 * Reaching the end of the stream is treated as a stream error.
 */
package pl.zalbeno.vlcservice.playercontroller;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Radio;

import pl.zalbeno.musicplayer.player.MusicPlayer;

public class RadioMusicPlayerControlState extends StandardProductMusicPlayerControlState {
    public RadioMusicPlayerControlState(NorrelorServiceMusicPlayerController musicPlayerController) {
        super(musicPlayerController);
    }

    @Override
    protected void onMediaPlayerStartedPlaying() {

    }

    @Override
    protected void onChangeTrackSpecialRegest(Product product) {
        Radio radio = (Radio) product;
        // The check uses the given product, but the value is read from LiveData's now-playing
        // radio. From onNewProductSelected, both are the same object.
        if (radio.getLive() != null)
            getMusicPlayerController().setLastResonse(((Radio) getMusicPlayerController().getLiveData().getNowPlaying()).getLive());
    }

    @Override
    public void fastForward() {

    }

    @Override
    public void rewind() {

    }

    @Override
    public void pause() {
        // A live stream is stopped, not paused.
        getMusicPlayer().stop();
        super.pause();
    }

    @Override
    public int getNowPlayingType() {
        return MusicPlayer.DataStorageListener.LIVE;
    }

    @Override
    public void endReached() {
        // A live stream has no natural end, so the end is reported through the controller as a
        // stream error.
        getMusicPlayerController().showStreamError();
    }
}
