/*
 * Wraps one Targetspot ad, lists its media file URLs and turns playback progress events into
 * tracking requests. onAdPlaybackProgressEvent checks Pause and Resume against the last accepted
 * event in currentAdState. It then launches a coroutine on the IO dispatcher that looks up the
 * tracking URL for the event's code. Start also sends the first impression URL, and Complete saves
 * the current time in SharedPreferences before the tracking request goes out.
 */
package com.norrelor.android.ads.audio

import android.content.SharedPreferences
import com.norrelor.android.ads.audio.AdPlayerProgressEvent.Complete
import com.norrelor.android.ads.audio.AdPlayerProgressEvent.Pause
import com.norrelor.android.ads.audio.AdPlayerProgressEvent.Resume
import com.norrelor.android.ads.audio.AdPlayerProgressEvent.Start
import com.norrelor.android.ads.audio.targetspot.LAST_AD_PLAYED_TIMESTAMP
import com.norrelor.android.ads.audio.targetspot.TargetspotApi
import com.norrelor.android.ads.audio.targetspot.model.TargetspotAd
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class AdPlayer internal constructor(
    private val targetspotAd: TargetspotAd,
    private val sharedPreferences: SharedPreferences,
    private val api: TargetspotApi
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later events
     * can still launch.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    private var currentAdState: AdPlayerProgressEvent? = null

    /**
     * Only the first creative's linear media files are used, highest bitrate first. Entries with a
     * null value are dropped, and a missing link in the chain gives an empty list.
     */
    fun getAdMediaFileUrl(): List<String> =
        targetspotAd
            .inLine
            ?.creatives
            ?.firstOrNull()
            ?.linear
            ?.mediaFiles
            ?.sortedByDescending { mediaFile -> mediaFile.bitrate }
            ?.mapNotNull { mediaFile -> mediaFile.value }
            .orEmpty()

    fun onAdPlaybackProgressEvent(event: AdPlayerProgressEvent) {
        // Pause is accepted only after an event other than Pause or Complete, and Resume only
        // right after Pause. For example, Start, Pause, Pause, Resume drops the second Pause. Both
        // are dropped before any event. All other events always pass.
        if (event == Pause || event == Resume) {
            // Prevent unwanted commands
            currentAdState ?: return

            if (event == Pause && currentAdState in arrayOf(Pause, Complete)) {
                return
            }

            if (event == Resume && currentAdState != Pause) {
                return
            }
        }

        // This is set before the coroutine runs, so the next call sees it while a request is still
        // in flight.
        currentAdState = event

        launch {
            Timber.tag("TargetspotDebug-ProgressEvent").d(event.code)
            // If no tracking event matches, the coroutine stops here, and Start's impression and
            // Complete's timestamp are skipped as well.
            val trackingUrl = targetspotAd.inLine
                ?.creatives
                ?.firstOrNull()
                ?.linear
                ?.trackingEvents
                ?.firstOrNull { trackingEvent -> trackingEvent.event == event.code }
                ?.value
                ?: return@launch

            when (event) {
                Start -> {
                    targetspotAd
                        .inLine
                        ?.impressions
                        ?.firstOrNull()
                        ?.value
                        ?.let { url ->
                            try {
                                api.adEventRequest(url)
                            } catch (e: Exception) {
                                Timber.tag("TargetspotDebug-ProgressEvent").e(e)
                            }
                        }
                }

                Complete -> {
                    saveAdPlayTimestamp(System.currentTimeMillis())
                }

                else -> {}
            }

            // A failed request is only logged and is not retried.
            try {
                api.adEventRequest(trackingUrl)
            } catch (e: Exception) {
                Timber.tag("TargetspotDebug-ProgressEvent").e(e)
            }
        }
    }

    private fun saveAdPlayTimestamp(timestamp: Long) {
        // commit writes synchronously, which blocks only the IO dispatcher thread this runs on.
        sharedPreferences
            .edit()
            .putLong(LAST_AD_PLAYED_TIMESTAMP, timestamp)
            .commit()

        SimpleDateFormat("dd.MM.yyyy HH:mm:ss").also { sdf ->
            val dateTime = sdf.format(Date(timestamp))
            Timber.tag("TargetspotDebug").d("Ad completed at $dateTime")
        }
    }
}
