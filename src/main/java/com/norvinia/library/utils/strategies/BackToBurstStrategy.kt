/*
 * Emits BackToBurst when the last state was playing the current burst's own source audio and the
 * current URL passes the burst's isAudioUrl check against the advertisements.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentBurst
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.lastState

internal class BackToBurstStrategy : PlaybackEventStrategy<PlaybackEvent.BackToBurst> {

    override fun check(input: AnalysisInput): PlaybackEvent.BackToBurst? {
        val payload = input.currentEventPayload() ?: return null
        val state = input.lastState() ?: return null
        val currentBurst = input.currentBurst() ?: return null
        // KeepListeningStrategy tests the mirror image, with the current URL on the source and the
        // last URL passing isAudioUrl.
        if (currentBurst.isAudioUrl(input.currentState.url, input.advertisements)) {
            if (state.url == currentBurst.source.audioUrl) {
                return PlaybackEvent.BackToBurst(payload)
            }
        }
        return null
    }
}
