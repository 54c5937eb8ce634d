/*
 * Decides what to resume when the main screen opens, routes a profile tap to either profile or
 * login, and reports playback state to the backend. The resume flow chains profile emissions, the
 * stored last-played id, a settings flag and a content lookup. It emits only for a signed-in user
 * whose last item resolves to a Playable.
 */
package com.norrelor.android.norrelor.phone.ui.host.vm

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.player.LastPlayedStatesRepository
import com.norrelor.android.norrelor.common.utils.NetworkStatusBridge
import com.norrelor.android.norrelor.phone.profile.ProfileManager

import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

import timber.log.Timber

class ViewModelMainActivity(
    private val profileManager: ProfileManager,
    private val lastPlayedStatesRepository: LastPlayedStatesRepository,
    private val norrelorContentRepository: NorrelorContentRepository,
    private val sharedPreferences: SharedPreferences,
    private val norrelorAPI: NorrelorAPI,
    val networkStatusBridge: NetworkStatusBridge
) : ViewModel() {

    /**
     * Profiles without an id are dropped, so nothing is emitted until a user is signed in; each
     * later profile emission re-reads the last-played id.
     */
    fun awaitAutoplay(): Flow<AutoplaySetup> = profileManager.user.filter {
        Timber.tag("Autoplay").d("Profile received")
        it.id != null
    }.map {

        val lastPlayedAudioId = lastPlayedStatesRepository.getLastPlayedAudioId()
        val isAutoplayAllowed =
            it.premium == true && sharedPreferences.getBoolean("SETTINGS_AUTO_PLAY_ENABLED_KEY", false)
        lastPlayedAudioId to isAutoplayAllowed
    }.filter { (lastPlayedAudioId, _) ->
        Timber.tag("Autoplay").d("Continuity result: $lastPlayedAudioId")
        // An empty id means nothing to resume, and that emission stops here.
        lastPlayedAudioId.isNotEmpty()
    }.map { (lastPlayedAudioId, isAutoplayAllowed) ->
        AutoplaySetup(
            playable = norrelorContentRepository.suspendProvideItem(lastPlayedAudioId) as? Playable,
            autoplay = isAutoplayAllowed
        )
    }.filterNotNull()

    fun startProfileCheck(profile: () -> Unit, login: () -> Unit) {
        // Uses the current user snapshot, not the flow, and invokes exactly one of the two
        // callbacks.
        val user = profileManager.currentUser
        if (user?.id != null) {
            profile.invoke()
        } else {
            login.invoke()
        }
    }

    fun updateContinuity(
        permalink: String,
        isPlaying: Boolean
    ) {
        // The call runs on the IO scheduler, success is ignored, errors are only logged, and the
        // subscription is not kept, so it cannot be cancelled.
        norrelorAPI.isPlaying(
            station = permalink,
            isPlaying = isPlaying
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                {},
                { error ->
                    Timber.e(error)
                }
            )
    }
}
