/*
 * Converts Deezer SDK Playlist and Track models into the app's common ExternalPlaylist and
 * ExternalTrack objects. Numeric Deezer ids become strings through String.valueOf. The list method
 * checks its argument, then maps every playlist through createExternalPlayList in order.
 */
package pl.elsatec.newradio.externalplayer.server.generator;

import com.garlemex.sdk.model.Playlist;
import com.garlemex.sdk.model.Track;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalTrack;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalUser;
import pl.zalbeno.musicplayer.utils.Check;

public class DeezerGenerator {

    public static ExternalPlaylist createExternalPlayList(Playlist playlist) {
        ExternalPlaylist externalPlaylist = new ExternalPlaylist();
        externalPlaylist.setName(playlist.getTitle());
        externalPlaylist.setId(String.valueOf(playlist.getId()));
        // Size is the length of the playlist's track list, so a null getTracks() here would throw.
        externalPlaylist.setSize(playlist.getTracks().size());
        return externalPlaylist;
    }

    /**
     * Returns a user with no fields set.
     */
    public static ExternalUser createExternalUser() {
        return new ExternalUser();
    }

    public static ExternalData createExternalTrack(Track track) {
        ExternalTrack externalTrack = new ExternalTrack();
        externalTrack.setId(String.valueOf(track.getId()));
        return externalTrack;
    }

    public static List<ExternalPlaylist> createExternalListOfPlayList(List<Playlist> userPlaylist) {
        // A null list is rejected by Check before the loop, and an empty list yields an empty
        // result.
        Check.Argument.isNotNull(userPlaylist, "userPlayList");
        ArrayList<ExternalPlaylist> listExternal = new ArrayList<>();
        for (Playlist playList : userPlaylist) {
            listExternal.add(DeezerGenerator.createExternalPlayList(playList));
        }
        return listExternal;
    }
}
