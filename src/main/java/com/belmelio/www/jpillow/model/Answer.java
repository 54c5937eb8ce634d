/*
 * Reads a quiz answer's image and value strings from its JSON, turning a null from getString into
 * an empty string so callers can skip null checks.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Answer extends JPillowObject {

    public Answer (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getImageUrl() {
        String imageUrl = getString("image");
        return (imageUrl ==  null) ? "" : imageUrl;
    }

    public String getValue() {
        String value = getString("value");
        return (value ==  null) ? "" : value;
    }

}
