/*
 * Base of Radio, Podcast and Chapter, reading their shared descriptive strings, logos, language,
 * timezone and tags from JSON. The eStat getters pull tracking values from the extra map and
 * return null when there is no extra; tags are converted once and cached.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Product extends JPillowObject implements Serializable {

    private static final long serialVersionUID = 8611242800120828259L;


    private List<Tag> tags_;

    protected Product (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getBaseline() {
        return getString("baseline");
    }

    public String getCountry() {
        return getString("country");
    }

    public String getDescription() {
        return getString("description");
    }

    /**
     * Returns null when there is no extra.
     */
    public String getEstatGenre() {
        if (getExtra() != null) {
            return getExtra().get("eStatGenre");
        }
        return null;
    }

    public String getEstatName() {
        if (getExtra() != null) {
            return getExtra().get("eStatName");
        }
        return null;
    }

    /**
     * Joins sections 0 to 4 in index order with commas, giving one string of five comma-separated
     * parts.
     */
    public String getEstatSections() {
        if (getExtra() != null) {
            return getExtra().get("eStatSection0") + "," +
                    getExtra().get("eStatSection1") + "," +
                    getExtra().get("eStatSection2") + "," +
                    getExtra().get("eStatSection3") + "," +
                    getExtra().get("eStatSection4");
        }
        return null;
    }

    public String getEstatSerial() {
        if (getExtra() != null) {
            return getExtra().get("eStatSerial");
        }
        return null;
    }

    public String getLanguage() {
        return getString("language");
    }

    public String getLogo() {
        return getString("logo");
    }

    public String getSmallLogo() {
        return getString("smallLogo");
    }

    /**
     * A null list from getObjectsList leaves tags_ null, so the lookup is repeated on later calls.
     */
    public List<Tag> getTags () {
        if (tags_ == null) {
            List<JPillowObject> tagList =  getObjectsList("tags");

            if (tagList != null) {
                tags_ = new ArrayList<>();
                // A failing cast stops the loop and keeps only the tags converted before it.
                try {
                    for (JPillowObject tag : tagList) {
                        tags_.add((Tag)tag);
                    }
                } catch (Exception ex) {
                    // ignore
                }

            }
        }
        return tags_;
    }

    /**
     * A getInt failure passes to the caller here.
     */
    public int getTechRating() throws Exception {
        return getInt("techRating");
    }

    public String getTimezone() {
        return getString("timezone");
    }

    public String getWeb() {
        return getString("web");
    }

}
