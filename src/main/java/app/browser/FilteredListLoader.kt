/*
 * Loads items from the source and filters them with FavoriteFilter using the token loaded
 * beforehand. favoritesStore is public because the filter reads it through this owner.
 */
package app.browser

import android.support.v4.media.session.A
import favorites.FavoriteRepository
import media.QueueEntry
import preferences.PreferenceStore
import result.Result

class FilteredListLoader(
    private val source: ItemSource,
    private val preferences: PreferenceStore,
    val favoritesStore: FavoriteRepository
) {
    suspend fun loadFilteredItems(): Result<List<QueueEntry>> {
        val status = preferences.loadToken()
        return source.loadItems().A { FavoriteFilter(status, this).filter(it) }
    }
}
