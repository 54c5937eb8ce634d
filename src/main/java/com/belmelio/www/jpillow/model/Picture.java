/*
 * Reads a picture entry's image URL and target permalink, returning empty strings for null values.
 * getTargetObject hands the raw source string to JPillowObjectsFactory, which turns it into a
 * model object.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

public class Picture extends JPillowObject {

    public Picture (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getPictureUrl() {
        String pictureUrl = getString("picture");
        return (pictureUrl ==  null) ? "" : pictureUrl;
    }

    public String getTargetPermalink() {
        String permalink =  getString("target");
        return (permalink ==  null) ? "" : permalink;
    }

    public JPillowObject getTargetObject() {
        return JPillowObjectsFactory.getPillowObjectFromJson(getString("source"));
    }

}
