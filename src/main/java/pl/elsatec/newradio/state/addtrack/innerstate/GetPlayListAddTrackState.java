/*
 * Requests the user's playlists from the external player. A successful list response broadcasts
 * ACTION_UPDATE_PLAYLIST so the playlist menu can be shown, and the state is left unchanged.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.externalplayer.utils.errorprocess.ExternalPlayerRapportData;
import pl.elsatec.newradio.state.addtrack.AddTrackController;

public class GetPlayListAddTrackState extends AddingTrackToPlaylistState {
    protected GetPlayListAddTrackState() {
        super(AddTrackStateFactory.STATE_GET_PLAYLIST);
    }

    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
        // REQUEST_LIST_OF_PLAYLIST: response to the list-of-playlists request
        if (idKeyFrom == ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST) {


            AddTrackController.getInstance().sendShowPlayListMenuBrodcast();
        }

    }

    /**
     * Overrides the base reset. For a list request, the error codes ERROR_KEY_PLAYLIST_NOT_FINDED
     * or ERROR_KEY_NO_NORRELOR_ON_LIST lead to creating a playlist, while any other code,
     * including null, resets to none. Errors for other request ids are ignored.
     */
    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {
        if (idKeyFrom == ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST) {
            if (responseCode != null && (responseCode.equals(ExternalPlayerRapportData.ERROR_KEY_PLAYLIST_NOT_FINDED)
                                ||
                    responseCode.equals(ExternalPlayerRapportData.ERROR_KEY_NO_NORRELOR_ON_LIST))) {
                AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_ADD_PLAYLIST);
            } else {
                AddTrackController.getInstance().setNoneState();
            }
        }
    }


    @Override
    public void resume(Object... objects) {
        ExternalPlayerController.getInstance().requestListOfPlayList();
    }
}
