/*
 * Holds a saved track and the permalink of the radio it came from, caching the track after its
 * first lookup. getLogoUrl picks an image by falling back from the track's album cover to its
 * artist picture to the track's own cover.
 */
package com.belmelio.www.jpillow.model;

import android.text.TextUtils;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Bookmark extends JPillowObject {

    private Track track_;


    public Bookmark (String jsonString) throws Exception {
        super(jsonString);
    }

    public Track getTrack () {
        if (track_ == null) {
            track_ = (Track) getObject("track");
        }
        return track_;
    }

    public String getRadioPermalink() {
        return getString("radioPermalink");
    }


    public String getLogoUrl() {
        String logoUrl = "";
        if (getTrack() != null) {
            if (getTrack().getAlbum()!=null) {
                logoUrl = getTrack().getAlbum().getCover();
            }
            // Each fallback runs only while logoUrl is still empty, so the album cover wins when
            // present.
            if (TextUtils.isEmpty(logoUrl)) {
                if (getTrack().getArtist()!=null) {
                    logoUrl = getTrack().getArtist().getPicture();
                }
            }
            if (TextUtils.isEmpty(logoUrl)) {
                logoUrl = getTrack().getCover();
            }
        }
        return TextUtils.isEmpty(logoUrl) ? "" : logoUrl;
    }
}
