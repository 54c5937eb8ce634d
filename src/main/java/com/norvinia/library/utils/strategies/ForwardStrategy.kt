/*
 * Emits Forward when the same URL is still playing and the position has jumped ahead by more than
 * THRESHOLD seconds since the last state.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.lastState

internal class ForwardStrategy : PlaybackEventStrategy<PlaybackEvent.Forward> {

    override fun check(input: AnalysisInput): PlaybackEvent.Forward? {
        val payload = input.currentEventPayload() ?: return null
        val state = input.lastState() ?: return null
        // The comparison is strictly greater, so starting from 10 seconds, 13 does not count but
        // 13.5 does.
        if (state.url == input.currentState.url && input.currentState.position.seconds > state.position.seconds + THRESHOLD) {
            return PlaybackEvent.Forward(payload)
        }
        return null
    }

    private companion object {
        private const val THRESHOLD = 3
    }
}
