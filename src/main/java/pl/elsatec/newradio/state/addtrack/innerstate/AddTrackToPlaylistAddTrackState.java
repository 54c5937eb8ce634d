/*
 * Adds the recognised external track to the chosen playlists one at a time. Resume sends an add
 * request for the request's current playlist index. Each response or error then asks the request
 * for the next index: a true result re-enters this state, and a false result ends the flow in the
 * none state.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import android.widget.Toast;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.externalplayer.utils.errorprocess.ExternalPlayerRapportData;
import pl.elsatec.newradio.state.addtrack.AddTrackController;
import pl.elsatec.newradio.utils.MyApplication;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class AddTrackToPlaylistAddTrackState extends AddingTrackToPlaylistState {
    private static final String TAG = Debug.getClassTag(AddTrackToPlaylistAddTrackState.class);


    protected AddTrackToPlaylistAddTrackState() {
        super(AddTrackStateFactory.STATE_ADD_TRACK);
    }

    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
        // REQUEST_ADD_TRACK: response to the add-to-playlist request
        if (idKeyFrom == ExternalPlayerRapportData.REQUEST_ADD_TRACK) {
            // The toast appears only for an add-track response, but the flow advances for any
            // response id.
            Toast.makeText(MyApplication.getContext(),
                    MyApplication.getContext().getString(R.string.track_had_been_added),
                    Toast.LENGTH_LONG).show();
        }

        goToNextPlayList();
    }

    /**
     * Re-entering through setState builds a new instance whose resume reads the index that next
     * has just moved to. Its id is also saved again.
     */
    private void goToNextPlayList() {
        if ( AddTrackController.getInstance().getStateRequest().next()) {
            AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_ADD_TRACK);
        } else  {
            AddTrackController.getInstance().setNoneState();
        }
    }

    /**
     * Overrides the base reset, so a failed add skips that playlist and continues with the rest
     * instead of ending the flow.
     */
    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {
        goToNextPlayList();
    }



    @Override
    public void resume(Object... objects) {
        int playListIndex = AddTrackController.getInstance().getStateRequest().getPlayListIndex();

        // When the index is -1 no add request is sent, so nothing here moves the flow on from this
        // state.
        if (playListIndex != -1) {
            String externalTrackId =AddTrackController.getInstance().getStateRequest().getExternalTrackId();
            ExternalPlayerController.getInstance().requestAddToPlayList(externalTrackId,
                    playListIndex);
        }

    }
}
