/*
 * Waits BANNER_RETRY_DELAY, then reloads a banner through BannerAdFlow.loadBanner with the same
 * activity, manager, holders and producer scope.
 */
package app.ads2

import android.app.Activity
import android.view.View
import kotlin.jvm.internal.H_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import logging.AppLog

class BannerRetryTask(
    private val activity: Activity,
    private val manager: InterstitialAdManager,
    private val readyRef: H_2,
    private val completionRef: H_2,
    private val producerScope: ProducerScope<View?>
) {

    suspend fun run() {
        // delay is cancellable, so cancelling the retry Job during the wait skips the reload.
        delay(BANNER_RETRY_DELAY.inWholeMilliseconds)
        AppLog.tag("Adverts")
        AppLog.log("Retrying banner load...")
        BannerAdFlow.loadBanner(
            activity = activity,
            manager = manager,
            readyRef,
            completionRef,
            producerScope
        )
    }
}
