/*
 * Maps a VAST InLine element: each Impression child, directly under it, becomes an AdValue holding
 * its URL text, and the Creatives child holds the creatives. Either getter can return null when
 * its part is absent.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The in-line ad: impression URLs and creatives. */
@Root(name = "InLine", strict = false)
public class InLine {
    @ElementList(entry = "Impression", inline = true, required = false)
    List<AdValue> mImpression;

    @Element(name = "Creatives", required = false)
    Creatives mCreatives;

    public List<AdValue> getImpression() {
        return mImpression;
    }

    public Creatives getCreatives() {
        return mCreatives;
    }
}
