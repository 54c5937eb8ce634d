package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The tracking events of a linear creative or a companion. */
@Root(name = "TrackingEvents", strict = false)
public class TracingEvents {
    @ElementList(entry = "Tracking", inline = true, required = false)
    List<TracingEvent> mTracking;

    public List<TracingEvent> getTracking() {
        return mTracking;
    }
}
