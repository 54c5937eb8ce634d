/*
 * Replaces the playback queue with items built from a permalink list, ordered so the current id
 * comes first, or last when it is not in the list. The desired id list is compared with the
 * current queue's a values, and the update is skipped when they match. Otherwise items are fetched
 * concurrently through the ad loader, passed through g0 and handed to the queue store.
 */
package app.queue

import Mg.g0
import logging.AppLog
import app.playback3.TargetspotAdLoader
import app.playback4.PlaybackQueueStore
import app.playback4.QueueConfig
import app.store.ProgramRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class PermalinkQueueLoader(
    config: QueueConfig,
    private val fetcher: TargetspotAdLoader,
    private val queueSource: NetworkClient,
    private val queueStore: ProgramRepository,
) {

    suspend fun loadQueueFromPermalinks(currentId: String, permalinks: List<String>) {
        if (permalinks.isEmpty()) {
            AppLog.logger.warn("LoadQueueFromPermalinksUseCase: Empty permalinks list, skipping")
            return
        }

        AppLog.logger.info("LoadQueueFromPermalinksUseCase: Loading queue from ${permalinks.size} permalinks, current: $currentId")

        val currentQueueIds = queueSource.currentItems().map { it.a }
        // Rotation example: permalinks [p1,p2,p3] with current p2 gives [p2,p3,p1]; current p9,
        // not in the list, gives [p1,p2,p3,p9].
        val queueIdsToSet = if (currentId in permalinks) {
            val currentIndex = permalinks.indexOf(currentId)
            if (currentIndex > 0) {
                val itemsBeforeCurrent = permalinks.take(currentIndex)
                val itemsAfterAndCurrent = permalinks.drop(currentIndex)
                itemsAfterAndCurrent + itemsBeforeCurrent
            } else {
                permalinks
            }
        } else {
            permalinks + listOf(currentId)
        }

        // An empty current queue always leads to a rebuild, and the comparison is order-sensitive,
        // so the same ids in another order still update the queue.
        if (currentQueueIds.isNotEmpty() && currentQueueIds == queueIdsToSet) {
            AppLog.logger.info("LoadQueueFromPermalinksUseCase: Queue already matches desired list, skipping update")
            return
        }

        AppLog.logger.info("LoadQueueFromPermalinksUseCase: Building MediaItems locally (API disabled for testing)")
        val mediaItemsFromSelection = coroutineScope {
            queueIdsToSet.map { contentId ->
                async { fetcher.fetchItem(contentId) }
            }.awaitAll().g0()
        }

        AppLog.logger.info("LoadQueueFromPermalinksUseCase: Updating queue with ${mediaItemsFromSelection.size} MediaItems")
        (queueStore as PlaybackQueueStore).updateQueue(mediaItemsFromSelection)
    }
}
