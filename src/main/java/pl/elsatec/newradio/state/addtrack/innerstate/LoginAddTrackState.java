/*
 * Starts the external player login and, on a login response, continues to track recognition.
 * Failed logins fall to the base class reset.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.externalplayer.utils.errorprocess.ExternalPlayerRapportData;
import pl.elsatec.newradio.state.addtrack.AddTrackController;

public class LoginAddTrackState extends AddingTrackToPlaylistState {
    protected LoginAddTrackState() {
        super(AddTrackStateFactory.STATE_LOGIN);
    }

    /**
     * Any other response id, or a login response while the request holds no track, sets state 0,
     * which is the none state.
     */
    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
        // REQUEST_LOGIN: response to the login request
        if (idKeyFrom == ExternalPlayerRapportData.REQUEST_LOGIN &&
                AddTrackController.getInstance().getStateRequest().getTrack() != null) {
            AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_RECOGNIZE_TRACK);

        } else {
            AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_NONE);
        }
    }



    @Override
    public void resume(Object... objects) {
        ExternalPlayerController.getInstance().login();

    }
}
