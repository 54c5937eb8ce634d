/*
 * Wraps an AudioAdManager so that ads are requested only for users not marked premium, and reruns
 * the wrapped manager's initialization for every user the profile manager emits, using a
 * background scope the class owns.
 */
package com.norrelor.android.norrelor.common.ads

import com.norrelor.android.ads.audio.AdPlayer
import com.norrelor.android.ads.audio.AudioAdManager
import com.norrelor.android.ads.audio.AudioAdType
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SessionAwareAudioAdManager(
    private val audioAdManager: AudioAdManager,
    private val profileManager: ProfileManager,
) : AudioAdManager, CoroutineScope by CoroutineScope(Dispatchers.Default + SupervisorJob()) {
    init {
        // Re-initialize the ad manager every time the user changes.
        launch {
            profileManager.user.collect {
                initialize()
            }
        }
    }

    override suspend fun initialize() {
        audioAdManager.initialize()
    }

    override suspend fun requestAd(type: AudioAdType, tags: List<String>): AdPlayer? {
        // The flag is nullable and compared to true, so a missing value counts as non-premium and
        // an ad is still requested.
        return if (profileManager.currentUser.premium == true) {
            null
        } else {
            audioAdManager.requestAd(type, tags)
        }
    }
}
