/*
 * Spotify-specific base for response wrappers; its only addition is getType, which reads the
 * object's "type" field and is null when that field is absent.
 */
package pl.elsatec.newradio.externalplayer.server.response.spotify;

import org.json.JSONObject;

import pl.elsatec.newradio.externalplayer.server.response.ServerData;

public class SpotifyServerData extends ServerData {

    private static final String TYPE = "type";

    public SpotifyServerData(String data) {
        super(data);
    }

    public SpotifyServerData(JSONObject object) {
        super(object);
    }

    @Override
    public String getType() {
        return getString(TYPE);
    }
}
