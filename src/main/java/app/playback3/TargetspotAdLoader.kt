/*
 * Turns a media id into a built media item, or null when the resolver yields no playable. A
 * builder, taken from the previous queue entry when one is given, receives the id, stream URI, ad
 * config, mime type, download-backed content and media info before it is built. The ad step is
 * skipped when a sunset preroll is due or there is no ad client.
 */
package app.playback3

import android.net.Uri
import app.analytics.AnalyticsLogger
import logging.AppLog
import app.media.builder.MediaInfoProvider
import app.media.builder.MediaItemBuilder
import app.media.builder.MediaItemBuilt
import app.media.builder.QueueEntry
import app.media.chapter.MediaResolver
import app.media.info.MediaInfoResolver
import app.content.stream.StreamAlternative
import app.playable.Playable
import app.preroll.SunsetPreroll
import app.ui.UiHelpers
import media.item.MediaItemFactory

/**
 * Builds the media item for a media id, including its VAST ad configuration.
 */
class TargetspotAdLoader(
    private val adRepository: MediaResolver,
    private val adLoader: MediaItemFactory,
    private val vastClient: AnalyticsLogger?,
    private val sunsetPreroll: SunsetPreroll,
) {

    suspend fun load(
        mediaId: String,
        alternative: StreamAlternative? = null,
        previousItem: QueueEntry? = null,
    ): MediaItemBuilt? {
        val playable = adRepository.resolve(mediaId, alternative).value ?: return null
        AppLog.log(
            "Received playableStartingPosition for ${playable.permalink}: ${playable.startingPositionMillis}"
        )
        AppLog.log("Is building upon? ${previousItem != null}")

        val baseBuilder = previousItem?.toBuilder() ?: MediaItemBuilder()
        val builder = baseBuilder
            .also { it.mediaId = mediaId }
            .also { it.uri = playable.stream.url?.let(Uri::parse) }
        // applyVastConfig returns the very builder it receives. So builder, withAds and every also
        // block below act on one object.
        val withAds = applyVastConfig(builder, playable)
        withAds.also {
            // Mime type by the ordinal of the inferred stream type
            it.mimeType = when (UiHelpers.inferStreamType(playable.stream).ordinal) {
                2 -> "application/dash+xml"
                3 -> "application/vnd.ms-sstr+xml"
                4 -> "application/x-rtsp"
                5 -> "application/x-mpegURL"
                else -> null
            }
        }
        withAds.also {
            it.ready = adLoader.buildFromDownload(playable)
        }

        withAds.also {
            it.mediaInfo = MediaInfoProvider(
                resolver = MediaInfoResolver().stream(
                    startingPosition = playable.startingPositionMillis,
                    contentType = UiHelpers.inferStreamType(playable.stream),
                )
            )
        }
        return withAds.build()
    }

    /**
     * Returns the builder unchanged when a sunset preroll is due; otherwise
     * requests a Targetspot VAST configuration and sets it when one is returned.
     */
    private suspend fun applyVastConfig(
        builder: MediaItemBuilder,
        playable: Playable,
    ): MediaItemBuilder {
        // A due preroll takes precedence, so no ad request is made at all.
        if (sunsetPreroll.isPrerollEnabled()) {
            AppLog.setTag("SunsetAudio")
                .log("Skipping Targetspot — sunset preroll is due")
            return builder
        }
        // Collect the non-null tag values
        val targetspotTags: List<String> = playable.tags.mapNotNull { it.value }
        // With a null ad client no request is sent, and the builder comes back without a VAST
        // config, just as when the request returns null.
        val dynamicVastConfig = vastClient?.requestAd(playable.permalink, targetspotTags)
        if (dynamicVastConfig == null) return builder
        val withConfig = builder.also { it.vastConfig = dynamicVastConfig }

        AppLog
            .setTag("Targetspot")
            .log("Ads config set with VAST: ${dynamicVastConfig.config}")

        return withConfig
    }
}
