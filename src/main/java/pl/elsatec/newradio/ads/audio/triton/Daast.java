/*
 * Simple XML binding for a DAAST root: an optional version attribute and one Ad child.
 * strict=false makes the parser ignore elements and attributes that are not mapped.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Daast {

    @Override
    public String toString() {
        return "Daast{" +
                "mVersion='" + mVersion + '\'' +
                ", mAds=" + mAds +
                '}';
    }

    @Attribute(name = "version", required = false)
    String mVersion;

    @Element(name = "Ad")
    Ad mAds;

    public Ad  getAds() {
        return mAds;
    }

    public String getVersion(){
        return mVersion;
    }


}
