/*
 * Logs the title, artist and album of each observed metadata value, then switches to the supplied
 * dispatcher to run MetadataUpdater against the player.
 */
package player.metadata

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.AppLog
import app.playback2.PrerollAwarePlayer

/** Logs metadata and updates the player's current item. */
class MetadataLogger(
    private val dispatcher: MainCoroutineDispatcher,
    private val playerRef: PrerollAwarePlayer,
) {
    suspend fun log(metadata: MediaMetadata) {
        AppLog.logger.log("Metadata observed: ${metadata.title}, ${metadata.artist}, ${metadata.albumTitle}")
        // The call suspends until the update on the dispatcher has finished.
        withContext(dispatcher) {
            MetadataUpdater(playerRef, metadata).update()
        }
    }
}
