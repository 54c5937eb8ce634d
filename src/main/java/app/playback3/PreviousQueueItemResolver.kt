/*
 * Finds the entry before the current one in the queue, matching entries by their extracted media
 * id. Radio wraps from the first entry to the last.
 */
package app.playback3

import app.content.stream.ContentType2
import app.media3.MediaUtils
import app.queue.NetworkClient
import app.ui3.UiHelpers

class PreviousQueueItemResolver(
    private val queueRepository: NetworkClient,
    private val playerState: ChapterRepository,
) {
    fun previousMediaId(): String? {
        val currentMediaId = playerState.state.value.mediaId ?: return null
        val queue = queueRepository.queueEntries()
        val currentCanonicalId = MediaUtils.extractMediaId(currentMediaId)
        val currentIndex = queue.indexOfFirst {
            MediaUtils.extractMediaId(it.mediaId) == currentCanonicalId
        }
        if (currentIndex == -1) return null
        val previousIndex = previousIndex(currentIndex, queue.size, currentCanonicalId)
        // For non-radio at index 0, the previous index is -1, which is outside the indices, so
        // null is returned. For radio at index 0 of a size-4 queue, it is 3.
        return queue
            .takeIf { previousIndex in it.indices }
            ?.get(previousIndex)
            ?.mediaId
    }

    private fun previousIndex(
        currentIndex: Int,
        queueSize: Int,
        currentCanonicalId: String,
    ): Int = if (
        UiHelpers.toContentType(currentCanonicalId) == ContentType2.Radio &&
        currentIndex == 0
    ) {
        queueSize - 1
    } else {
        currentIndex - 1
    }
}
