/*
 * Puts an ad SDK behind VisualAdManager. init suspends until the SDK's initialization listener
 * reports success or failure, and keeps the key that later forms each placement id as
 * "/key/banner", "/key/corner" or "/key/interstitial". loadBanner creates one reusable factory and
 * publishes the loaded view through the ad StateFlow, which holds an empty placeholder view until
 * then. Interstitials are cold callbackFlows that turn SDK callbacks into AdState values, gated by
 * a cap timestamp kept in SharedPreferences. release clears the banner factory, the key and the
 * published view, so init must run again before anything loads.
 */
package com.norrelor.android.ads.visual.madvertise

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.soltebex.SolteBexFactory
import com.soltebex.listener.BluestackThumbnailListener
import com.soltebex.listener.SolteBexSDKFactoryListener
import com.soltebex.listener.MNGBannerListener
import com.soltebex.listener.MNGInterstitialListener
import com.soltebex.util.MNGFrame
import com.norrelor.android.ads.visual.AdState
import com.norrelor.android.ads.visual.VisualAdManager
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

private const val LAST_RUN_TIME_INTERSTITIAL = "last_run_time"
private const val LAST_RUN_TIME_CORNER = "last_run_time_corner"
/**
 * Minimum gap between interstitial loads, compared against the timestamp written on each
 * successful load.
 */
private const val DURATION_BETWEEN_INTERSTITIALS_MINS = 10L
/**
 * 1440 minutes is 24 hours; the corner timestamp is written when a thumbnail closes or is clicked.
 */
private const val DURATION_BETWEEN_CORNER_MINS = 1440L

