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
    private fun createGoogleAnalytic(context: Context): AnalyticAPI {
        val mGoogleAnalytics = GoogleAnalytics.getInstance(context)

        val logger: Logger = mGoogleAnalytics.getLogger()

        logger.setLogLevel(0)

        val createTrackControl: TrackControl = FactoryTrackControl().createTrackControl()
        // FactoryTrackControl picks the resource: Proximus or Google, then TV or mobile.
        val mtracker = mGoogleAnalytics.newTracker(context.getString(createTrackControl.googleTrackingIdResource(context)))
        if (mtracker != null) {
            mtracker.setAppVersion("2.2.14")
            mtracker.setAppName(context.getString(R.string.app_name))
            mtracker.enableAdvertisingIdCollection(true)
            val googleAnalytic = GoogleAnalyticAPI(context, mtracker)
            return googleAnalytic
        }
        // If newTracker returns null, a no-op API is returned so callers always get a usable
        // AnalyticAPI.
        return NoAnalyticAPI()
    }

    fun createAnalyticAPI(context: Context): AnalyticAPI {
        // Without Google Play, analytics fall back to the no-op implementation.
        return if (GoogleConfig.isGooglePlayAble()) {
            createGoogleAnalytic(context)
        } else {
            NoAnalyticAPI()
        }
    }

}
