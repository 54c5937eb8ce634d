/*
 * Gathers the Companion children of a CompanionAds element into one list; inline = true means they
 * sit directly under it, with no wrapper element.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The companion images of a creative. */
@Root(name = "CompanionAds", strict = false)
public class CompanionAds {
    @ElementList(entry = "Companion", inline = true, required = false)
    List<Companion> mCompanions;

    public List<Companion> getCompanions() {
        return mCompanions;
    }
}
