/*
 * Singleton controller that drives the add-track-to-playlist flow by holding the current
 * TrackState and persisting its id in preferences. At construction the state is rebuilt from the
 * stored id without being resumed. Each later setState stores the id of whichever state is current
 * once resume returns. External player responses and errors are forwarded to the current state,
 * which moves the flow on by calling setState or setNoneState on this same instance. A single
 * request object is shared by all states and carries the track, the external track id and the
 * chosen playlist indices.
 */
package pl.elsatec.newradio.state.addtrack;

import android.content.Intent;

import com.belmelio.www.jpillow.model.Track;

import java.util.List;

import pl.elsatec.newradio.externalplayer.IExternalPlayerResponse;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.state.StateController;
import pl.elsatec.newradio.state.addtrack.innerstate.AddTrackStateFactory;
import pl.elsatec.newradio.state.addtrack.innerstate.TrackState;
import pl.elsatec.newradio.state.addtrack.request.AddTrackToPlaylistStateRequest;
import pl.elsatec.newradio.state.request.RequestType;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class AddTrackController extends StateController<TrackState> implements IExternalPlayerResponse {
    private static final String TAG = Debug.getClassTag(AddTrackController.class);


    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static AddTrackController mInstance;
    public static final String ACTION_UPDATE_PLAYLIST = "ACTION_UPDATE_PLAYLIST";



    /**
     * Shared by every state; it keeps its values across state changes within a flow.
     */
    private final AddTrackToPlaylistStateRequest mStateRequest = new AddTrackToPlaylistStateRequest();


    protected AddTrackController() {
        super();
        readStateOfApplication();
    }


    /**
     * A stored id the factory does not know makes createState throw, so the exception surfaces
     * while the controller is being constructed.
     */
    private TrackState readStateOfApplication() {
        int idState = MyPref.getInstance().getStateOfApplication();
        return createState(idState);
    }

    @Override
    protected TrackState createState(int idState) {
        return AddTrackStateFactory.createState(idState);
    }

    /**
     * Runs from the superclass constructor before mStateRequest is initialised, so it must not
     * touch that field.
     */
    @Override
    protected TrackState readState() {
        return readStateOfApplication();
    }

    @Override
    protected void saveState(int idState) {
        MyPref.getInstance().setStateOfApplication(idState);
    }



    public static AddTrackController getInstance() {
        if (mInstance == null) {
            mInstance = new AddTrackController();


        }
        return mInstance;
    }

    /**
     * Assigns mState directly instead of calling setState, so the begin id is never saved. Its
     * resume immediately calls setState with recognise or login, and that id is saved.
     */
    public void startAddTrackToPlayList(Track track) {
        mStateRequest.setTrack(track);

        mState = AddTrackStateFactory.createState(AddTrackStateFactory.STATE_ADDING_TRACK_TO_PLAYLIST_BEGIN);
        mState.resume();
    }


    /**
     * An empty list makes the superclass set the none state, and the isEmpty check below then
     * skips the add step. A non-empty list is acted on only for an add-to-playlist request.
     */
    @Override
    public void userSelectedPlayListForTrack(List<Integer> listOfPlayListIndex) {
        super.userSelectedPlayListForTrack(listOfPlayListIndex);


        // For an add-to-playlist request the chosen indices are stored before the add-track
        // state starts, because its resume reads the current index from them.
        if (mStateRequest.getType() == RequestType.REQUEST_ADD_TRACK_TO_PLAYLIST && !listOfPlayListIndex.isEmpty()) {
            mStateRequest.setPlaylistLists(listOfPlayListIndex);
            AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_ADD_TRACK);
            return;
        }




    }



    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
        mState.onExternalPlayerResponse(idKeyFrom, externalData);
    }

    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {
        mState.onExternalPlayerResponseError(idKeyFrom, responseCode);
    }

    public AddTrackToPlaylistStateRequest getStateRequest() {
        return mStateRequest;
    }

    /**
     * Broadcast by the playlist-list and create-playlist states once the external player answers.
     */
    public void sendShowPlayListMenuBrodcast() {
        MyApplication.getContext().sendBroadcast(new Intent(ACTION_UPDATE_PLAYLIST));
    }
}
