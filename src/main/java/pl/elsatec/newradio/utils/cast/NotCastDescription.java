/*
 * Stands in when casting is unavailable: it is never connected and its description is always an
 * empty string.
 */
package pl.elsatec.newradio.utils.cast;

import android.content.Context;

public class NotCastDescription implements CastDescription{
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public String getCastDescription(Context context) {
        return "";
    }
}
