/*
 * Lets callers ask about cast state without knowing whether casting is available.
 */
package pl.elsatec.newradio.utils.cast;

import android.content.Context;

public interface CastDescription {
    public boolean isConnected();
    public String getCastDescription(Context context);
}
