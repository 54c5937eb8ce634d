/*
 * Maps a VAST Creative element to its optional Linear (audio) part and its optional CompanionAds;
 * either getter returns null when that child is missing.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A creative: a linear (audio) part and/or companion images. */
@Root(name = "Creative", strict = false)
public class Creative {
    @Element(name = "Linear", required = false)
    Linear mLinear;

    @Element(name = "CompanionAds", required = false)
    CompanionAds mCompanionAds;

    public Linear getLinear() {
        return mLinear;
    }

    public CompanionAds getCompanionAds() {
        return mCompanionAds;
    }

    /**
     * Neither Linear nor CompanionAds overrides toString, so each part prints as class name and
     * hash, or null.
     */
    @Override
    public String toString() {
        return "Creative{mLinear=" + mLinear + ", mCompanionAds=" + mCompanionAds + "}";
    }
}
