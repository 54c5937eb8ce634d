/*
 * Selects a TrackControl from MyApplication's isProximus flag: ProximusTrackControl when it is
 * set, GoogleTrackControl otherwise.
 */
package pl.elsatec.newradio.analitics

import android.content.Context

import com.norrelor.android.library.R
import com.norrelor.android.library.UtilsDeviceType

import pl.elsatec.newradio.utils.MyApplication

class FactoryTrackControl {
    fun createTrackControl(): TrackControl {
        val app = MyApplication.getInstance()
        return if (app.isProximus) {
            ProximusTrackControl()
        } else {
            GoogleTrackControl()
        }
    }

    class ProximusTrackControl : TrackControl {
        /**
         * Chooses the TV or mobile Proximus tracking id resource from the device type.
         */
        override fun googleTrackingIdResource(context: Context): Int {
            return if (UtilsDeviceType.isTVDevice(context)) {
                R.string.proximus_tracking_id_tv
            } else {
                R.string.proximus_tracking_id_mobile
            }
        }
    }

}
