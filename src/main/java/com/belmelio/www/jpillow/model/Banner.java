/*
 * Reads a promotional banner from JSON: its target permalink, picture URLs chosen by screen
 * density and orientation, and a target type. getTargetType branches on the target_type string
 * and, for audio or app UI targets, inspects the target permalink through getAudioType or
 * getUiTargetType. The five picture getters each pick a key under the pictures object, adding a
 * _land suffix for any orientation other than portrait, and return an empty string when the lookup
 * throws JSONException or yields null.
 */
package com.belmelio.www.jpillow.model;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.belmelio.www.jpillow.parser.JPillowObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner extends JPillowObject {

    /**
     * Kinds of destination a banner can lead to; OTHER is the fallback for a missing or
     * unrecognised target.
     */
    public enum BannerTargetType {
        RADIO,
        CATEGORY,
        OTHER,
        PODCAST,
        UI_PREMIUM,
        UI_WALL
    }

    public Banner (String jsonString) throws Exception {
        super(jsonString);
    }

    public String getTargetPermalink() {
        String permalink =  getString("target");
        return (permalink ==  null) ? "" : permalink;
    }

    /**
     * Portrait picks android_mdpi, while landscape and undefined orientations both take
     * android_mdpi_land; a JSONException is printed and the method returns an empty string instead
     * of throwing.
     */
    public String getLoResUrl(int screenOrientation) {
        String pictureUrl = null;
        try {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                pictureUrl = getPictures().getString("android_mdpi");
            } else {
                pictureUrl = getPictures().getString("android_mdpi_land");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (pictureUrl ==  null) ? "" : pictureUrl;
    }

    public String getMedResUrl(int screenOrientation) {
        String pictureUrl = null;
        try {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                pictureUrl = getPictures().getString("android_hdpi");
            } else {
                pictureUrl = getPictures().getString("android_hdpi_land");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (pictureUrl ==  null) ? "" : pictureUrl;
    }

    public String getHiResUrl(int screenOrientation) {
        String pictureUrl = null;
        try {
               if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                pictureUrl = getPictures().getString("android_xhdpi");
            } else {
                pictureUrl = getPictures().getString("android_xhdpi_land");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (pictureUrl ==  null) ? "" : pictureUrl;
    }

    public String getExtraHiResUrl(int screenOrientation) {
        String pictureUrl = null;
        try {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                pictureUrl = getPictures().getString("android_xxhdpi");
            } else {
                pictureUrl = getPictures().getString("android_xxhdpi_land");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (pictureUrl ==  null) ? "" : pictureUrl;
    }

    public String getExtraExtraHiResUrl(int screenOrientation) {
        String pictureUrl = null;
        try {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                pictureUrl = getPictures().getString("android_xxxhdpi");
            } else {
                pictureUrl = getPictures().getString("android_xxxhdpi_land");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (pictureUrl ==  null) ? "" : pictureUrl;
    }

    /**
     * Shared by the five picture getters, whose catch blocks handle any JSONException thrown here.
     */
    private JSONObject getPictures() throws JSONException {
        return getJsonObject("pictures");
    }

    public BannerTargetType getTargetType () {
        String target = getString("target_type");
        BannerTargetType targetType = BannerTargetType.OTHER;
        // An empty or null target_type returns OTHER before any equals call, so target is non-null
        // below.
        if (TextUtils.isEmpty(target)) {
            return targetType;
        }
        if (target.equals("category")) {
            targetType = BannerTargetType.CATEGORY;
        } else if (target.equals("audio")) {
            // For an audio target the kind depends on the first path segment of the target
            // permalink, e.g. radios/abc gives RADIO.
            targetType =  getAudioType();
        } else if (target.equals("app_ui")) {
            targetType =  getUiTargetType();
        }
        return targetType;
    }

    /**
     * Compares the whole permalink: wall gives UI_WALL, premium_subscription gives UI_PREMIUM,
     * anything else OTHER.
     */
    private BannerTargetType getUiTargetType() {
        String permalink = getTargetPermalink();
        BannerTargetType targetType = BannerTargetType.OTHER;
        if (permalink.equals("wall")) {
            targetType = BannerTargetType.UI_WALL;
        } else if (permalink.equals("premium_subscription")) {
            targetType = BannerTargetType.UI_PREMIUM;
        }
        return targetType;
    }

    private BannerTargetType getAudioType() {
        String permalink = getTargetPermalink();
        // getTargetPermalink turns null into an empty string, so split always has a receiver;
        // podcasts/show-1 splits into podcasts and show-1 and gives PODCAST, while an empty
        // permalink yields one empty part that matches neither prefix and gives OTHER.
        String[] permalinkParts = permalink.split("/");
        BannerTargetType targetType = BannerTargetType.OTHER;
        if (permalinkParts[0].equals("radios")) {
            targetType = BannerTargetType.RADIO;
        } else if (permalinkParts[0].equals("podcasts")) {
            targetType = BannerTargetType.PODCAST;
        }
        return targetType;
    }
}
