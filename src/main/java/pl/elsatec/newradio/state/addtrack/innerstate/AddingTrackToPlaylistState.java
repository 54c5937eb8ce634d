/*
 * Shared base for add-track steps whose default reaction to any external player error is to reset
 * the flow to the none state.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import pl.elsatec.newradio.state.addtrack.AddTrackController;

public abstract class AddingTrackToPlaylistState extends TrackState {


    protected AddingTrackToPlaylistState(int idState) {
        super(idState);
    }

    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {
        AddTrackController.getInstance().setNoneState();
    }


}
