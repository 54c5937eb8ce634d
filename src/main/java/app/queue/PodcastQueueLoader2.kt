/*
 * Adds a podcast's chapters to the playback queue when the requested id is a chapter that is not
 * yet queued. The category result from the item loader is handed to CategoryLoadedLambda through
 * C. The content loaded from the API is mapped to chapter ids by ContentChapterIdsLambda, filtered
 * against the current queue and built into media items by PodcastCategoryLoader before the queue
 * store is updated. The error branch logs the failure and sets the queue to an empty list.
 */
package app.queue

import Mg.d0
import Mg.y0
import android.support.v4.media.session.B
import android.support.v4.media.session.C
import android.support.v4.media.session.k
import app.content.ContentType2
import app.data.ApiClient
import app.data.SettingsStore
import logging.AppLog
import app.playback3.TargetspotAdLoader
import app.playback4.PlaybackQueueStore
import app.playback4.QueueConfig
import app.store.ProgramRepository
import app.ui3.UiHelpers
import app.widget.ItemLoader
import kotlinx.coroutines.coroutineScope

/** Loads the podcast queue around a chapter. */
class PodcastQueueLoader2(
    private val api: ApiClient,
    private val settings: SettingsStore,
    private val contentRepository: ItemLoader,
    private val queueSource: NetworkClient,
    private val fetcher: TargetspotAdLoader,
    config: QueueConfig,
    private val queueStore: ProgramRepository,
) {

    suspend fun loadQueue(contentId: String, category: String) {
        AppLog.logger.info("Loading podcast queue for content: $contentId, category: $category")

        // Only ids that map to CHAPTER go on; any other type, or a chapter already among the
        // current queue's a values, returns without touching the queue.
        val currentQueueIds = when (UiHelpers.toContentType(contentId)) {
            ContentType2.CHAPTER -> {
                val queueIds = queueSource.currentItems().map { it.a }.toSet()
                if (queueIds.contains(contentId)) {
                    AppLog.logger.info("Content already in queue, skipping update")
                    return
                }
                queueIds
            }
            else -> {
                AppLog.logger.info("Content is not a chapter, skipping queue update")
                return
            }
        }

        contentRepository.loadByCategory(category).C { categoryResult ->
            CategoryLoadedLambda(this@PodcastQueueLoader2, contentId).invoke(categoryResult)
        }

        api.loadContent(contentId)
            .k { content -> ContentChapterIdsLambda(this@PodcastQueueLoader2).invoke(content) }
            ?.C { chapterIds: List<String> ->
                val newChapters = chapterIds.filter { it !in currentQueueIds }
                // If every chapter id is already queued, the queue is left as it is.
                if (newChapters.isEmpty()) return@C

                // The requested contentId is appended after the new chapters before d0 and y0 are
                // applied; for example, new chapters [c2,c3] with contentId c1 give [c2,c3,c1] as
                // the input.
                val mediaItems = newChapters.plus(listOf(contentId)).d0().y0()

                AppLog.logger.info("LoadPodcastQueueUseCase: Building MediaItems locally (API disabled for testing, podcast fallback)")
                val mediaItemsFromSelectionPodcast = coroutineScope {
                    PodcastCategoryLoader(mediaItems, this@PodcastQueueLoader2).invoke(this)
                }

                AppLog.logger.info("Updating queue with ${mediaItemsFromSelectionPodcast.size} MediaItems from podcast")
                (queueStore as PlaybackQueueStore).updateQueue(mediaItemsFromSelectionPodcast)
            }
            ?.B { error ->
                AppLog.logger.error(error.exception(), "Reading podcast queue failed")
                (queueStore as PlaybackQueueStore).updateQueue(emptyList())
            }
    }
}
