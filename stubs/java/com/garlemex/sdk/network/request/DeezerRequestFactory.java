// Stand-in for the Deezer SDK (renamed, not served): the requests the app makes.
package com.garlemex.sdk.network.request;

import java.util.List;

public class DeezerRequestFactory {
    public static DeezerRequest requestCurrentUserPlaylists() {
        return new DeezerRequest("user/me/playlists");
    }

    public static DeezerRequest requestCurrentUserCreatePlaylist(String title) {
        return new DeezerRequest("user/me/playlists?title=" + title);
    }

    public static DeezerRequest requestPlaylist(long playlistId) {
        return new DeezerRequest("playlist/" + playlistId);
    }

    public static DeezerRequest requestSearchTracks(String query) {
        return new DeezerRequest("search/track?q=" + query);
    }

    public static DeezerRequest requestPlaylistAddTracks(long playlistId, List<Long> trackIds) {
        return new DeezerRequest("playlist/" + playlistId + "/tracks?songs=" + trackIds);
    }
}
