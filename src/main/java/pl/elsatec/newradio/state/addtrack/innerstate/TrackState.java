/*
 * Base for add-track states, combining a numbered State with handling of external player
 * responses.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import pl.elsatec.newradio.externalplayer.IExternalPlayerResponse;
import pl.elsatec.newradio.state.State;

public abstract class TrackState extends State implements IExternalPlayerResponse {
    protected TrackState(int idState) {
        super(idState);
    }

}
