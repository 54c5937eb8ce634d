/*
 * Builds the two top-level browse entries, favorite stations then favorite podcasts, as browsable
 * QueueEntry items whose titles may carry a bracketed note. buildCategories loads the access token
 * once and hands it to buildFavoritesCategory for each entry. That method fetches the icon URI
 * from the artwork cache and gets the title suffix from the buildSuffix extension, which syncs
 * stations only when logged in. The result is always a Success holding those two entries in that
 * order.
 */
package app.browser

import account.AccessTokenResponse
import account.LoggedIn
import account.LoggedOut
import android.content.Context
import app.artwork.ArtworkCache
import category.FavoriteCategory
import com.norrelor.android.media.R.drawable
import com.norrelor.android.resources.R.string
import content.ChapterItem2
import content.RemoteItemDetail
import media.MediaItemBuilder
import media.MediaMetadataBuilder
import media.QueueEntry
import media.QueueEntryMetadata
import preferences.PreferenceStore
import res.getResourceUri
import result.Result
import result.Success
import app.stations.reorder.AccountStationSync

class BrowseCategoryBuilder(
    private val context: Context,
    private val preferences: PreferenceStore,
    private val dispatcher: ArtworkCache,
    private val radioRepository: AccountStationSync
) {
    suspend fun buildCategories(): Result<List<QueueEntry?>> {
        // Loaded once, so both entries are built from the same login state.
        val status = preferences.loadToken()

        return Success(listOf(
            buildFavoritesCategory(status, context.getString(string.section_stations), "norrelorBrowserFavoriteRadiosCategory", drawable.tab_radios, FavoriteCategory.FavoriteRadios),
            buildFavoritesCategory(status, context.getString(string.section_podcasts), "norrelorBrowserFavoritePodcastsCategory", drawable.tab_podcasts, FavoriteCategory.FavoritePodcasts)
        ))
    }

    /**
     * The entry is browsable but not playable. If the icon fetch fails, the icon URI is left null
     * and the entry is still built.
     */
    private suspend fun buildFavoritesCategory(status: AccessTokenResponse, title: String, mediaId: String, iconRes: Int, category: FavoriteCategory): QueueEntry {
        val itemBuilder = MediaItemBuilder()
        itemBuilder.mediaId = mediaId
        val metadataBuilder = MediaMetadataBuilder()
        // A logged-out user sees the section title followed by " (" + the login-required label +
        // ")". A logged-in user with matching favorites sees the bare title.
        metadataBuilder.title = "$title${status.buildSuffix(this@BrowseCategoryBuilder, category)}"
        metadataBuilder.iconUri = dispatcher.fetchImageUri(iconRes.getResourceUri(context), true).getOrNull()
        metadataBuilder.isPlayable = false
        metadataBuilder.isBrowsable = true
        itemBuilder.metadata = QueueEntryMetadata(metadataBuilder)
        return itemBuilder.build()
    }

    /**
     * Returns an empty string except in two cases: a logged-out user gets the login-required note,
     * and a logged-in user with no favorites of this category's type gets the no-favorites note.
     */
    private suspend fun AccessTokenResponse.buildSuffix(builder: BrowseCategoryBuilder, category: FavoriteCategory): String {
        return when (info) {
            is LoggedIn -> when (category) {
                FavoriteCategory.FavoriteRadios,
                FavoriteCategory.FavoritePodcasts -> {
                    // Each call syncs again, so a logged-in build syncs twice. A failed sync gives
                    // null, which the count below treats as 0.
                    val favorites = builder.radioRepository.syncStations().getOrNull()

                    // Radios count ChapterItem2 items and podcasts count RemoteItemDetail items.
                    // Example: a sync returning three RemoteItemDetail and no ChapterItem2 gives
                    // the radios title the no-favorites note and leaves the podcasts title bare.
                    when (favorites?.count { if (category == FavoriteCategory.FavoriteRadios) it is ChapterItem2 else it is RemoteItemDetail } ?: 0) {
                        0 -> " (${builder.context.getString(string.favorites_noFavorites)})"
                        else -> ""
                    }
                }

                else -> ""
            }

            // Logged out needs no sync.
            LoggedOut -> " (${builder.context.getString(string.settings_label_loginRequired)})"
        }
    }
}
