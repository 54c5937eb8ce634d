/*
 * Reads a category's logo, baseline and counts from JSON, and caches its miniatures relation after
 * the first getRelation lookup.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Category extends JPillowObject implements CarouselSupport {

    private Relation miniatures_;

    public Category (String jsonString) throws Exception {
        super(jsonString);
    }

    /**
     * Declares Exception because a failing getInt reaches the caller here instead of being
     * replaced by a default.
     */
    public int getChildCount() throws Exception {
        return getInt("childCount");
    }

    public Relation getMiniatures() {
         if (miniatures_ == null) {
             miniatures_ = getRelation("miniatures");
        }
        return miniatures_;
    }

    public int getProductCount() throws Exception {
        return getInt("productCount");
    }

    public String getLogoUrl() {
        return getString("logo");
    }

    public String getBaseline() {
        return getString("baseline");
    }

}
