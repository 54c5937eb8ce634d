/*
 * Handles banner SDK callbacks: a failure schedules a delayed reload in the producer scope, and a
 * load cancels any pending retry and sends the view downstream. Here readyRef holds the retry Job
 * and completionRef the factory, the reverse of BannerAdFlow's naming.
 */
package app.ads2

import android.app.Activity
import android.view.View
import com.soltebex.listener.MNGBannerListener
import com.soltebex.util.MNGFrame
import kotlin.jvm.internal.H_2
import kotlin.time.DurationUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import logging.AppLog

class BannerListenerImpl(
    private val activity: Activity,
    private val manager: InterstitialAdManager,
    private val readyRef: H_2,
    private val completionRef: H_2,
    private val scope: ProducerScope<View?>
) : MNGBannerListener {

    override fun bannerResize(frame: MNGFrame?) {
        AppLog.tag("Adverts")
        AppLog.log("bannerResize")
    }

    override fun bannerDidFail(exception: Exception?) {
        AppLog.tag("Adverts")
        AppLog.logErrorWithMessage(
            exception,
            "bannerDidFail - retrying in ${BANNER_RETRY_DELAY.toLong(DurationUnit.SECONDS)}s"
        )

        (readyRef.a as Job?)?.cancel()
        // The old retry is cancelled just above, so repeated failures leave at most one retry
        // pending.
        readyRef.a = scope.launch {
            BannerRetryTask(
                activity,
                manager,
                completionRef,
                readyRef,
                scope
            ).run()
        }
    }

    override fun bannerDidLoad(view: View?, timestamp: Int) {
        AppLog.tag("Adverts")
        AppLog.log("bannerDidLoad")

        (readyRef.a as Job?)?.cancel()
        // trySend never suspends; if the channel cannot accept the view, it is dropped rather than
        // blocking the callback.
        scope.trySend(view)
    }
}
