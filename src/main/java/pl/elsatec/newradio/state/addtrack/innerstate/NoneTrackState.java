/*
 * Idle state with id 0. Resume and both external player callbacks do nothing, so responses
 * arriving outside a flow are dropped.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;

public class NoneTrackState extends TrackState {
    public NoneTrackState() {
        super(AddTrackStateFactory.STATE_NONE);
    }

    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {

    }

    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {

    }

    @Override
    public void resume(Object... objects) {

    }
}
