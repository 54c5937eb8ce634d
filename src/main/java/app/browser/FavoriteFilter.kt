/*
 * When logged in, every item is kept. Otherwise any item whose mediaId the owner's favorites store
 * marks as a favorite is dropped, and the original order is kept.
 */
package app.browser

import account.AccessTokenResponse
import media.QueueEntry

class FavoriteFilter(private val status: AccessTokenResponse, private val owner: FilteredListLoader) {

    suspend fun filter(items: List<QueueEntry>): List<QueueEntry> {
        return items.filter { item ->
            if (status.info.isLoggedIn()) {
                true
            } else {
                val mediaId = item.mediaId
                !owner.favoritesStore.store.isFavorite(mediaId)
            }
        }
    }
}
