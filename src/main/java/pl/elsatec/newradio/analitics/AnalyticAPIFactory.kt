/*
 * Picks the analytics backend. A Google Analytics tracker is built when GoogleConfig reports Play
 * availability; otherwise a NoAnalyticAPI is returned. The tracking id comes from the TrackControl
 * that FactoryTrackControl selects.
 */
package pl.elsatec.newradio.analitics

import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Logger
import com.soltebex.R
import com.norrelor.android.report.AnalyticAPI
import com.norrelor.android.report.GoogleAnalyticAPI
import com.norrelor.android.report.NoAnalyticAPI

import pl.elsatec.newradio.utils.GoogleConfig

class AnalyticAPIFactory {
    /**
     * Reads the tracking id string from the resource named by TrackControl. If newTracker returns
     * null, this falls back to NoAnalyticAPI so callers always receive an AnalyticAPI.
     */
    private fun createGoogleAnalytic(context: Context): AnalyticAPI {
        val googleAnalytics = GoogleAnalytics.getInstance(context)

        val logger: Logger = googleAnalytics.getLogger()

        logger.setLogLevel(0)

        val trackControl: TrackControl = FactoryTrackControl().createTrackControl()
        val tracker = googleAnalytics.newTracker(context.getString(trackControl.googleTrackingIdResource(context)))
        if (tracker != null) {
            tracker.setAppVersion("2.2.14")
            tracker.setAppName(context.getString(R.string.app_name))
            tracker.enableAdvertisingIdCollection(true)
            val googleAnalytic = GoogleAnalyticAPI(context, tracker)
            return googleAnalytic
        }
        return NoAnalyticAPI()
    }

    fun createAnalyticAPI(context: Context): AnalyticAPI {
        return if (GoogleConfig.isGooglePlayAble()) {
            createGoogleAnalytic(context)
        } else {
            NoAnalyticAPI()
        }
    }

}
