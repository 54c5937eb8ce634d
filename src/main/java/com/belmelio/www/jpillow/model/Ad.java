package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

/**
 * Ad model (type "ad"): only the base fields.
 */
public class Ad extends JPillowObject {

    public Ad(String jsonString) throws Exception {
        super(jsonString);
    }
}
