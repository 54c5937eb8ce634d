/*
 * Decides whether an interstitial ad may be requested and, if so, starts loading it through the
 * BlueStack SDK. When visual ads are enabled for the variant, construction launches SDK
 * initialization in the external scope under initMutex. showInterstitial runs each attempt under
 * showMutex and returns early for premium users, automotive devices, a missing app id, a visible
 * or loading consent screen, an active capping window, an unusable activity or an uninitialized
 * SDK. Otherwise it sets isLoadingInterstitial and asks solteBexFactory to load. The capping
 * window is measured from lastShownTime, and restartCappingTimer clears the loading flag once that
 * window ends; this class reads lastShownTime, activityRef and solteBexFactory but never assigns
 * them.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import app.adapi.InterstitialAdController
import app.ui.util3.AppUtils
import config.AppConfig
import app.consent.AdState
import logging.AppLog
import app.repository.AdRepository
import com.android.radioline.bluestack.R
import com.zalnelia.bluestack.BlueStack
import com.soltebex.SolteBexFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InterstitialAdManager(
    private val context: Context,
    private val config: AppConfig,
    private val adRepository: AdRepository,
    private val state: AdState,
    private val externalScope: GlobalScope
) : InterstitialAdController {
    /**
     * Holding this for the whole attempt keeps two concurrent callers from both passing the
     * isLoadingInterstitial check before either sets it.
     */
    private val showMutex = Mutex()           // цей лок – повний show
    /**
     * Only the capping timer job sets this back to false, so one request blocks further requests
     * until restartCappingTimer has run and its delay has ended.
     */
    var isLoadingInterstitial = false

    var solteBexFactory: SolteBexFactory? = null
    /**
     * showInterstitial returns without logging when this is null or the Activity has been
     * collected.
     */
    var activityRef: WeakReference<Activity>? = null

    // 🔹 Час останнього показу (джерело правди для capping)
    var lastShownTime = 0L

    // Один таймер для capping – просто "коли можна наступного разу запускати load"
    var cappingJob: Job? = null


    /**
     * Null turns off both SDK initialization in init and every showInterstitial call.
     */
    private val appId: String? = if (config.variant.visualAdsEnabled) "YOUR_BLUESTACK_APP_ID" else null

    /**
     * initSdk calls made through this lock run one at a time.
     */
    internal val initMutex = Mutex()

    init {
        context.resources.getBoolean(R.bool.is_tablet)

        // An empty id is handled like null, so no initialization is launched.
        val safeAppId = appId?.takeIf { it.isNotEmpty() }
        if (safeAppId != null) {
            externalScope.launch {
                initMutex.withLock {
                    initSdk(false, safeAppId)
                }
            }
        }
    }

    /**
     * Ініціалізація SDK BlueStack.
     * @param enableDebug – ввімкнений debug-режим
     */
    suspend fun initSdk(enableDebug: Boolean, appId: String) =
        suspendCoroutine<Boolean> { cont ->
            AppLog.tag("Adverts")
            AppLog.d("MAdvertiseAdManager init called: ${System.currentTimeMillis()}")

            // The coroutine resumes at once when the SDK is already initialized, so initialize is
            // not called a second time.
            if (BlueStack.isInitialized()) {
                cont.resume(true)
                return@suspendCoroutine
            }

            BlueStack.setDebugModeEnabled(enableDebug)

            // The coroutine stays suspended until the SDK invokes this callback, and the result is
            // always true.
            BlueStack.initialize(context, appId) { cont.resume(true) }
        }

    /**
     * Спроба показати інтерстішн.
     * Якщо capping ще активний або вже йде load/show – просто ігнорується.
     */
    suspend fun showInterstitial() {
        // Паралельні виклики виконуються по черзі
        showMutex.withLock {
            AppLog.tag("Adverts")
            AppLog.d("showInterstitial called")

            if (adRepository.getUserStatus().subscription.isPremium()) {
                AppLog.tag("Adverts")
                AppLog.d("Premium user - interstitial will not be requested")
                return
            }

            if (AppUtils.isAutomotiveDevice(config)) {
                AppLog.tag("Adverts")
                AppLog.d("Car Device - interstitial will not be requested")
                return
            }

            val appId = appId
            if (appId == null) {
                AppLog.tag("Adverts")
                AppLog.d("App id not set - visual ads are disabled for this variant")
                return
            }

            // Якщо CMP / прелоадер на екрані – не показуємо
            if (!state.cmpVisible.value && !state.cmpLoading.value) {
                // The ad is not queued here; a call made during the window is dropped, and the
                // caller has to try again later.
                val remaining = getCappingRemainingMillis()
                if (remaining > 0) {
                    AppLog.tag("Adverts")
                    AppLog.d("Capping period active, waiting ${remaining}ms (${remaining / 1000}s)")
                    return
                }
                val context = activityRef?.get() ?: return
                if (context.isFinishing || !BlueStack.isInitialized()) {
                    AppLog.tag("Adverts")
                    AppLog.d("Activity not ready or SDK not initialized")
                    return
                }

                // Якщо вже йде load / show – ігноруємо
                if (isLoadingInterstitial) {
                    AppLog.tag("Adverts")
                    AppLog.d("Loading interstitial already in progress")
                    return
                }

                // The flag is set before the load request, so the next call that passes the
                // earlier checks stops at the in-progress check.
                isLoadingInterstitial = true

                solteBexFactory?.loadInterstitial()
            } else {
                AppLog.tag("Adverts")
                AppLog.d("CMP is visible or loading - interstitial will not be requested")
            }
        }
    }


    /**
     * Returns 0 when nothing has been shown yet. Otherwise it is the cap period minus the time
     * since the last show. With a 60 s period and a show 45 s ago, it returns 15000.
     */
    fun getCappingRemainingMillis(): Long {
        val last = lastShownTime
        if (last == 0L) return 0L

        val now = System.currentTimeMillis()
        val elapsed = now - last
        val windowMs = AdTimings.CAP_PERIOD_MS.inWholeMilliseconds
        val remaining = windowMs - elapsed

        // The value is clamped to 0 once the window has passed, so callers never receive a
        // negative delay.
        return if (remaining > 0) remaining else 0L
    }

    /**
     * Перезапустити таймер capping.
     */
    fun restartCappingTimer() {
        // Cancelling the earlier job keeps a single pending timer, so an older job cannot clear
        // the flag early.
        cappingJob?.cancel()

        cappingJob = externalScope.launch {
            // With no recorded show or an expired window, the delay is 0 and the flag is cleared
            // right away.
            delay(getCappingRemainingMillis())
            isLoadingInterstitial = false
        }
    }
}
