/*
 * Reports play and stop status for content to the API and stores podcast play positions through
 * the last-played repository. Starting sends a playing status and, for ids beginning with
 * "chapters", launches a loop that saves the player's position every 15 seconds. Stopping cancels
 * that loop, sends a not-playing status, and saves either the given position or the full duration
 * as finished. Network and storage calls run fire-and-forget on the Rx io scheduler and only log
 * errors, while the player is read from main-thread code.
 */
package com.norrelor.android.norrelor.common.player

import com.google.android.exoplayer2.ExoPlayer
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.player.db.PodcastPlayEntity
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class PlaybackProgressManagerImpl(
    private val player: ExoPlayer,
    private val api: NorrelorAPI,
    private val lastPlayedStatesRepository: LastPlayedStatesRepository
) : PlaybackProgressManager, CoroutineScope {

    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    private var progressUpdateJob: Job? = null
    private var currentContent: String? = null

    override fun startProgressTracking(contentId: String) {
        // An earlier tracked id is stopped before the new one starts.
        currentContent?.let {
            stopProgressTracking(it)
            currentContent = contentId
        }
        // A save loop left from an earlier start is stopped, so it cannot keep saving the
        // player's position under the earlier id.
        progressUpdateJob?.cancel()

        updateLiveInformation(contentId, true)

        // Podcast episode ids start with "chapters"
        if (contentId.startsWith("chapters")) {
            startPodcastProgressSaving(contentId)
        }
    }

    private fun startPodcastProgressSaving(contentId: String) {
        // The first save comes 15 seconds after the start, so 60 seconds of playback gives four
        // saves; the loop runs until stop cancels it.
        progressUpdateJob = launch {
            while (isActive) {
                delay(Duration.ofSeconds(15).toMillis())
                updatePodcastProgress(contentId)
            }
        }
    }

    override fun stopProgressTracking(contentId: String, position: Long?) {
        progressUpdateJob?.cancel()
        // Cancelling children also ends any other coroutine running in this scope, not just the
        // save loop.
        coroutineContext.cancelChildren()
        progressUpdateJob = null

        updateLiveInformation(contentId, false)

        // A null position marks the episode finished at its full duration; otherwise the given
        // position is saved as is.
        if (position == null) {
            updatePodcastProgress(contentId, isFinished = true)
        } else {
            updatePodcastProgress(contentId, position)
        }
    }

    private fun updateLiveInformation(contentId: String, isPlaying: Boolean) {
        api.isPlaying(contentId, isPlaying)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // value is not returned anywhere, so subscribe is fired only to force execution of isPlaying request
            }, {
                Timber.e(it)
            })
    }

    private fun updatePodcastProgress(
        contentId: String,
        progress: Long? = null,
        isFinished: Boolean = false
    ) {
        // Only podcast episodes keep a play position.
        if (!contentId.startsWith("chapters")) return
        val position = if (progress != null) {
            progress
        } else {
            // ExoPlayer reports an unknown duration as negative, so nothing is saved until the
            // length is known and above zero.
            if (player.duration <= 0) return

            val currentContentDuration = player.duration
            if (isFinished) {
                currentContentDuration
            } else {
                player.currentPosition
            }
        }

        // Milliseconds are truncated to whole seconds, so 95800 ms is stored as 95.
        val positionInSeconds = TimeUnit.MILLISECONDS.toSeconds(position).toInt()

        lastPlayedStatesRepository.addPodcastPlayState(
            PodcastPlayEntity(contentId, positionInSeconds),
            isFinished
        )
            .subscribeOn(Schedulers.io())
            .subscribe({
                // value is not returned anywhere, so subscribe is fired only to force execution
            }, {
                Timber.e(it)
            })
    }
}
