/*
 * Loads the items for a category. When logged out it returns an empty Success without syncing.
 * When logged in it syncs stations and passes them to TypeFilter, which reads the artwork cache
 * exposed here as `context`.
 */
package app.browser

import account.LoggedIn
import account.LoggedOut
import android.support.v4.media.session.A
import app.artwork.ArtworkCache
import content.ContentType2
import media.QueueEntry
import preferences.PreferenceStore
import result.Result
import result.Success
import app.stations.reorder.AccountStationSync

class CategoryContentLoader(
    val context: ArtworkCache,
    private val radioRepository: AccountStationSync,
    private val preferences: PreferenceStore
) {
    suspend fun loadContent(category: ContentType2): Result<List<QueueEntry>> {
        return when (preferences.loadToken().info) {
            LoggedOut -> Success(emptyList())

            is LoggedIn -> radioRepository.syncStations().A { TypeFilter(category, this).filter(it) }
        }
    }
}
