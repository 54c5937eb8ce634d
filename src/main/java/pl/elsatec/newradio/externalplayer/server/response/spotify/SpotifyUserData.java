/*
 * Parses Spotify user JSON text and exposes its id, which is null if the text or the field cannot
 * be read.
 */
package pl.elsatec.newradio.externalplayer.server.response.spotify;

public class SpotifyUserData extends SpotifyServerData {

    private static final String USER_ID = "id";

    public SpotifyUserData(String text) {
        super(text);
    }

    public String getId(){
        return getString(USER_ID);
    }
}
