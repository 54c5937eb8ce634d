/*
 * Reports a start of play when the current URL differs from the last state's URL, which includes
 * the case where there is no last state.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.lastState

class StartOfPlayStrategy : PlaybackEventStrategy<PlaybackEvent.StartOfPlay> {
    override fun check(input: AnalysisInput): PlaybackEvent.StartOfPlay? {
        val payload = input.currentEventPayload() ?: return null
        val lastState = input.lastState()
        // A missing last state makes the left side null, so a start of play is reported unless the
        // current URL is also null.
        if (lastState?.url != input.currentState.url) {
            return PlaybackEvent.StartOfPlay(payload)
        }
        return null
    }
}
