/*
 * Reports cast connection and a localized "casting to device" text by asking the cast manager
 * singleton on every call, so nothing is cached here.
 */
package pl.elsatec.newradio.utils.cast;

import android.content.Context;

import com.norrelor.android.norrelor.R;
import com.norrelor.cast.NorrelorCastManager;

public class CastCastDescriptionAvable implements CastDescription{

    @Override
    public boolean isConnected() {
        return NorrelorCastManager.getInstance().isConnected();
    }

    @Override
    public String getCastDescription(Context context) {
        String deviceName= NorrelorCastManager.getInstance().getDeviceName();
        if (deviceName == null){
            // A single space, not an empty string, is returned when the manager knows no device
            // name.
            return " ";
        }else {
            return context.getString(R.string.cast_notification_device, deviceName);
        }
    }

}
