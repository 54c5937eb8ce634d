/*
 * A played track with lazily cached album, artist and start time, plus its cover, type and store
 * link strings. getInfo combines album and track names for on-air display by Radio.
 */
package com.belmelio.www.jpillow.model;

import android.text.TextUtils;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.Date;

public class Track extends JPillowObject {

    private People artist_;
    private Album album_;
    private Date start_;

    public Track (String jsonString) throws Exception {
        super(jsonString);
    }

    public Album getAlbum() {
        if (album_ == null) {
            album_= (Album) getObject("album");
        }
        return album_;
    }

    public People getArtist () {
        if (artist_ == null) {
            artist_ = (People) getObject("artist");
        }
        return artist_;
    }

    public String getiTunesUrl() {
        return getString("iTunesUrl");
    }

    public Date getStart() {
        if (start_ == null) {
            start_ = getDate("start");
        }
        return start_;
    }

    public String getTrackType() {
        return getString("trackType");
    }

    /**
     * Returns an empty string unless the album exists with a non-empty name; e.g. album Blue and
     * track Night give Blue, Night.
     */
    public String getInfo() {
        String info = "";
        if (getAlbum() != null && !TextUtils.isEmpty(getAlbum().getName())) {
            info = getAlbum().getName() + ", " + getName();
        }
        return info;
    }

    public String getCover () {
        return getString("cover");
    }

}
