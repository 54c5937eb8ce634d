/*
 * Fetches categories matching the query, with the fixed argument 20. Each result is mapped to a
 * QueueEntry by RadioItemMapper, which reads this loader's public artwork cache.
 */
package app.browser

import android.support.v4.media.session.A
import app.artwork.ArtworkCache
import catalog.CategoryRepository
import media.QueueEntry
import result.Result

class CategoryLoader(
    private val repository: CategoryRepository,
    val context: ArtworkCache
) {
    suspend fun loadCategories(query: String): Result<List<QueueEntry>> {
        return repository.fetchCategories(query, 20)
            .A { RadioItemMapper(this).map(it) }
    }
}
