/*
 * Person JSON, such as a track's artist, exposing only its picture string.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class People extends JPillowObject {

    public People (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getPicture() {
        return getString("picture");
    }
}
