/*
 * Holds shared constants for the external player's error reporting: string keys naming each kind
 * of failure, and int codes 1 to 7 naming which request was being made.
 */
package pl.elsatec.newradio.externalplayer.utils.errorprocess;

public class ExternalPlayerRapportData {

    /**
     * Each key is a readable phrase, so its text itself is the error label wherever it is
     * reported.
     */
    public static final String ERROR_KEY_REQUEST_EXCEPTION="request exception";
    public static final String ERROR_KEY_JSON_EXCEPTION="json exception";
    public static final String ERROR_KEY_UNPARSED_RESULT="unparsed result";
    public static final String ERROR_KEY_NO_NORRELOR_ON_LIST="no norrelor at list of playlist";
    public static final String ERROR_KEY_PLAYLIST_NOT_FINDED="playlist not finded";
    public static final String ERROR_KEY_TRACK_NOT_FINDED="track not finded";

    public static final String ERROR_KEY_USER_NOT_LOGIN="user not logged";
    public static final String ERROR_KEY_USER_LOGGED_ALREADY="user logged already";

    /**
     * Request codes are consecutive plain ints, so a new request needs a value not already used
     * here.
     */
    public static final int REQUEST_LOGIN=1;
    public static final int REQUEST_LOGOUT=2;
    public static final int REQUEST_CREATE_PLAYLIST=3;
    public static final int REQUEST_LIST_OF_PLAYLIST=4;
    public static final int REQUEST_FIND_TRACK=5;
    public static final int REQUEST_OPEN_PLAYLIST=6;
    public static final int REQUEST_ADD_TRACK=7;

}
