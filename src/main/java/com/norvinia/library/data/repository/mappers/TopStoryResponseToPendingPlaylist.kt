/*
 * Wraps the playlist built by TopStoryResponseToPlaylist in a PendingPlaylist together with a done
 * flag. The user id serves as both user and playlist id, and a Personalized PlayerAction is
 * attached.
 */
package com.norvinia.library.data.repository.mappers

import com.norvinia.library.data.repository.models.TopStoryResponse
import com.norvinia.library.models.PendingPlaylist
import com.norvinia.library.models.PlayerAction

class TopStoryResponseToPendingPlaylist(
    private val topStoryResponseToPlaylist: TopStoryResponseToPlaylist
) {

    fun map(from: TopStoryResponse, userId: String): PendingPlaylist {
        // Picks actualQuery if it is present, otherwise query, otherwise the empty string, and
        // uses the result as the playlist name.
        val query = from.actualQuery ?: from.query.orEmpty()
        return PendingPlaylist(
            from.message == DONE_MESSAGE, topStoryResponseToPlaylist.map(from, userId, userId, query,
                PlayerAction(PlayerAction.Type.Personalized, userId))
        )
    }

    companion object {
        private const val DONE_MESSAGE = "DONE"
    }
}
