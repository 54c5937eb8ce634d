/*
 * Entry step that routes the flow at once. Resume moves to track recognition when the user is
 * already logged in to the external player, and to login otherwise.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.state.addtrack.AddTrackController;

public class BeginAddTrackState extends AddingTrackToPlaylistState {
    protected BeginAddTrackState() {
        super(AddTrackStateFactory.STATE_ADDING_TRACK_TO_PLAYLIST_BEGIN);
    }

    @Override
    public void resume(Object... objects) {
        if (ExternalPlayerController.getInstance().checkIfUserLogIn())
        {
            AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_RECOGNIZE_TRACK);
        } else {
            AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_LOGIN);
        }

    }

    /**
     * Responses and errors are ignored, because resume has already replaced this state as the
     * controller's current state.
     */
    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
    }

    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {

    }
}
