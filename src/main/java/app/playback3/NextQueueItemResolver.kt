/*
 * Finds the media id that follows the current one in the queue. Entries are compared by the id
 * that MediaUtils extracts, so different forms of the same media match. Radio wraps from the last
 * entry back to the first.
 */
package app.playback3

import app.content.stream.ContentType2
import logging.AppLog
import app.media3.MediaUtils
import app.queue.NetworkClient
import app.ui3.UiHelpers

class NextQueueItemResolver(
    private val queueRepository: NetworkClient,
    private val playerState: ChapterRepository,
) {
    fun nextMediaId(): String? {
        AppLog.log("Play next from queue requested")

        val currentMediaId = playerState.state.value.mediaId ?: return null
        val queue = queueRepository.queueEntries()
        AppLog.log("Current queue: ${queue.map { it.mediaId }.joinToString()}")
        val currentCanonicalId = MediaUtils.extractMediaId(currentMediaId)

        val currentIndex = queue.indexOfFirst {
            MediaUtils.extractMediaId(it.mediaId) == currentCanonicalId
        }
        // Also covers an empty queue, since indexOfFirst then gives -1.
        if (currentIndex == -1) {
            AppLog.log(
                "Current item ($currentMediaId) not found in queue of size ${queue.size}; returning null"
            )
            return null
        }
        val nextIndex = nextIndex(currentIndex, queue.size, currentCanonicalId)
        // At the end of a non-radio queue, the next index equals the size and the result is null.
        // For example, index 2 of size 3 gives 3 and null, while radio gives 0 and the first
        // entry.
        return queue
            .takeIf { nextIndex in it.indices }
            ?.get(nextIndex)
            ?.mediaId
    }

    private fun nextIndex(
        currentIndex: Int,
        queueSize: Int,
        currentCanonicalId: String,
    ): Int = if (
        UiHelpers.toContentType(currentCanonicalId) == ContentType2.Radio &&
        currentIndex == queueSize - 1
    ) {
        0
    } else {
        currentIndex + 1
    }
}
