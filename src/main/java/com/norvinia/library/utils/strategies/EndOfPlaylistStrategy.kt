/*
 * Emits EndOfPlaylist while the current state is on the playlist's final burst and that burst
 * shows at least 90 percent progress.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.indexOfCurrentBurst

internal class EndOfPlaylistStrategy : PlaybackEventStrategy<PlaybackEvent.EndOfPlaylist> {

    override fun check(input: AnalysisInput): PlaybackEvent.EndOfPlaylist? {
        val payload = input.currentEventPayload() ?: return null
        val currentBurst = input.indexOfCurrentBurst()
        // The emptiness check matters because with no bursts lastIndex is -1, which would match a
        // not-found index and make last() throw.
        if (input.playlist.bursts.isNotEmpty() && currentBurst == input.playlist.bursts.lastIndex) {
            if (input.playlist.bursts.last().percentProgressOf(input.currentState) >= THRESHOLD) {
                return PlaybackEvent.EndOfPlaylist(payload)
            }
        }
        return null
    }

    private companion object {
        private const val THRESHOLD = 90
    }
}
