/*
 * Maps the integer state ids stored in preferences to new TrackState instances. Each call builds a
 * fresh object, so no state instance is reused between transitions.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

public class AddTrackStateFactory {

    public static final int STATE_NONE = 0;
    public static final int STATE_ADDING_TRACK_TO_PLAYLIST_BEGIN = 1;
    public static final int STATE_LOGIN = 2;
    public static final int STATE_RECOGNIZE_TRACK = 3;
    public static final int STATE_GET_PLAYLIST = 4;
    public static final int STATE_ADD_TRACK = 5;
    public static final int STATE_ADD_PLAYLIST = 6;



    /**
     * Only ids 0 to 6 are accepted. Any other value throws a RuntimeException, so every id passed
     * to setState or kept in preferences must be one of these constants.
     */
    public static TrackState createState(int idState) {
        switch (idState) {
            case STATE_NONE:
                return new NoneTrackState();

            case STATE_ADDING_TRACK_TO_PLAYLIST_BEGIN:
                return new BeginAddTrackState();


            case STATE_ADD_PLAYLIST:
                return new AddingPlaylistTrackState();

            case STATE_ADD_TRACK:
                return new AddTrackToPlaylistAddTrackState();

            case STATE_GET_PLAYLIST:
                return new GetPlayListAddTrackState();

            case STATE_LOGIN:
                return new LoginAddTrackState();

            case STATE_RECOGNIZE_TRACK:
                return new RecogniseTrackAddTrackState();

            default:
                throw new RuntimeException("Not state supported for adding track factory.State:" + idState);

        }
    }

}
