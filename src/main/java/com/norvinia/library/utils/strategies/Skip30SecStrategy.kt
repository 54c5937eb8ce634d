/*
 * Reports a 30-second skip when the URL is unchanged and the position has moved forward by roughly
 * thirty seconds since the last state.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.lastState

class Skip30SecStrategy : PlaybackEventStrategy<PlaybackEvent.Skip30Sec> {
    override fun check(input: AnalysisInput): PlaybackEvent.Skip30Sec? {
        val payload = input.currentEventPayload() ?: return null
        val lastState = input.lastState() ?: return null
        if (input.currentState.url != lastState.url) {
            return null
        }
        val diff = input.currentState.position.seconds - lastState.position.seconds
        // The inclusive range allows three seconds of slack either way: a jump from 10 s to 38 s
        // (diff 28) matches, but 44 s (diff 34) does not. Backward moves give negative diffs and
        // never match.
        if (diff in 27.0..33.0) {
            return PlaybackEvent.Skip30Sec(payload)
        }
        return null
    }
}
