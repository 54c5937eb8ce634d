/*
 * A podcast chapter product with a lazily read duration and publish date; chapters order by
 * publish date through compareTo.
 */
package com.belmelio.www.jpillow.model;

import java.util.Date;

public class Chapter extends Product implements Comparable{

    private Date published_;

    private Integer duration_;


    public Chapter (String jsonString) throws Exception {
        super(jsonString);
    }

    /**
     * A failed getInt leaves duration_ null, so null is returned and the read is retried on the
     * next call.
     */
    public Integer getDuration() {
        if (duration_ == null) {
            try {
                duration_ = getInt("duration");
            } catch (Exception ex) {
                // ignore
            }
        }
        return duration_;
    }

    public String getPodcastPermalink() {
        return getString("podcastPermalink");
    }

    public Date getPublished() {
        if (published_ == null) {
            published_ = getDate("published");
        }
        return published_;
    }

    /**
     * Casts the argument to Chapter, so comparing with another type throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return getPublished().compareTo(((Chapter)another).getPublished());
    }
}
