/*
 * A radio product with an audience figure, cached live data and text builders for what is on air.
 * getRadioInfo tries getOnAir, then the baseline, then the description, so callers get the most
 * specific non-empty text.
 */
package com.belmelio.www.jpillow.model;

import android.text.TextUtils;

public class Radio extends Product{

    private Live live_;

    private Integer aqh_;

    public Radio (String jsonString) throws Exception {
        super(jsonString);
    }

    /**
     * A failing getInt is ignored and null returned; the lookup repeats on later calls.
     */
    public Integer getAqh() {
        if (aqh_ == null) {
            try {
                aqh_ = getInt("aqh");
            } catch (Exception ex) {
                // ignoring
            }
        }
        return aqh_;
    }

    public Live getLive() {
        if (live_ == null) {
            live_ = (Live) getObject("live");
        }
        return live_;
    }

    /**
     * Track info is preferred, show info is used only when the live data has no track, and an
     * empty string results when there is no live data.
     */
    public String getOnAir() {
        StringBuilder builder = new StringBuilder();
        Live live = getLive();
        if (live != null) {
            Track track = live.getTrack();
            if (track != null) {
                builder.append(track.getInfo());
            } else {
                Show show = live.getShow();
                if(show != null) {
                    builder.append(show.getInfo());
                }
            }
        }
        return builder.toString();
    }


    /**
     * Returns the current show if live info available
     * @return the current show
     */
    public Show getCurrentShow() {
        Live live = getLive();
        if (live != null) {
            return live.getShow();
        }
        return null;
    }


    public String getRadioInfo () {
        String radioInfo = getOnAir();
        if (TextUtils.isEmpty(radioInfo)) {
            radioInfo = getBaseline();
            if (TextUtils.isEmpty(radioInfo)) {
                radioInfo = getDescription();
            }
        }
        return (radioInfo == null) ? "" : radioInfo;
    }

}
