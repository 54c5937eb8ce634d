package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The VAST response of the Triton ad server: its ad. */
@Root(name = "VAST", strict = false)
public class Vast {
    @Element(name = "Ad", required = false)
    Ad mAds;

    public Ad getAds() {
        return mAds;
    }
}
