/*
 * Waits out any remaining capping period, then requests an interstitial over and over, pausing
 * INTERSTITIAL_RETRY_INTERVAL between requests.
 */
package app.ads2

import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.AppLog

class InterstitialRequestLoop(private val manager: InterstitialAdManager) {

    suspend fun run(scope: CoroutineScope) {
        val remaining = manager.getCappingRemainingMillis()
        // A zero or negative remainder skips the wait; 4500 is logged as "4500ms (4s)" because of
        // integer division.
        if (remaining > 0) {
            AppLog.tag("Adverts")
            AppLog.log("Capping period active: waiting ${remaining}ms (${remaining / 1000}s)")
            delay(remaining)
        }

        AppLog.tag("Adverts")
        AppLog.log(
            "Capping period ended, requesting ad every ${INTERSTITIAL_RETRY_INTERVAL.toLong(DurationUnit.SECONDS)}s until loaded"
        )
        // The loop has no exit condition; it ends only when the coroutine is cancelled, which
        // delay observes.
        while (true) {
            AppLog.tag("Adverts")
            AppLog.log("Requesting interstitial...")
            manager.requestInterstitial()
            delay(INTERSTITIAL_RETRY_INTERVAL.inWholeMilliseconds)
        }
    }
}
