/*
 * Turns a discoverable item's chapter children into a player queue: it collects their ids plus the
 * target content id, loads each id's media items concurrently through the owner's fetcher, and
 * hands the flattened list to the owner's queue store.
 */
package app.queue

import app.catalog.ParentDiscoverable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logging.AppLog
import mapping.toContentType
import media.ContentType

class PodcastQueueCollector(
    private val owner: PodcastQueueLoader2,
    private val contentId: String,
) {
    suspend operator fun invoke(item: ParentDiscoverable) {
        val chapters = item.children.filter { it.type().toContentType() == ContentType.Chapter }
        // Without chapter children the queue store is not updated at all.
        if (chapters.isEmpty()) return
        // contentId is appended last unless a chapter id already equals it.
        val categories = (chapters.map { it.id } + listOf(contentId)).distinct().toMutableList()
        AppLog.logger.info("LoadPodcastQueueUseCase: Building MediaItems locally (API disabled for testing)")
        // The merged list keeps id order, so chapter items come before contentId's items.
        val mediaItems = coroutineScope {
            categories.map { categoryId ->
                async {
                    owner.fetcher.loadContent(categoryId)
                }
            }.awaitAll().flatten()
        }
        AppLog.logger.info("Updating queue with ${mediaItems.size} MediaItems from category")
        owner.queueStore.updateQueue(mediaItems)
    }
}
