package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One VAST ad; its in-line part holds the creatives and impressions. */
@Root(name = "Ad", strict = false)
public class Ad {
    @Element(name = "InLine", required = false)
    InLine mInLine;

    public InLine getInLine() {
        return mInLine;
    }
}
