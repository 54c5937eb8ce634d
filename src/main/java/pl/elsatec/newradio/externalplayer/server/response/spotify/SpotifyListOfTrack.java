/*
 * A page of Spotify tracks: the getList loop of SpotifyListData calls createElement for each
 * object of items, building SpotifyTrackData.
 */
package pl.elsatec.newradio.externalplayer.server.response.spotify;

import org.json.JSONObject;

/**
 * A page of Spotify tracks.
 */
public class SpotifyListOfTrack extends SpotifyListData<SpotifyTrackData> {

    public SpotifyListOfTrack(JSONObject tracks) {
        super(tracks);
    }

    @Override
    protected SpotifyTrackData createElement(JSONObject object) {
        return new SpotifyTrackData(object);
    }
}
