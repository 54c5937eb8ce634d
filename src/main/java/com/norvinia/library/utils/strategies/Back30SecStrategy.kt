/*
 * Reports a BackSec30 event when the same URL keeps playing but the position has moved back by
 * roughly thirty seconds since the last state.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.lastState

internal class Back30SecStrategy : PlaybackEventStrategy<PlaybackEvent.BackSec30> {

    override fun check(input: AnalysisInput): PlaybackEvent.BackSec30? {
        val payload = input.currentEventPayload() ?: return null
        val state = input.lastState() ?: return null
        if (input.currentState.url == state.url) {
            // A rewind gives a positive value: a last position of 100 and a current one of 71
            // gives 29, which lies inside 27..33.
            val seconds = state.position.seconds - input.currentState.position.seconds
            if (seconds in 27.0..33.0) {
                return PlaybackEvent.BackSec30(payload)
            }
        }
        return null
    }
}
