/*
 * Builds a Playlist from a TopStoryResponse using the ids, name and action supplied by the caller.
 * Each burst response is mapped by BurstResponseToBurstMapper with the user id and the response's
 * queryID. The session id is read from PlayerSessionIdGetter on every call.
 */
package com.norvinia.library.data.repository.mappers

import com.norvinia.library.data.repository.models.TopStoryResponse
import com.norvinia.library.models.PlayerAction
import com.norvinia.library.models.Playlist
import com.norvinia.library.utils.PlayerSessionIdGetter

class TopStoryResponseToPlaylist(
    private val burstResponseToBurstMapper: BurstResponseToBurstMapper,
    private val playerSessionIdGetter: PlayerSessionIdGetter
) {

    fun map(
        from: TopStoryResponse,
        userId: String,
        playlistId: String,
        playlistName: String,
        playerAction: PlayerAction
    ): Playlist {
        // Only actualQuery is used here, so null gives "", even when the caller's name fell back
        // to query.
        val query = from.actualQuery.orEmpty()
        // A null bursts list becomes an empty list instead of null.
        val bursts = from.bursts?.map { burstResponse ->
            burstResponseToBurstMapper.map(burstResponse, userId, from.queryID)
        }.orEmpty()

        return Playlist(
            playlistId,
            playlistName,
            query,
            bursts,
            playerSessionIdGetter.get(),
            playerAction,
            null
        )
    }

}
