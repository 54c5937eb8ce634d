package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

/**
 * Tag model (type "tag"): only the base fields, name and permalink.
 */
public class Tag extends JPillowObject {

    public Tag(String jsonString) throws Exception {
        super(jsonString);
    }
}
