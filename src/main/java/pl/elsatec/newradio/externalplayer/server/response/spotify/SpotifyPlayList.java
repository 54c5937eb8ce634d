/*
 * Wraps one playlist JSON object and exposes its href, id and name. On construction it also parses
 * the nested tracks object into a SpotifyListOfTrack, which SpotiffyGenerator counts for the
 * playlist size. Both constructors run init only after the superclass has stored the JSON.
 */
package pl.elsatec.newradio.externalplayer.server.response.spotify;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotifyPlayList extends SpotifyServerData {

    private final static String KEY_HREF = "href";
    private final static String KEY_NAME = "name";
    private final static String KEY_ID = "id";
    private final static String KEY_TRACKS = "tracks";

    /**
     * Stays null when the JSON has no tracks object or its parsing fails.
     */
    private SpotifyListOfTrack mListOfTrack;

    public SpotifyPlayList(String data) {
        super(data);
        init();
    }

    public SpotifyPlayList(JSONObject object) {
        super(object);
        init();
    }

    public String getHref() {
        return getString(KEY_HREF);
    }

    public String getId() {
        return getString(KEY_ID);
    }

    public String getName() {
        return getString(KEY_NAME);
    }

    /**
     * A JSONException from building the track list is printed and swallowed, so construction does
     * not fail on a bad tracks object.
     */
    private void init() {
        try {
            loadTrackFromObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadTrackFromObject() throws JSONException {
        JSONObject tracks = getJSONObject(KEY_TRACKS);
        if (tracks != null) {
            mListOfTrack = new SpotifyListOfTrack(tracks);
        }
    }
    public SpotifyListOfTrack getListOfTracks(){
        return mListOfTrack;
    }
}
