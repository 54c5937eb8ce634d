/*
 * Gson model of one companion ad: its size, static resource, click-through and tracking events,
 * each mapped to a capitalized JSON key through @SerializedName. Missing keys leave the sizes at 0
 * and the object fields at null. The mapper null-checks the click-through and tracking list but
 * reads the static resource directly. @Expose has no effect with the default Gson created by
 * GsonConverterFactory.create().
 */
package pl.elsatec.newradio.ads.audio.bluebox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Companion {

    @SerializedName("Width")
    private int mWidth;
    @SerializedName("Height")
    private int mHeight;

    @SerializedName("StaticResource")
    private StaticResource mStaticResource;

    /**
     * Null when the key is absent; createAdsImage only copies the first entry's URL.
     */
    @SerializedName("TrackingEvents")
    @Expose
    private List<TrackingEvent> trackingEvents = null;

    @SerializedName("CompanionClickThrough")
    private CompanionClickThrough companionClickThrough;

    public CompanionClickThrough getCompanionClickThrough() {
        return companionClickThrough;
    }

    public int getHeight() {
        return mHeight;
    }

    public StaticResource getStaticResource() {
        return mStaticResource;
    }

    public List<TrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setCompanionClickThrough(CompanionClickThrough companionClickThrough) {
        this.companionClickThrough = companionClickThrough;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setStaticResource(StaticResource staticResource) {
        mStaticResource = staticResource;
    }

    public void setTrackingEvents(List<TrackingEvent> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Used in log output when mapping creatives.
     */
    @Override
    public String toString() {
        return "Companion{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mStaticResource=" + mStaticResource +
                ", trackingEvents=" + trackingEvents +
                ", companionClickThrough=" + companionClickThrough +
                '}';
    }
}
