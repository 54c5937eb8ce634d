/*
 * Quote JSON wrapper that adds no accessors beyond the inherited ones.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Quote extends JPillowObject {

    public Quote (String jsonString) throws Exception {
        super(jsonString);
    }

}
