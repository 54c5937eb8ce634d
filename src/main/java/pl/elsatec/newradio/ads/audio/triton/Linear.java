package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The linear part of a creative: media files and tracking events. */
@Root(name = "Linear", strict = false)
public class Linear {
    @Element(name = "MediaFiles", required = false)
    MediaFiles mMediaFile;

    @Element(name = "TrackingEvents", required = false)
    TracingEvents mTracingEvents;

    public MediaFiles getMediaFile() {
        return mMediaFile;
    }

    public TracingEvents getTracingEvents() {
        return mTracingEvents;
    }
}
