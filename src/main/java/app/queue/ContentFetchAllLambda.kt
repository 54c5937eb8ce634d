/*
 * Fetches all ids' items concurrently through the owner's content source, then applies g0.
 */
package app.queue

import Mg.g0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Lambda class for coroutineScope { }. */
class ContentFetchAllLambda(private val ids: List<String>, private val owner: LoadRadioQueueUseCase) {
    /**
     * awaitAll keeps the results in the order of ids and fails if any single fetch fails.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        ids.map { id ->
            scope.async { owner.contentSource.fetchItem(id) }
        }.awaitAll().g0()
}
