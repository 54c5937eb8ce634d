/*
 * Reads the permalink of the media to resume from the listen field, defaulting to an empty string,
 * and derives whether play info exists and whether it names a radio or a chapter.
 */
package com.belmelio.www.jpillow.model;

import android.text.TextUtils;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Continuity extends JPillowObject {

    public Continuity (String jsonString) throws Exception {
        super(jsonString);
    }

    public boolean isPlayInfoAvailable() {
        return !TextUtils.isEmpty(getMediaPermalink());
    }

    public String getMediaType() {
        String permalink = getMediaPermalink();
        // The first path segment decides the type: chapters/abc yields chapters, while any other
        // segment, including that of an empty permalink, yields an empty string.
        String[] permalinkParts = permalink.split("/");
        String type = "";
        if (permalinkParts[0].equals("radios")) {
            type = "radios";
        } else if (permalinkParts[0].equals("chapters")) {
            type = "chapters";
        }
        return type;
    }

    public String getMediaPermalink() {
        String mediaPermalink = getString("listen");
        return (mediaPermalink == null) ? "" : mediaPermalink;
    }
}
