/*
 * Gson holder for the click-through URL from the "Value" key, copied into the image JSON only when
 * non-null.
 */
package pl.elsatec.newradio.ads.audio.bluebox;

import com.google.gson.annotations.SerializedName;

public class CompanionClickThrough {

    @SerializedName("Value")
    private String mValue;


    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }
}
