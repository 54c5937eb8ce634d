/*
 * Gson model of a creative: a linear part carrying media files and tracking events, and companion
 * ads read from the "CompanionAds" key. Either part may be null, and the mapper checks both before
 * use.
 */
package pl.elsatec.newradio.ads.audio.bluebox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Creative {

    @SerializedName("Linear")
    @Expose
    private Linear linear;

    @SerializedName("ID")
    @Expose
    private String iD;


    @SerializedName("CompanionAds")
    @Expose
    private CompanionAds companion;


    /**
     * Returns the CompanionAds container, not a single Companion.
     */
    public CompanionAds getCompanion() {
        return companion;
    }

    public String getID() {
        return iD;
    }

    public Linear getLinear() {
        return linear;
    }

    public void setCompanion(CompanionAds companion) {
        this.companion = companion;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public void setLinear(Linear linear) {
        this.linear = linear;
    }
}
