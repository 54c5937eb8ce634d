/*
 * A podcast product carrying its last chapter, next show, publishing radio and last update date.
 * Each object or date is read from JSON on first call and stored in a field, so later calls reuse
 * it, while a null result is looked up again next time.
 */
package com.belmelio.www.jpillow.model;

import java.util.Date;

public class Podcast extends Product {

    private Date lastUpdated_;
    private Show nextShow_;
    private Integer lastChapterDuration_;
    private Radio publishingRadio_;
    private Chapter lastChapter_;

    public Podcast (String jsonString) throws Exception {
        super(jsonString);
    }

    public Chapter getLastChapter() {
        if (lastChapter_ == null) {
            lastChapter_ = (Chapter) getObject("lastChapter");
        }
        return lastChapter_;
    }

    /**
     * A failing getInt is swallowed and null returned even though Exception is still declared, so
     * a missing duration is retried on each call.
     */
    public Integer getLastChapterDuration() throws Exception {
        if (lastChapterDuration_ == null) {
            try {
                lastChapterDuration_ = getInt("lastChapterDuration");
            } catch (Exception ex) {
                // ignore
            }
        }
        return lastChapterDuration_;
    }

    public String getLastChapterName() {
        return getString("lastChapterName");
    }

    public Date getLastUpdated () {
        if (lastUpdated_ == null) {
            lastUpdated_ = getDate("lastUpdated");
        }
        return lastUpdated_;
    }

    public Show getNextShow () {
        if (nextShow_ == null) {
            nextShow_ = (Show) getObject("nextShow");
        }
        return nextShow_;
    }

    public Radio getPublishingRadio () {
        if (publishingRadio_ == null) {
            publishingRadio_ = (Radio) getObject("publishingRadio");
        }
        return publishingRadio_;
    }

}
