package app.browser

import android.support.v4.media.session.A
import app.artwork.ArtworkCache
import app.coroutines.dispatch.ConstraintLinker
import media.QueueEntry
import result.Result
import search.SearchRepository

/**
 * Runs a search for the query and turns each hit into a QueueEntry with ConstraintLinker and the
 * artwork cache, keeping the order.
 */
class ItemLoader(private val repository: SearchRepository, private val context: ArtworkCache) {

    suspend fun load(query: String): Result<List<QueueEntry>> =
        repository.search(query).A { items -> items.map { ConstraintLinker.link(it, context) } }
}
