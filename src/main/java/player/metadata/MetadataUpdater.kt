/*
 * Swaps new metadata into the player's current media item. It does nothing when there is no
 * current item or index, or when the visible fields already match.
 */
package player.metadata

import androidx.media3.common.MediaMetadata
import app.playback2.PrerollAwarePlayer

/** Applies media metadata to the player's current item. */
class MetadataUpdater(
    private val playerRef: PrerollAwarePlayer,
    private val newMetadata: MediaMetadata,
) {
    fun update() {
        val player = playerRef.wrappedPlayer
        val currentEntry = player.currentMediaItem ?: return
        val currentMeta = currentEntry.mediaMetadata
        // Only title, artist and track number are compared, with CharSequences compared as
        // strings. A change in album alone causes no replace, while the same title and artist with
        // track 3 against 4 does.
        if (currentMeta.title?.toString() == newMetadata.title?.toString() &&
            currentMeta.artist?.toString() == newMetadata.artist?.toString() &&
            currentMeta.trackNumber == newMetadata.trackNumber
        ) return
        val index = player.currentMediaItemIndex
        // -1 means the player reports no current index.
        if (index == -1) return
        playerRef.replaceMediaItem(index, currentEntry.buildUpon().setMediaMetadata(newMetadata).build())
    }
}
