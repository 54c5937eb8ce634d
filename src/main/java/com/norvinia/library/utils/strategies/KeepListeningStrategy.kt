/*
 * Emits KeepListening when playback now runs the current burst's source audio and the last state's
 * URL passed the burst's isAudioUrl check, which is the reverse transition of BackToBurstStrategy.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentBurst
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.lastState

internal class KeepListeningStrategy : PlaybackEventStrategy<PlaybackEvent.KeepListening> {

    override fun check(input: AnalysisInput): PlaybackEvent.KeepListening? {
        val payload = input.currentEventPayload() ?: return null
        val state = input.lastState() ?: return null
        val currentBurst = input.currentBurst() ?: return null
        // Both URL tests must hold together, and a missing last state or current burst has already
        // returned null.
        if (input.currentState.url == currentBurst.source.audioUrl
            && currentBurst.isAudioUrl(state.url, input.advertisements)
        ) {
            return PlaybackEvent.KeepListening(payload)
        }
        return null
    }
}
