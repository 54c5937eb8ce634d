/*
 * Loads each category's content concurrently via the loader's fetcher, merging results into one
 * list.
 */
package app.queue

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class PodcastCategoryLoader(
    private val categories: List<String>,
    private val context: PodcastQueueLoader2,
) {
    /**
     * Results keep category order; one failing load cancels the others.
     */
    suspend operator fun invoke() = coroutineScope {
        categories.map { category ->
            async {
                context.fetcher.loadContent(category)
            }
        }.awaitAll().flatten()
    }
}
