package pl.elsatec.newradio.state;

import com.belmelio.www.jpillow.model.Track;

import java.util.List;

import pl.zalbeno.musicplayer.diagnostic.Debug;

/**
 * Keeps the current state and writes its id out through saveState on every setState.
 */
public abstract class StateController<S extends State> {
    private static final String TAG = Debug.getClassTag(StateController.class);

    protected S mState;

    /**
     * readState runs inside this constructor, before subclass field initializers, so
     * implementations must not use subclass fields.
     */
    protected StateController() {
        mState = readState();
    }

    protected abstract S readState();
    protected abstract void saveState(int idState);


    /**
     * mState is assigned before resume, so a setState call made from inside resume replaces it;
     * saveState runs only after resume returns and stores the id of the state then current.
     */
    public void setState(int idState, Object... objects) {
        mState = createState(idState);

        mState.resume(objects);

        saveState(mState.getIdState());
    }


    protected abstract S createState(int idState);


    /**
     * Id 0 must match the factory's none state.
     */
    public void setNoneState() {
        setState(0);
    }



    /**
     * An empty selection ends the flow in the none state.
     */
    public void userSelectedPlayListForTrack(List<Integer> listOfPlayListIndex) {
        if (listOfPlayListIndex.size() == 0) {
            setNoneState();
            return;
        }

    }

    public interface IStateChange {
        void changeStateToAddTrackToExternalPlayer(int externalPlayerType, Track track);
    }


}
