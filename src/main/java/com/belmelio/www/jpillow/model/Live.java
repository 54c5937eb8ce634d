/*
 * Describes the live state of a radio as a show and a track, each built by getObject on first
 * access and cached in a field; Radio.getOnAir prefers the track over the show.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.io.Serializable;

public class Live extends JPillowObject implements Serializable {

    private static final long serialVersionUID = 0L;

    private Show show_;
    private Track track_;

    public Live (String jsonString) throws Exception {
        super(jsonString);
    }

    public Show getShow() {
        if (show_ == null) {
            show_ = (Show) getObject("show");
        }
        return show_;
    }

    public Track getTrack () {
        if (track_ == null) {
            track_ = (Track) getObject("track");
        }
        return track_;
    }

}
