/*
 * Detects a rewind, meaning the position on the same URL as the last state has moved back by more
 * than a few seconds.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.lastState

class RewindStrategy : PlaybackEventStrategy<PlaybackEvent.Rewind> {
    override fun check(input: AnalysisInput): PlaybackEvent.Rewind? {
        val payload = input.currentEventPayload() ?: return null
        val lastState = input.lastState() ?: return null
        // A change of URL is never reported as a rewind.
        if (lastState.url != input.currentState.url) {
            return null
        }
        // The position must drop by more than THRESHOLD seconds: going from 40 s to 36 s gives 36
        // < 37 and counts as a rewind, while 37 s does not.
        if (input.currentState.position.seconds < lastState.position.seconds - THRESHOLD) {
            return PlaybackEvent.Rewind(payload)
        }
        return null
    }

    companion object {
        private const val THRESHOLD = 3
    }
}
