/*
 * Decides whether a banner can be loaded: it reads BlueStack's initialization state, then either
 * starts the banner load or logs an error and sends null to the producer.
 */
package app.ads2

import android.app.Activity
import android.view.View
import com.zalnelia.bluestack.BlueStack
import kotlin.jvm.internal.H_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.withLock
import logging.AppLog

class BannerSdkInitWaiter(
    private val activity: Activity,
    private val manager: InterstitialAdManager,
    private val readyRef: H_2,
    private val completionRef: H_2,
    private val producerScope: ProducerScope<View?>
) {

    suspend fun run(scope: CoroutineScope) {
        // Taking initMutex makes the check wait until any coroutine currently holding that lock
        // releases it.
        val isInitialized = manager.initMutex.withLock {
            BlueStack.isInitialized()
        }
        if (isInitialized) {
            BannerAdFlow.loadBanner(
                activity,
                manager,
                readyRef,
                completionRef,
                producerScope
            )
        } else {
            AppLog.tag("Adverts")
            AppLog.logError(RuntimeException("SDK not initialized even after init block"))
            // Null tells the collector that no banner view was produced.
            producerScope.trySend(null)
        }
    }
}
