/*
 * Feeds a media source's metadata flow to the player. Each emitted MediaMetadata goes to a fresh
 * MetadataLogger, which logs it and then updates the current item on the given dispatcher.
 */
package player.metadata

import flows.TransformFlow
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import media.ConvertContext
import app.playback2.PrerollAwarePlayer
import source.LocalMediaSource

/** Collects metadata updates from the media source and applies them to the player. */
class MetadataCollector(
    private val viewModel: LocalMediaSource,
    private val dispatcher: MainCoroutineDispatcher,
    private val playerRef: PrerollAwarePlayer,
) {
    /**
     * collectLatest cancels a log or update still running when a newer value arrives, so a
     * superseded value may never be applied.
     */
    suspend fun collect() {
        // Throws ClassCastException if the source does not implement ConvertContext.
        TransformFlow((viewModel as ConvertContext).stateFlow, 1)
            .collectLatest { metadata ->
                MetadataLogger(dispatcher, playerRef).log(metadata)
            }
    }
}
