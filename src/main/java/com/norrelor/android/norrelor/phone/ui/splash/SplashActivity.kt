/*
 * Shows a splash screen that decides whether to display an interstitial ad before opening
 * NewMainActivity. onCreate initializes the ad manager in a lifecycle coroutine and goes straight
 * to startApp when initialization fails, the session request throws, or the user is premium. Users
 * without a session, or who are not premium, go to showInterstitial. showInterstitial merges the
 * ad's state flow with a timeout flow and calls startApp on Closed, or on Failed if no Loaded
 * state came first.
 */
package com.norrelor.android.norrelor.phone.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.norrelor.android.ads.visual.AdState
import com.norrelor.android.ads.visual.VisualAdManager
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * After this many milliseconds, an interstitial that is not yet closed is reported as Failed,
 * which ends the splash only if the ad never loaded.
 */
private const val INTERSTITIAL_LOADING_TIMEOUT_MILLIS = 5000L

class SplashActivity : AppCompatActivity() {

    private val visualAdManager : VisualAdManager by inject()
    private val tokenManager: TokenManager by inject()
    private val apiService: NorrelorAPI by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("StartupTime").d("SplashActivity onCreate called: ${System.currentTimeMillis()}")
        lifecycleScope.launch {
            val initialized = visualAdManager.init(false, getString(R.string.madvirtise_phone))
            if (!initialized) {
                startApp()
                return@launch
            }
            if (!tokenManager.isSessionCreated()) {
                Timber.tag("SplashDebug").d("No stored user")
                showInterstitial()
                return@launch
            }

            // Any exception from the session request skips the ad and opens the app.
            val response = try {
                apiService.getSessionInfoSuspend()
            } catch (exception : Exception) {
                startApp()
                return@launch
            }

            // A null body, data or user, or a false or null premium flag, all lead to the ad.
            if (response.body()?.data?.user?.premium == true) {
                Timber.tag("SplashDebug").d("Premium user, skip ad")
                startApp()
            } else {
                Timber.tag("SplashDebug").d("Not premium user, show ad")
                showInterstitial()
            }
        }.invokeOnCompletion {
            Timber.tag("Adverts").e(it, "Init job completed: ${it?.message}")
        }
    }

    private fun showInterstitial() {
        lifecycleScope.launch {
            // Once Loaded is seen, later Failed states are ignored. For example, an ad loaded at 2
            // s and still shown at the 5 s timeout turns Failed but stays up until Closed arrives.
            var stateLoadedReceived = false
            visualAdManager.loadInterstitial(this@SplashActivity)
                .combine(timeoutFlow(INTERSTITIAL_LOADING_TIMEOUT_MILLIS)) { adState, loadingTimeout ->
                    // After the timeout, any state other than Closed is treated as a failure
                    if (loadingTimeout) {
                        if (adState == AdState.Closed) AdState.Closed else AdState.Failed
                    } else {
                        adState
                    }
                }.collectLatest {  adState ->
                Timber.tag("Adverts").d("Interstitial state changed to $adState")
                when (adState) {
                    AdState.Closed -> {
                        // Cancels the launched job so no later emission, including the timeout's,
                        // can call startApp a second time.
                        cancel()
                        startApp()
                    }

                    AdState.Failed -> {
                        if (!stateLoadedReceived) {
                            cancel()
                            startApp()
                        }
                    }
                    AdState.Loaded -> stateLoadedReceived = true
                    else -> {}
                }
            }
        }.invokeOnCompletion {
            Timber.tag("Adverts").d("Interstitial job completed: ${it?.message}")
        }
    }

    /**
     * The immediate false lets combine pass ad states through at once, since combine emits only
     * after every source has a value.
     */
    private fun timeoutFlow(timeoutMillis: Long): Flow<Boolean> {
        return flow {
            emit(false)
            delay(timeoutMillis)
            emit(true)
        }
    }

    private fun startApp() {
        startActivity(Intent(this, NewMainActivity::class.java))
        // Finishing removes the splash from the back stack.
        finish()
    }
}
