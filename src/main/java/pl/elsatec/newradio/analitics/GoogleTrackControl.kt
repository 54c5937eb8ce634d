/*
 * Returns the resource id of the Google Analytics tracking id string. It picks the TV variant on
 * TV devices and the mobile variant otherwise.
 */
package pl.elsatec.newradio.analitics

import android.content.Context

import com.norrelor.android.library.R
import com.norrelor.android.library.UtilsDeviceType

class GoogleTrackControl: TrackControl {
    override fun googleTrackingIdResource(context: Context): Int {
        return if (UtilsDeviceType.isTVDevice(context)) {
            R.string.ga_tracking_id_tv
        } else {
            R.string.ga_tracking_id_mobile
        }
    }
}
