/*
 * Loads and plays the stream once the base controller has allowed playback, and checks the
 * internet connection first when the stream comes from the web.
 */
package pl.zalbeno.vlcservice.trackchange;

import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

public class StandardChangeController extends TrackChangeController {
    public StandardChangeController(NorrelorServiceMusicPlayerController playerController) {
        super(playerController);
    }

    @Override
    protected void everythingIsGoodICanLoadData(PlayerStream stream) {
        if (stream.getType()==PlayerStream.TYPE_WEB) {
            mPlayerController.checkInternetConnection();
        }
        loadTrackAndPlay(stream);
    }
}
