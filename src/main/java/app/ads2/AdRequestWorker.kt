/*
 * Runs one interstitial attempt under the manager's mutex: it initializes the SDK with the
 * configured request flag and this tag, and shows the interstitial only when that succeeds.
 */
package app.ads2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class AdRequestWorker(
    private val manager: InterstitialAdManager,
    private val adTag: String
) {
    suspend fun run(scope: CoroutineScope) {
        manager.mutex.withLock {
            val success = manager.initSdk(
                manager.config.requestFlag,
                adTag
            )
            if (success) {
                manager.showInterstitial()
            }
        }
    }
}
