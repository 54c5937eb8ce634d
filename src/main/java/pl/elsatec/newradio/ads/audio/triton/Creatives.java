/*
 * Gathers every Creative child of a Creatives element into one list; inline = true means they sit
 * directly under it, unwrapped.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The creatives of an in-line ad. */
@Root(name = "Creatives", strict = false)
public class Creatives {
    @ElementList(entry = "Creative", inline = true, required = false)
    List<Creative> mCreative;

    public List<Creative> getCreative() {
        return mCreative;
    }
}
