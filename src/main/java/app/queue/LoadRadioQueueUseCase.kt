package app.queue

import android.support.v4.media.session.b_2
import app.catalog.Country
import content.ContentSource
import data.ContentRepository
import data.CountryPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import logging.AppLog
import media.ChapterItem
import app.playback4.QueueConfig
import player.QueueUpdater
import remote.MediaSource

/**
 * UseCase for loading the player queue for radio content.
 *
 * The queue is built from the chapter items of a category plus the given content.
 * The update is skipped when the content is already in the queue.
 */
class LoadRadioQueueUseCase(
    /** Preferences for retrieving selected country */
    private val countryPreferences: CountryPreferences,
    
    /** Source for fetching content for a country */
    private val mediaSource: MediaSource,
    
    /** Repository for fetching items by category */
    private val contentRepository: ContentRepository,
    
    /** Source for checking existing queue (used to prevent duplicates) */
    private val queueSource: QueueSource,
    
    /** Source for building MediaItems from content IDs */
    internal val contentSource: ContentSource,
    
    queueConfig: QueueConfig,
    
    /** Updater for syncing player with new queue */
    private val queueUpdater: QueueUpdater,
) {

    /** Country and chapter items of the last resolved selection, if any. */
    var cachedSelection: Pair<Country, List<ChapterItem>>? = null

    /**
     * Loads the radio queue for the given content.
     *
     * Uses the cached selection when it belongs to the currently selected country,
     * otherwise fetches the content for the selected country again.
     *
     * @param contentId Content ID to add to the queue
     * @param category Category used to fetch the feed items
     */
    suspend fun loadRadioQueue(contentId: String, category: String) {
        AppLog.logger.info("Loading radio queue for content: $contentId, category: $category")

        // Runs before the cached-selection check, so the feed items are handled on every call,
        // whether or not the cache is reused.
        b_2.C(contentRepository.getItemsForFeed(category)) { items ->
            updateQueueFromCategory(contentId, items.mapTo(ArrayList()) { it.id })
        }

        // Reuse the cached selection only if it belongs to the currently selected country
        val selection = cachedSelection
        // Without a cached selection the queue is always rebuilt from a fresh fetch.
        if (selection != null) {
            val selectedCountryCode = selection.first.countryCode
            // Takes only the first emitted country; when nothing is emitted the code is compared
            // with null and the cache is reused only if its own code is null too.
            val selectedCountry = countryPreferences.observeCountries().firstOrNull()
            if (selectedCountryCode == selectedCountry?.countryCode) {
                loadQueueFromSelection(contentId, selection.second)
                return
            }
        }

        // Otherwise fetch the content for the selected country again
        refreshFromSource(contentId)
    }

    /**
     * Returns without touching the cache or the queue when no country is emitted.
     */
    suspend fun refreshFromSource(contentId: String) {
        val selectedCountry = countryPreferences.observeCountries().firstOrNull() ?: return
        b_2.C(mediaSource.fetchContent(selectedCountry.countryCode)) { chapters ->
            cachedSelection = selectedCountry to chapters
            updateQueueFromCategory(contentId, chapters.mapTo(ArrayList()) { it.id })
        }
    }

    /**
     * Builds the queue from the given category content IDs followed by [contentId]
     * and updates the player with it.
     */
    private suspend fun updateQueueFromCategory(contentId: String, contentIds: ArrayList<String>) {
        val existingQueueIds = queueSource.entries().map { it.id }
        // The whole update is skipped once contentId is queued, even if the category items have
        // changed since.
        if (contentId in existingQueueIds.toSet()) {
            AppLog.logger.info("Content already in queue, skipping update")
            return
        }

        // distinct keeps first occurrences, so contentId goes last only when the list lacks it:
        // ["a","b"] becomes [a,b,c] for "c" but stays [a,b] for "b".
        val contentsToAdd = (contentIds + listOf(contentId)).distinct()
        // Load all contents in parallel
        val mediaItems = coroutineScope {
            // awaitAll keeps list order whatever finishes first; if any load throws, the other
            // loads are cancelled and the queue is not updated.
            contentsToAdd.map { id ->
                async {
                    contentSource.loadContent(id)
                }
            }.awaitAll().flatten()
        }

        AppLog.logger.info("Updating queue with ${mediaItems.size} MediaItems from category")

        // Can receive an empty list when every load yields no items.
        queueUpdater.updateQueue(mediaItems)
    }

    /**
     * Builds the queue from the given chapter items followed by [contentId]
     * and updates the player with it.
     */
    suspend fun loadQueueFromSelection(contentId: String, chapters: List<ChapterItem>) {
        val existingQueueIds = queueSource.entries().map { it.id }
        // Same rule as the category path: a queued contentId blocks the whole rebuild.
        if (contentId in existingQueueIds.toSet()) {
            AppLog.logger.info("Content already in queue, skipping update")
            return
        }

        val categoriesWithContent = chapters.map { it.id }

        val contentsToAdd = (categoriesWithContent + listOf(contentId)).distinct()
        AppLog.logger.info("LoadRadioQueueUseCase: Building MediaItems locally (API disabled for testing, cached selection)")
        // Load all contents in parallel
        val mediaItems = coroutineScope {
            contentsToAdd.map { id ->
                async {
                    contentSource.loadContent(id)
                }
            }.awaitAll().flatten()
        }

        AppLog.logger.info("Updating queue with ${mediaItems.size} MediaItems from selection")

        queueUpdater.updateQueue(mediaItems)
    }
}
