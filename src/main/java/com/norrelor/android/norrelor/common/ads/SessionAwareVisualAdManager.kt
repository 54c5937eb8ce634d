/*
 * Wraps a VisualAdManager and gates it on the current user's premium flag: for premium users,
 * banner and corner loads are skipped and interstitials report Closed at once. Calling init also
 * starts a Main-thread watcher that releases or reinitializes the wrapped manager as the flag
 * changes, and release cancels that watcher first.
 */
package com.norrelor.android.norrelor.common.ads

import android.app.Activity
import android.view.View
import com.norrelor.android.ads.visual.AdState
import com.norrelor.android.ads.visual.VisualAdManager
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SessionAwareVisualAdManager(
    val visualAdManager: VisualAdManager,
    private val profileManager: ProfileManager,
) : VisualAdManager, CoroutineScope by CoroutineScope(Dispatchers.Main + SupervisorJob()) {
    override val ad: StateFlow<View?> = visualAdManager.ad

    override suspend fun init(isDebug: Boolean, key: String): Boolean {
        return visualAdManager.init(isDebug, key).also {
            observeUser(isDebug, key)
        }
    }

    // Releases ads while the user is premium and initializes them again otherwise.
    private fun observeUser(isDebug: Boolean, key: String) {
        launch {
            // collectLatest cancels a still-running init when a new value arrives, and map keeps
            // repeats, so each non-premium user emitted triggers another init.
            profileManager.user.map { it.premium == true }.collectLatest { premium ->
                if (premium) {
                    visualAdManager.release()
                } else {
                    visualAdManager.init(isDebug, key)
                }
            }
        }
    }

    override fun loadBanner(activity: Activity) {
        if (profileManager.currentUser.premium == true) return
        visualAdManager.loadBanner(activity)
    }

    override fun loadCornerAd(activity: Activity) {
        if (profileManager.currentUser.premium == true) return
        visualAdManager.loadCornerAd(activity)
    }

    override fun loadInterstitial(activity: Activity): Flow<AdState> {
        return if (profileManager.currentUser.premium == true) {
            // Emits one Closed value and completes, so callers waiting for the ad to end continue
            // at once.
            flowOf(AdState.Closed)
        } else {
            visualAdManager.loadInterstitial(activity)
        }
    }

    override fun release() {
        // Cancelling the watcher first stops it from reinitializing after release, and the scope
        // stays active so a later init can start a new watcher.
        coroutineContext.cancelChildren()
        visualAdManager.release()
    }
}
