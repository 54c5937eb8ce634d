/*
 * Returns whether a switch happened. It gives false when the finder's resolver has no alternative
 * for the id and content type, and true after the coordinator has been asked to play the id with
 * that alternative.
 */
package app.playback3

import app.content.stream.AlternativeFinder
import logging.AppLog
import app.playback.PlayerShared

/**
 * Looks up an alternative stream for a media item and plays it.
 */
class StreamSelector(
    private val coordinator: PlayerShared,
    private val alternativeFinder: AlternativeFinder,
) {

    suspend fun selectAlternative(mediaId: String, contentType: String): Boolean {
        val alternative = alternativeFinder.resolver.findAlternative(mediaId, contentType)

        if (alternative == null) {
            AppLog.setTag("StreamSelectorDebug").log("No alternative found")
            return false
        }

        coordinator.play(mediaId, alternative)
        AppLog.setTag("StreamSelectorDebug").log("Alternative found: ${alternative.id}")
        return true
    }
}
