/*
 * Wraps one Spotify track JSON object and reads its id and uri. Each getter is null when its field
 * is missing.
 */
package pl.elsatec.newradio.externalplayer.server.response.spotify;

import org.json.JSONObject;

public class SpotifyTrackData extends SpotifyServerData {

    private static final String KEY_ID = "id";
    private static final String KEY_URI = "uri";

    public SpotifyTrackData(JSONObject object) {
        super(object);
    }

    public String getId() {
        return getString(KEY_ID);
    }

    public String getURI() {
        return getString(KEY_URI);
    }
}
