/*
 * Records where playback stopped. When invoked, it logs the media id, stream URI and position,
 * then upserts them through the repository's query object, so a later call replaces the earlier
 * values.
 */
package app.offline3

import logging.AppLog

class InsertPlaybackResumption(
    private val mediaId: String,
    private val streamUri: String,
    private val playbackPosition: Long,
    private val repository: PlaybackResumptionRepository,
) {
    suspend operator fun invoke() {
        AppLog.logger.tag("Shared")
        AppLog.logger.log("Inserting $mediaId, $streamUri, $playbackPosition into playback resumption repository")
        // A single row with a fixed id holds the resumption state.
        repository.database.upsertPlaybackResumption(
            id = 1L,
            mediaId = mediaId,
            streamUri = streamUri,
            playbackPosition = playbackPosition,
        )
    }
}
