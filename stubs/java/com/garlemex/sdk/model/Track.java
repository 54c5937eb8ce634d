// Stand-in for the Deezer SDK (renamed, not served): a track.
package com.garlemex.sdk.model;

public class Track {
    private long id;

    public long getId() {
        return id;
    }
}
