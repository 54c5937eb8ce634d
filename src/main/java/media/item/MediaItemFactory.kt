/*
 * Turns an episode, a download request or a playable into a G_2 media item. Each builder first
 * asks the ArtworkCache for an artwork URI. getOrNull turns a failed lookup into null, so the item
 * is still built without artwork. The builder then hands title, subtitle and album strings to the
 * shared createMediaItem.
 */
package media.item

import android.net.Uri
import app.artwork.ArtworkCache
import app.content.DownloadRequest
import app.content.Episode
import app.playable.Playable
import p2.F_2
import p2.G_2

class MediaItemFactory(
    private val repository: ArtworkCache,
) {
    suspend fun buildFromEpisode(episode: Episode): G_2 {
        val title = episode.title
        val artist = episode.artist
        val artworkUri = repository.fetchImageUri(episode.imageUrl, false).getOrNull()
        return media.item.MediaItemFactory.createMediaItem(artworkUri, title, artist, null)
    }

    suspend fun buildFromStation(request: DownloadRequest): G_2 {
        val title = request.episodeTitle
        val showTitle = request.showTitle
        val showName = request.showName
        // The episode title wins. Otherwise both show fields must be non-empty to give "showTitle
        // - showName", e.g. "News" and "Morning" give "News - Morning". If either is missing, the
        // subtitle is null.
        val subtitle =
            when {
                !title.isNullOrEmpty() -> title
                showTitle.isNullOrEmpty() || showName.isNullOrEmpty()
                -> null

                else -> "$showTitle - $showName"
            }
        // If either show field is missing, album falls back to showName alone, which may itself be
        // null.
        val album =
            if (showTitle.isNullOrEmpty() || showName.isNullOrEmpty()) {
                showName
            } else {
                "$showTitle - $showName"
            }
        // The fallback URL is used only when artworkUrl is null, not when it is an empty string.
        val artworkUri =
            repository.fetchImageUri(
                request.artworkUrl ?: request.fallbackArtworkUrl,
                false,
            ).getOrNull()
        // The item title is request.title, not episodeTitle. A null album falls back to
        // episodeTitle and then to "", e.g. showName null with episodeTitle "Ep 3" gives album "Ep
        // 3".
        return media.item.MediaItemFactory.createMediaItem(
            artworkUri,
            request.title,
            subtitle ?: "",
            album ?: title ?: "",
        )
    }

    suspend fun buildFromDownload(playable: Playable): G_2 {
        val title = playable.title
        val iconUri = playable.iconUri
        val subtitle = playable.subtitle
        val artworkUri = repository.fetchImageUri(iconUri?.toString(), false).getOrNull()
        return media.item.MediaItemFactory.createMediaItem(
            artworkUri,
            title,
            subtitle,
            null,
        )
    }

    companion object {
        /**
         * Subtitle and album are each assigned to two fields of the new F_2 before it is wrapped
         * in G_2.
         */
        private fun createMediaItem(
            artworkUri: Uri?,
            title: String?,
            subtitle: String?,
            album: String?,
        ): G_2 =
            G_2(
                F_2()
                    .apply {
                        a = title
                        f = subtitle
                        b = subtitle
                        c = album
                        g = album
                        m = artworkUri
                        r = true
                        q = false
                    },
            )
    }
}
