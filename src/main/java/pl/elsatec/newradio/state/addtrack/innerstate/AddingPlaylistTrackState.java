/*
 * Creates a playlist on the external player, named with the app name string resource. A
 * create-playlist response broadcasts ACTION_UPDATE_PLAYLIST so the playlist menu can refresh. Any
 * error ends the flow.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import com.norrelor.cast.R;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.externalplayer.utils.errorprocess.ExternalPlayerRapportData;
import pl.elsatec.newradio.state.addtrack.AddTrackController;
import pl.elsatec.newradio.utils.MyApplication;
import pl.zalbeno.musicplayer.diagnostic.Debug;

/**
 * Extends TrackState directly rather than the add-track base, so it supplies its own error
 * handling.
 */
public class AddingPlaylistTrackState extends TrackState {
    private static final String TAG = Debug.getClassTag(AddingPlaylistTrackState.class);


    protected AddingPlaylistTrackState() {
        super(AddTrackStateFactory.STATE_ADD_PLAYLIST);
    }

    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
        // REQUEST_CREATE_PLAYLIST: response to the create-playlist request
        if (ExternalPlayerRapportData.REQUEST_CREATE_PLAYLIST == idKeyFrom) {
            // The state is left unchanged, so the flow stays here after the broadcast. Responses
            // for other request ids are ignored.
            AddTrackController.getInstance().sendShowPlayListMenuBrodcast();
        }


    }

    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {
        // Resets to none for an error on any request id.
        AddTrackController.getInstance().setNoneState();
    }



    @Override
    public void resume(Object... objects) {
        ExternalPlayerController.getInstance().requestCreatePlayList(MyApplication.getInstance().getString(R.string.app_name));
    }
}
