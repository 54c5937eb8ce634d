/*
 * Saves a resume point for a restored request by running InsertPlaybackResumption with the
 * request's id, position and duration.
 */
package app.playback2

import app.offline3.InsertPlaybackResumption
import app.restore.RestoredMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LoadRequestState(
    val viewModel: PrerollAwarePlayer,
    val request: RestoredMedia,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mediaId = request.mediaId
        // The preroll item is never stored.
        if (!mediaId.isNullOrEmpty() && mediaId != "sunset_audio_preroll_s1") {
            val repository = viewModel.playbackSettingsStore.localRepository
            // withContext switches to the repository's own dispatcher and suspends until the
            // insert finishes, so this step completes only after the write.
            withContext(
                repository.dispatcher,
                InsertPlaybackResumption(mediaId, request.position, request.duration, repository),
            )
        }
    }
}
