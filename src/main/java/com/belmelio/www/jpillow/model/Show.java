package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Show model (type "show"): a programme of a radio between "start" and "end" (GMT).
 */
public class Show extends JPillowObject {

    public Show(String jsonString) throws Exception {
        super(jsonString);
    }

    public String getLogo() {
        return getString("logo");
    }

    public String getPodcastPermalink() {
        return getString("podcastPermalink");
    }

    public boolean hasPodcast() {
        return getPodcastPermalink() != null;
    }

    public Date getStart() {
        return getDate("start");
    }

    public Date getEnd() {
        return getDate("end");
    }

    /**
     * The animators that are People; empty when none is given.
     */
    public List<People> getAnimators() {
        List<People> animators = new ArrayList<>();
        List<JPillowObject> list = getObjectsList("animators");
        if (list != null) {
            for (JPillowObject object : list) {
                if (object instanceof People) {
                    animators.add((People) object);
                }
            }
        }
        return animators;
    }

    /**
     * "HH:mm - HH:mm" in local time; "" when a time is missing.
     */
    public String getStartEndTime() {
        if (getStart() == null || getEnd() == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(getStart()) + " - " + format.format(getEnd());
    }

    public boolean isOnAir() {
        Date now = new Date();
        return getStart() != null && getEnd() != null && !now.before(getStart()) && now.before(getEnd());
    }

    public boolean hasFinished() {
        return getEnd() != null && getEnd().before(new Date());
    }

    public String getInfo() {
        return getName();
    }
}
