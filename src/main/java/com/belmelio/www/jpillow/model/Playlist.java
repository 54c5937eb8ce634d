/*
 * Lists the playable streams and an optional ad for a playback request, converting each on first
 * access and caching it.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.ArrayList;
import java.util.List;

public class Playlist extends JPillowObject {

    private Ad ad_;
    private List<Stream> streams_;

    public Playlist (String jsonString) throws Exception {
        super(jsonString);
    }

    public Ad getAd () {
        if (ad_ == null) {
            ad_ = (Ad) getObject("ad");
        }
        return ad_;
    }

    public List<Stream> getStreams () {
        if (streams_ == null) {
            List<JPillowObject> streamsList =  getObjectsList("streams");

            if (streamsList != null) {
                streams_ =  new ArrayList<>();
                // The try wraps the whole loop, so a non-Stream element stops the copying and
                // leaves streams_ holding only the elements before it; later calls return that
                // partial list.
                try {
                    for (JPillowObject stream : streamsList) {
                        streams_.add((Stream)stream);
                    }
                } catch (Exception ex) {
                    // ignore
                }

            }
        }
        return streams_;
    }

}
