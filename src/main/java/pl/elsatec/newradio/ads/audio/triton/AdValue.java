package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/** An element whose text is a URL or value. */
@Root(name = "AdValue", strict = false)
public class AdValue {
    @Text(required = false)
    String mValue;

    public String getValue() {
        return mValue;
    }
}
