/*
 * Wraps album JSON, exposing its cover string and an artist object that is fetched once through
 * getObject and then cached.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Album extends JPillowObject {

    private People artist_;


    public Album (String jsonString) throws Exception {
        super(jsonString);
    }

    public People getArtist () {
        if (artist_ == null) {
            artist_ = (People) getObject("artist");
        }
        return artist_;
    }

    public String getCover() {
        return getString("cover");
    }

}
