/*
 * Keeps last-played state: the last played audio id from the backend, a copy of an id in shared
 * preferences, and per-chapter play positions. Positions are read from the API only for logged-in
 * users. Saving a position always writes the local Room row and, for logged-in users, then sends
 * it to the API. Saving returns a Completable that does nothing until subscribed.
 */
package com.norrelor.android.norrelor.common.player

import android.content.SharedPreferences
import androidx.core.content.edit
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.model.request.ChapterLastPlayedRequest
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao
import com.norrelor.android.norrelor.common.player.db.PodcastPlayEntity
import com.norrelor.android.tools.utils.asResult
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LastPlayedStatesRepository(
    private val podcastPlayDao: PodcastPlayDao,
    private val sharedPreferences: SharedPreferences,
    private val norrelorAPI: com.norrelor.android.norrelor.common.api.NorrelorAPI,
    private val tokenManager: TokenManager
) {

    /**
     * Runs the request on the IO dispatcher; a failed call, a missing field and an empty id all
     * yield an empty string.
     */
    suspend fun getLastPlayedAudioId(): String {
        return withContext(Dispatchers.IO) {
            val lastPlayedAudioResponse = norrelorAPI.getLastPlayedId()
                .asResult()
                .getOrNull()?.body?.content?.listen

            return@withContext when {
                lastPlayedAudioResponse.isNullOrEmpty() -> {
                    Timber.tag("Autoplay").d("Empty continuity response")
                    ""
                }
                else -> {
                    Timber.tag("Autoplay").d("Loading continuity from backend")
                    lastPlayedAudioResponse
                }
            }
        }
    }

    /**
     * The core-ktx edit block applies asynchronously by default, so the value may not yet be on
     * disk when this returns.
     */
    fun saveLastPlayedAudioId(id: String) {
        sharedPreferences.edit {
            putString(LAST_PLAYED_AUDIO_ID, id)
        }
    }

    /**
     * A logged-out user gets 0 with no request; a failed call gives null, while a success with no
     * data or no seconds gives 0.
     */
    suspend fun getLastPlayedPodcastPosition(playableContentId: String): Int? {
        if (!tokenManager.isUserLoggedIn()) {
            return 0
        }
        Timber.d("Save podcast play position get")
        return norrelorAPI.getChapterLastPlayedSecond(playableContentId)
            .asResult()
            .getOrNull()?.let { response -> response.data?.seconds ?: 0 }
    }

    private suspend fun getPodcastLastPlayedPositionFromOffline(playableContentId: String): Int? {
        return podcastPlayDao.findPodcastPlayState(playableContentId)?.lastPlayedPosition
    }

    /**
     * Defer checks login at subscription time; when logged in, a failing local write ends the
     * chain before the API result is subscribed, and the API reply value is dropped.
     */
    fun addPodcastPlayState(podcastPlayEntity: PodcastPlayEntity, isFinished: Boolean): Completable = Completable.defer {
        if (tokenManager.isUserLoggedIn()) {
            Timber.d("Save podcast play position")
            return@defer podcastPlayDao.addPodcastPlayState(podcastPlayEntity).andThen(
                norrelorAPI.updateChapterLastPlayedSecond(
                    podcastPlayEntity.podcastPlayId,
                    ChapterLastPlayedRequest(
                        podcastPlayEntity.lastPlayedPosition,
                        finished = isFinished
                    )
                )
            ).ignoreElement()
        } else {
            return@defer podcastPlayDao.addPodcastPlayState(podcastPlayEntity)
        }
    }
}
