package app.ads

import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * A simple ad event listener that forwards events to the TargetspotAdsLoader.
 */
class AdEventForwarder(
    val loader: TargetspotAdsLoader,
) : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) {
        try {
            // Only the latest event is kept, and an event equal to the current value is not
            // re-emitted to collectors.
            loader.eventFlow.value = event
        } catch (e: Exception) {
            si.a_2.a.d(e, "TargetspotAdsLoader: Error handling ad event")
        }
    }
}
