/*
 * Maps a StaticResource element: the creativeType attribute holds the image's MIME type and the
 * element's text its URL, each null when absent.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/** A companion's image: its MIME type and URL. */
@Root(name = "StaticResource", strict = false)
public class StaticResource {
    @Attribute(name = "creativeType", required = false)
    String mCreativeType;

    @Text(required = false)
    String mValue;

    public String getCreativeType() {
        return mCreativeType;
    }

    public String getValue() {
        return mValue;
    }
}
