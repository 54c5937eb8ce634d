/*
 * Parses a Spotify list response of playlists, supplying SpotifyListData with the factory that
 * wraps each JSON item as a SpotifyPlayList.
 */
package pl.elsatec.newradio.externalplayer.server.response.spotify;

import org.json.JSONObject;

public class SpotifyListOfPlaylistData extends SpotifyListData<SpotifyPlayList> {

    public SpotifyListOfPlaylistData(String data) {
        super(data);
    }

    @Override
    protected SpotifyPlayList createElement(JSONObject object) {
        return new SpotifyPlayList(object);
    }
}
