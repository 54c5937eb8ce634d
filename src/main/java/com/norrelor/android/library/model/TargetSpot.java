/*
 * Gson model for a JSON object describing a TargetSpot setup: a production URL, a test URL, an API
 * key, a StationID, a test flag and two TargetSpotStrategy objects keyed "tv" and "mobile". Gson
 * fills the fields by their @SerializedName keys. Setters let callers replace the URLs, key and
 * station afterwards. The id, test, tv and mobile fields have no setters in this class.
 */
package com.norrelor.android.library.model;

import com.google.gson.annotations.SerializedName;

public class TargetSpot {
    /**
     * Read only by toString; no getter exposes it.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("urlForProd")
    private String urlForProd;
    @SerializedName("urlForTest")
    private String urlForTest;
    @SerializedName("apiKey")
    private String apiKey;
    @SerializedName("stationID")
    private StationID stationID;
    /**
     * Stays false when the JSON omits "test", since a primitive boolean has no null state.
     */
    @SerializedName("test")
    private boolean test;
    @SerializedName("tv")
    private TargetSpotStrategy tv;
    @SerializedName("mobile")
    private TargetSpotStrategy mobile;

    public String getApiKey() {
        return apiKey;
    }

    public TargetSpotStrategy getMobile() {
        return mobile;
    }

    public StationID getStationID() {
        return stationID;
    }

    public TargetSpotStrategy getTv() {
        return tv;
    }

    public String getUrlForProd() {
        return urlForProd;
    }

    public String getUrlForTest() {
        return urlForTest;
    }

    public boolean isTest() {
        return test;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setStationID(StationID stationID) {
        this.stationID = stationID;
    }

    public void setUrlForProd(String urlForProd) {
        this.urlForProd = urlForProd;
    }

    public void setUrlForTest(String urlForTest) {
        this.urlForTest = urlForTest;
    }

    @Override
    public String toString() {
        return "TargetSpot{" +
                "id='" + id + '\'' +
                ", urlForProd='" + urlForProd + '\'' +
                ", urlForTest='" + urlForTest + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", stationID=" + stationID +
                ", test=" + test +
                ", tv=" + tv +
                ", mobile=" + mobile +
                '}';
    }
}