class MAdvertiseAdManager(
  private val applicationContext: Context,
  private val sharedPreferences: SharedPreferences
) : VisualAdManager, CoroutineScope {

  /**
   * SupervisorJob keeps one failed child from cancelling the rest, and release cancels only
   * children, so the scope stays usable afterwards.
   */
  override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

  private val handler = Handler(Looper.getMainLooper())

  /**
   * A non-null key marks init as started or finished; it is reset on failure and on release so
   * init can run again.
   */
  private var key: String? = null
  private var bannerAdFactory: SolteBexFactory? = null
  private var cornerAdFactory: SolteBexFactory? = null

  private val _ad: MutableStateFlow<View?> = MutableStateFlow(value = null)
  override val ad: StateFlow<View?> = _ad

  override suspend fun init(isDebug: Boolean, key: String): Boolean =
    suspendCoroutine { continuation ->
      Timber.tag("StartupTime").d("MAdvertiseAdManager init called: ${System.currentTimeMillis()}")
      // A repeated call returns true at once without waiting, even if an earlier initialize has
      // not reported back yet.
      if (this.key != null) {
        Timber.tag("Adverts").d("SolteBexFactory already initialized")
        continuation.resume(true)
      } else {
        this.key = key

        SolteBexFactory.setDebugModeEnabled(isDebug)
        // Both callbacks unregister the listener before resuming, because the continuation may be
        // resumed only once.
        SolteBexFactory.setSolteBexSDKFactoryListener(object : SolteBexSDKFactoryListener {
          override fun onSolteBexSDKFactoryDidFinishInitializing() {
            Timber.tag("Adverts")
              .d("onSolteBexSDKFactoryDidFinishInitializing")
            SolteBexFactory.setSolteBexSDKFactoryListener(null)
            continuation.resume(true)
          }

          override fun onSolteBexSDKFactoryDidFailInitialization(exception: Exception?) {
            Timber.tag("Adverts")
              .e(exception, "onSolteBexSDKFactoryDidFailInitialization")
            SolteBexFactory.setSolteBexSDKFactoryListener(null)
            // Clearing the key lets a later init retry and makes both load methods return early.
            this@MAdvertiseAdManager.key = null
            continuation.resume(false)
          }
        })

        // The listener is registered before initialize, so a callback fired during initialize
        // still finds it.
        SolteBexFactory.initialize(applicationContext, key)
        Timber.tag("StartupTime").d("MAdvertiseAdManager init returned: ${System.currentTimeMillis()}")
      }

    }


  override fun loadBanner(activity: Activity) {
    // The placeholder goes out first, so observers see an empty view tagged NONE even when the
    // method returns early for lack of a key.
    _ad.value = View(activity).apply { tag = Advertisement.NONE }
    if (bannerAdFactory == null) {
      if (key == null) return

      // Built once with the activity of the first call and reused afterwards.
      bannerAdFactory = createBannerAdFactory(activity)
    }
    // SDK exceptions are logged, not rethrown.
    try {
      bannerAdFactory?.loadBanner()
    } catch (e: Exception) {
      Timber.tag("Adverts")
        .e(e, "Banner ad loading failed")
    }
  }

  override fun loadCornerAd(activity: Activity) {

  }

  override fun loadInterstitial(activity: Activity): Flow<AdState> {
    // A capped interstitial is reported as Closed, so callers treat it as already finished.
    if (!SolteBexFactory.isInitialized() || key == null) return flowOf(AdState.Failed)


    // The default 0 makes the difference equal to the current epoch millis, far above the cap, so
    // the first load is never capped.
    val lastRunTime = sharedPreferences.getLong(LAST_RUN_TIME_INTERSTITIAL, 0)

    return if (shouldCappingApply(
        lastDisplayTimestamp = lastRunTime,
        cappingMinutes = DURATION_BETWEEN_INTERSTITIALS_MINS
      )
    ) flowOf(AdState.Closed) else loadInterstitialAd(activity)
  }

  /**
   * Example: a load 4 minutes ago gives 240000 ms, which is 4 minutes, below 10, so the cap
   * applies. toMinutes truncates, so 9 min 59 s counts as 9 and is still capped. A future
   * timestamp gives a negative difference and is capped too.
   */
  private fun shouldCappingApply(lastDisplayTimestamp: Long, cappingMinutes: Long): Boolean {
    val difference = System.currentTimeMillis() - lastDisplayTimestamp
    val minutes = TimeUnit.MILLISECONDS.toMinutes(difference)
    return minutes < cappingMinutes


  }

  private fun createBannerAdFactory(activity: Activity): SolteBexFactory {
    val adFactory = SolteBexFactory(activity)
    adFactory.placementId = "/$key/banner"
    adFactory.setBannerListener(object : MNGBannerListener {
      override fun bannerDidLoad(view: View?, height: Int) {
        Timber.tag("Adverts").d("bannerDidLoad")

        // Layout params are set before publishing so the banner fills the container's width.
        view?.layoutParams = FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // A null view leaves the placeholder in place.
        view?.let {
          it.tag = Advertisement.PRESENT
          _ad.value = it
        }
      }

      override fun bannerDidFail(exception: Exception?) {
        Timber.tag("Adverts").e(exception)
      }

      override fun bannerResize(frame: MNGFrame?) {
        Timber.tag("Adverts").d("bannerResize")
      }
    })
    return adFactory
  }

  private fun createCornerAdFactory(activity: Activity): SolteBexFactory {
    val adFactory = SolteBexFactory(activity)
    adFactory.placementId = "/$key/corner"

    adFactory.setThumbnailListener(object : BluestackThumbnailListener {
      override fun thumbnailDidLoad() {
        Timber.tag("Adverts").d("thumbnailDidLoad")
        // The thumbnail is shown only while the activity is still alive.
        if (!activity.isFinishing && !activity.isDestroyed)
          adFactory.showThumbnail(activity)
      }

      override fun thumbnailDidClosed() {
        Timber.tag("Adverts").d("thumbnailDidClosed")
        sharedPreferences.edit()
          .putLong(LAST_RUN_TIME_CORNER, System.currentTimeMillis())
          .apply()
        // The closed factory is freed and the field is cleared.
        adFactory.releaseMemory()
        cornerAdFactory = null

      }

      override fun thumbnailDidFail(exception: Exception?) {
        Timber.tag("Adverts").w(exception, "thumbnailDidFail")
      }

      override fun thumbnailDidDisplayed() {
        Timber.tag("Adverts").d("thumbnailDidDisplayed")
      }

      override fun thumbnailDidClicked() {
        Timber.tag("Adverts").d("thumbnailDidClicked")
      }
    })

    adFactory.setClickListener {
      Timber.tag("Adverts").d("onAdClicked")
      sharedPreferences.edit()
        .putLong(LAST_RUN_TIME_CORNER, System.currentTimeMillis())
        .apply()

      // This works on the cornerAdFactory field, not on the local factory, so it hides and frees
      // only what that field holds at click time.
      cornerAdFactory?.apply {
        if (!activity.isFinishing && !activity.isDestroyed)
          hideThumbnail(activity)
        releaseMemory()
        cornerAdFactory = null
      }
    }
    return adFactory
  }

  private fun loadInterstitialAd(activity: Activity): Flow<AdState> {
    // Each collection creates a new factory and a new load, starting with Loading.
    return callbackFlow {
      trySend(AdState.Loading)

      val adFactory = SolteBexFactory(activity)
      adFactory.placementId = "/$key/interstitial"
      adFactory.setInterstitialListener(object : MNGInterstitialListener {
        override fun interstitialDidLoad() {
          Timber.tag("StartupTime").d("Interstitial loaded: ${System.currentTimeMillis()}")
          // The cap starts at load time, so a loaded ad that is never shown still blocks the next
          // one for 10 minutes.
          sharedPreferences.edit()
            .putLong(LAST_RUN_TIME_INTERSTITIAL, System.currentTimeMillis())
            .apply()
          Timber.tag("Adverts").d("interstitialDidLoad")
          trySend(AdState.Loaded)
        }

        override fun interstitialDidFail(exception: Exception?) {
          Timber.tag("Adverts")
            .d("interstitialDidFail ${exception?.message}")
          trySend(AdState.Failed)
        }

        override fun interstitialDisappear() {
          Timber.tag("Adverts").d("interstitialDisappear")
          trySend(AdState.Closed)
        }

        override fun interstitialDidShown() {
          Timber.tag("Adverts").d("interstitialDidShown")
          trySend(AdState.Displayed)
        }
      })

      // Nothing closes this flow from inside, so the collector must cancel it, for example after
      // Closed or Failed, before the cleanup below runs.
      adFactory.loadInterstitial()

      // On cancellation the listener is detached first, so no callback reaches the closed channel,
      // and then SDK memory is freed.
      awaitClose {
        adFactory.setInterstitialListener(null)
        adFactory.releaseMemory()
      }
    }
  }

  override fun release() {
    // Cancels the scope's running children and any pending handler messages.
    coroutineContext.cancelChildren()
    handler.removeCallbacksAndMessages(null)
    bannerAdFactory?.releaseMemory()
    bannerAdFactory = null
    _ad.value?.let {
      it.tag = Advertisement.NONE
      // A fresh placeholder built from the old view's context replaces the banner, so observers
      // drop the released view.
      _ad.value = View(it.context).apply { tag = Advertisement.NONE }
    }
    // With the key cleared, further loads return early until init runs again.
    key = null
  }
}
