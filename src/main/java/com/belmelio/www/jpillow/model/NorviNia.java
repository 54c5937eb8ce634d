/*
 * Wraps a JSON record of audio metadata, handed as a string to the Chapter superclass, and reads
 * its keys through the inherited getString and getLong accessors. getSource parses one string
 * field as a nested record of the same type. getTime turns the numeric publication field into a
 * localized date-time string.
 */
package com.belmelio.www.jpillow.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class NorviNia extends Chapter implements Serializable {
    public static final String PUDBLICATION_DATA = "data";
    public static final String AUDIO_TYP = "audio_type";
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String AUDIO_URL_SOURCE = "audio_url_source";
    public static final String AUDIO_URL = "audio_url";
    public static final String BURST_ID = "burst_id";

    public NorviNia(String json) throws Exception {
        super(json);
    }
    public String getAudioSource(){
        return getString(AUDIO_SOURCE);
    }
    public String getBurstId(){
        return getString(BURST_ID);
    }
    public String getCategroy(){
        return getString(AUDIO_TYP);
    }
    public Long getPudblicationData(){
        return getLong(PUDBLICATION_DATA);
    }
    /**
     * Parses the audio_url_source value as a nested NorviNia JSON string. If parsing fails, the
     * stack trace is printed and null is returned.
     */
    public NorviNia getSource(){
        try {
            return new NorviNia(getString(AUDIO_URL_SOURCE));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Reads the audio_url key; no parsing or splitting is done here.
     */
    public String getStreams(){
        return getString(AUDIO_URL);
    }

    public String getTime(){
        // Any failure, including unboxing a null Long into the Date constructor, is swallowed so
        // the method returns an empty string.
        try {
            // The long is read as milliseconds since the epoch and formatted in the default locale
            // with a medium date style and a short time style.
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(this.getPudblicationData()));
        } catch (Exception ignored){}

        return "";
    }
}
