/*
 * Emits EndOfPlay when playback has moved to the burst directly after the previous one and that
 * previous burst had reached at least 90 percent progress at the last state.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.indexOfCurrentBurst
import com.norvinia.library.models.indexOfLastBurst
import com.norvinia.library.models.lastState

internal class EndOfPlayStrategy : PlaybackEventStrategy<PlaybackEvent.EndOfPlay> {

    override fun check(input: AnalysisInput): PlaybackEvent.EndOfPlay? {
        val payload = input.currentEventPayload() ?: return null
        val state = input.lastState() ?: return null
        val currentBurst = input.indexOfCurrentBurst()
        val lastBurst = input.indexOfLastBurst()
        // With a last burst index of 3, a current index of 4 qualifies, while jumping to 5 or
        // staying on 3 does not, and -1 marks a burst that was not found.
        if (currentBurst != -1 && lastBurst != -1
            && currentBurst == lastBurst + 1
            && input.playlist.bursts[lastBurst].percentProgressOf(state) >= THRESHOLD
        ) {
            return PlaybackEvent.EndOfPlay(payload)
        }
        return null
    }

    private companion object {
        private const val THRESHOLD = 90
    }
}
