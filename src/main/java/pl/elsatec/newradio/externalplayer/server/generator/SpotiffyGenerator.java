/*
 * Converts parsed Spotify response objects into the app's common External* models. Playlists take
 * their id, name and track count, and users take their Spotify id as the user name. Tracks take
 * their URI as the id, which is the form getRequestAddTrackToPlayList appends after uris=. The
 * list method rejects null, then maps each entry in order.
 */
package pl.elsatec.newradio.externalplayer.server.generator;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalTrack;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalUser;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyPlayList;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyTrackData;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyUserData;
import pl.zalbeno.musicplayer.utils.Check;

public class SpotiffyGenerator {

    public static ExternalPlaylist createExternalPlayList(SpotifyPlayList spotifyPlayList){
        ExternalPlaylist playlist = new ExternalPlaylist();
        playlist.setId(spotifyPlayList.getId());
        playlist.setName(spotifyPlayList.getName());
        // getListOfTracks() is null when the playlist JSON had no tracks object, and such a
        // playlist is then sized as zero.
        playlist.setSize(spotifyPlayList.getListOfTracks() != null
                ? spotifyPlayList.getListOfTracks().getList().size() : 0);
        return playlist;
    }

    public static ExternalUser createExternalUser(SpotifyUserData spotifyUserData){
        ExternalUser externalUser = new ExternalUser();
        // The user name holds the Spotify id, which is what the users/{id} URL builders in
        // SpotifyCommands insert.
        externalUser.setUserName(spotifyUserData.getId());
        return externalUser;
    }

    public static ExternalData createExternalTrack(SpotifyTrackData trackData){
        ExternalTrack externalTrack = new ExternalTrack();
        // The track's uri, not its id field, becomes the ExternalTrack id.
        externalTrack.setId(trackData.getURI());
        return externalTrack;
    }

    public static List<ExternalPlaylist> createListOfExternalPlayList(List<SpotifyPlayList> userPlayList) {
        // A null list fails the Check, and an empty list maps to an empty list.
        Check.Argument.isNotNull(userPlayList, "userPlayList");
        ArrayList<ExternalPlaylist> listExternal = new ArrayList<>();
        for (SpotifyPlayList playList : userPlayList) {
            listExternal.add(SpotiffyGenerator.createExternalPlayList(playList));
        }
        return listExternal;
    }
}
