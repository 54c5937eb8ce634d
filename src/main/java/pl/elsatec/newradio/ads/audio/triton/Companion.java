/*
 * Holds one companion image of a VAST creative, filled by the Simple XML framework: its size
 * attributes, the image resource, its tracking events and the click-through element. With strict =
 * false unknown children are ignored, and each member is optional, so any missing part stays null.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A companion image: size, resource, tracking and click-through. */
@Root(name = "Companion", strict = false)
public class Companion {
    /**
     * Stays 0 when the attribute is absent, the same as an explicit zero width; height behaves
     * alike.
     */
    @Attribute(name = "width", required = false)
    int mWidth;

    @Attribute(name = "height", required = false)
    int mHeight;

    @Element(name = "StaticResource", required = false)
    StaticResource mStaticResource;

    @Element(name = "TrackingEvents", required = false)
    TracingEvents mTracingEvents;

    @Element(name = "CompanionClickThrough", required = false)
    AdValue mCompanionClickThrough;

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public StaticResource getStaticResource() {
        return mStaticResource;
    }

    public TracingEvents getTracingEvents() {
        return mTracingEvents;
    }

    public AdValue getCompanionClickThrough() {
        return mCompanionClickThrough;
    }
}
