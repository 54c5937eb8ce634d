/*
 * Relation JSON exposing its key string; Category reads its miniatures through this type.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Relation extends JPillowObject {

    public Relation (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getKey() {
        return getString("key");
    }
}
