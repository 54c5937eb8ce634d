/*
 * Turns one analysis snapshot into an AdListened event when playback sits on an ad reporting point
 * of the current burst's advertisement, and returns null otherwise. The burst's adUrl selects the
 * advertisement by its download URL. The URL now playing must equal that ad's audio URL. The first
 * reporting entry near the current position wins.
 */
package com.norvinia.library.utils.strategies

import com.norvinia.library.models.AnalysisInput
import com.norvinia.library.models.DurationUnit
import com.norvinia.library.models.PlaybackEvent
import com.norvinia.library.models.currentBurst
import com.norvinia.library.models.currentEventPayload
import com.norvinia.library.models.toDuration

internal class AdListenedStrategy : PlaybackEventStrategy<PlaybackEvent.AdListened> {

    override fun check(input: AnalysisInput): PlaybackEvent.AdListened? {
        val payload = input.currentEventPayload() ?: return null
        val burst = input.currentBurst() ?: return null
        val advertisement =
            input.advertisements.firstOrNull { it.downloadUrl == burst.adUrl } ?: return null
        if (advertisement.advertisement.audioURL == input.currentState.url) {
            val reportingData = advertisement.advertisement.reportingData.firstOrNull { reportingData ->
                (reportingData.position - THRESHOLD..reportingData.position + THRESHOLD).contains(input.currentState.position.seconds)
            }
            if (reportingData != null) {
                return PlaybackEvent.AdListened(
                    advertisement.advertisement,
                    reportingData,
                    payload.copy(
                        duration = reportingData.position.toDuration(
                            DurationUnit.Seconds
                        )
                    )
                )
            }
        }
        return null
    }

    private companion object {
        private const val THRESHOLD = 2
    }
}
