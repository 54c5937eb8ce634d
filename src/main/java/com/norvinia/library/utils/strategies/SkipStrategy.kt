/*
 * Reports a skip when playback has moved from one playlist burst to the next one before the
 * previous burst was mostly played. Burst indices come from extension helpers on the input, and an
 * index of -1 ends the check with no event.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.indexOfCurrentBurst
import com.norvinia.library.models.indexOfLastBurst
import com.norvinia.library.models.lastState

class SkipStrategy : PlaybackEventStrategy<PlaybackEvent.Skip> {
    override fun check(input: AnalysisInput): PlaybackEvent.Skip? {
        val payload = input.currentEventPayload() ?: return null
        val lastState = input.lastState() ?: return null

        val currentBurstIndex = input.indexOfCurrentBurst()
        val lastBurstIndex = input.indexOfLastBurst()
        if (currentBurstIndex == -1 || lastBurstIndex == -1) {
            return null
        }

        // Only a move to the immediately following burst counts, so jumping two bursts ahead or
        // going back yields nothing.
        if (currentBurstIndex != lastBurstIndex + 1) {
            return null
        }
        // The last state's progress within the previous burst is compared with 90, so leaving at
        // 85 reports a skip and leaving at 95 does not.
        if (input.playlist.bursts[lastBurstIndex].percentProgressOf(lastState) < THRESHOLD) {
            return PlaybackEvent.Skip(payload)
        }
        return null
    }

    companion object {
        private const val THRESHOLD = 90
    }
}
