/*
 * Replaces the player's item list inside runOnPlayerContext. An empty list simply clears it.
 * Otherwise, unless the current item has the preroll id, that item's id is looked up in the new
 * list before the replacement. When it is found, m moves the player to that index at the old
 * position.
 */
package app.playback

import app.log.Logger2
import p2.D_2

suspend fun ExoPlayerCoroutine.replacePlaylist(mediaItems: List<D_2>) {
    runOnPlayerContext(player) { currentPlayer ->
        Logger2.tag("PlayerShared").debug(
            "Replacing playlist with " + mediaItems.size + " media items, resetPosition: false"
        )

        if (mediaItems.isEmpty()) {
            Logger2.tag("PlayerShared").debug("Empty media items list, clearing playlist")
            player.A(mutableListOf<D_2>(), false)
            return@runOnPlayerContext
        }

        val currentMediaItem = currentPlayer.C0()
        val isPreroll = currentMediaItem?.a == "sunset_audio_preroll_s1"
        // The value -1 means no seek, and it stays -1 for the preroll, for a null current item, or
        // for an id that is absent from the new list.
        var currentIndexInNewList = -1

        // Keep the current item's position when it is also part of the new playlist
        currentMediaItem?.takeIf { !isPreroll }?.let { current ->
            currentIndexInNewList = mediaItems.indexOfFirst { it.a == current.a }
        }

        player.A(mediaItems.toMutableList(), false)

        if (currentIndexInNewList >= 0) {
            // The position is read after player.A has replaced the list, and a negative value is
            // clamped to 0.
            val rawPosition = currentPlayer.getCurrentPosition()
            val position = if (rawPosition < 0) 0L else rawPosition

            Logger2.tag("PlayerShared").debug(
                "Seeking to current item at index " + currentIndexInNewList + ", position " + position + " in new playlist"
            )
            player.m(currentIndexInNewList, position)
        }
    }
}
