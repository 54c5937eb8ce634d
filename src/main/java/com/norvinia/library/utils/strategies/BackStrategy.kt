/*
 * Emits a Back event when the current burst sits earlier in the playlist than the burst of the
 * last state, judged only by playlist index.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.indexOfCurrentBurst
import com.norvinia.library.models.indexOfLastBurst
import com.norvinia.library.models.lastState

internal class BackStrategy : PlaybackEventStrategy<PlaybackEvent.Back> {

    override fun check(input: AnalysisInput): PlaybackEvent.Back? {
        val payload = input.currentEventPayload() ?: return null
        // Only the presence of a last state matters here, since its value is never read.
        input.lastState() ?: return null
        val currentBurst = input.indexOfCurrentBurst()
        val lastBurst = input.indexOfLastBurst()
        // An index of -1 means no burst matched, so that case never counts as moving back.
        if (currentBurst != -1 && lastBurst != -1 && currentBurst < lastBurst) {
            return PlaybackEvent.Back(payload)
        }
        return null
    }
}
