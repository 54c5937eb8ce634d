/*
 * Maps one MediaFile element: the type attribute holds the MIME type and the element's text holds
 * the media URL; both stay null when absent.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/** A media file: its MIME type and URL. */
@Root(name = "MediaFile", strict = false)
public class MediaFile {
    @Attribute(name = "type", required = false)
    String mTyp;

    @Text(required = false)
    String mValue;

    public String getTyp() {
        return mTyp;
    }

    public String getValue() {
        return mValue;
    }
}
