/*
 * Produces banner views into a ProducerScope. run launches a readiness check that leads to
 * loadBanner, then suspends until the flow closes. Two shared holders carry state between the
 * pieces: readyRef's a keeps the current SolteBexFactory and completionRef's a keeps a pending
 * retry Job. After each failure the retry task calls loadBanner again.
 */
package app.ads2

import android.app.Activity
import android.view.View
import com.android.radioline.bluestack.R
import com.soltebex.SolteBexFactory
import com.soltebex.util.MNGAdSize
import kotlin.jvm.internal.H_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

object BannerAdFlow {

    fun loadBanner(
        activity: Activity,
        manager: InterstitialAdManager,
        readyRef: H_2,
        completionRef: H_2,
        producerScope: ProducerScope<View?>
    ) {
        // The previous factory is freed before a new one replaces it, so readyRef holds one
        // factory at a time.
        val preAdFactory = readyRef.a as SolteBexFactory?
        preAdFactory?.releaseMemory()

        readyRef.a = SolteBexFactory(activity).apply {
            setPlacementId("/${manager.appId}/banner")
            // The listener gets the two holders swapped and swaps them back for BannerRetryTask,
            // so loadBanner always sees the factory in readyRef and the retry Job in
            // completionRef.
            setBannerListener(
                BannerListenerImpl(
                    activity = activity,
                    manager = manager,
                    readyRef = completionRef,
                    completionRef = readyRef,
                    scope = producerScope,
                )
            )
        }.also {
            val isTablet = manager.activityRef.resources.getBoolean(R.bool.is_tablet)
            // Devices where the is_tablet resource is true get the full banner size; others get
            // the standard banner.
            val banner = if (isTablet) MNGAdSize.MNG_FULL_BANNER else MNGAdSize.MNG_BANNER
            it.loadBanner(banner)
        }
    }

    suspend fun run(
        producerScope: ProducerScope<View?>,
        manager: InterstitialAdManager,
        activity: Activity
    ) {
        val readyRef = H_2()
        val completionRef = H_2()
        producerScope.launch {
            BannerSdkInitWaiter(
                activity,
                manager,
                readyRef,
                completionRef,
                producerScope
            ).run(this)
        }
        // Stops a pending retry and frees the banner once the flow is closed.
        producerScope.awaitClose {
            (completionRef.a as Job?)?.cancel()
            (readyRef.a as SolteBexFactory?)?.releaseMemory()
        }
    }
}
