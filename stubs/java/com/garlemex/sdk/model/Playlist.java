// Stand-in for the Deezer SDK (renamed, not served): a playlist.
package com.garlemex.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
    private long id;
    private String title;
    private final List<Track> tracks = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
