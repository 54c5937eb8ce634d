/*
 * Wraps an event about a track and exposes only its attribute string from the JSON.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class TrackEvent extends JPillowObject {

    public TrackEvent (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getAttribute() {
        return getString("attribute");
    }
}
