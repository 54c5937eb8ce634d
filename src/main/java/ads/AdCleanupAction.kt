package ads

import app.adlifecycle.AdAction
import app.admanager.AdManager
import app.ads2.InterstitialAdManager

class AdCleanupAction(private val target: AdManager) : AdAction {
    override fun invoke() {
        // The cast throws ClassCastException if target is any other AdManager.
        with(target as InterstitialAdManager) {
            // Nothing to release before an app id has been set.
            if (appId == null) return
            activityRef = null
            cappingJob?.cancel()
            cappingJob = null
            solteBexFactory?.releaseMemory()
            solteBexFactory = null
        }
    }
}
