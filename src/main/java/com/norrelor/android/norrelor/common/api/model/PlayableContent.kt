/*
 * Holds one playable stream, episode or file, and turns its program data into display text and a
 * RadioMetaData object. Show times are read as UTC strings, shifted to the device zone and joined
 * into a range. getShowOrTrackInfo places that range above a track or show name, and toMetadata
 * passes the result on to RadioMetaData.
 */
package com.norrelor.android.norrelor.common.api.model

import android.graphics.Bitmap
import android.net.Uri
import com.norrelor.android.norrelor.common.RadioMetaData
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

data class PlayableContent(
        val id: String,
        val url: String,
        val name: String,
        val logo: Bitmap? = null,
        val logoUri: Uri? = null,
        val showLogo: String? = null,
        val imgBitmap: Bitmap? = null,
        val protocol: String?,
        val format: String?,
        val rawImg: String? = null,
        val baseline: String? = null,
        val programContent: ProgramContent? = null,
        val duration: Int = -1,
        val summary: String? = null,
        val published: String? = null,
        val podcastPermalink: String? = null,
        val type: String? = null,
        val isFavorite: Boolean = false,
        val nameOfPodcasts: String = "",
        val offlineFileUri: Uri? = null,
        val playPosition: Int = 0,
        val tags: List<Tag> = emptyList()
) {
    /**
     * Reads "yyyy-MM-dd HH:mm:ss" as UTC and prints 12-hour English time in the device zone, so a
     * 13:05:00 UTC start on a UTC device gives "01:05 PM". Null or unparseable input yields "".
     */
    private fun getFormattedTime(rawTime: String?): String {
        return runCatching {
            LocalDateTime.parse(rawTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(ZoneId.of("UTC"))
                    .withZoneSameInstant(TimeZone.getDefault().toZoneId())
                    .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
        }.getOrDefault("")
    }

    private fun getStartEndTime(): String {
        // Without a start the range is empty, but a missing or bad end still yields a partial
        // range such as "01:05 PM - ".
        fun hasNoStart() = programContent?.show?.start.isNullOrEmpty()
        val startEndTime = if (hasNoStart()) {
            ""
        } else {
            StringBuilder().apply {
                append(getFormattedTime(programContent?.show?.start))
                append(" - ")
                append(getFormattedTime(programContent?.show?.end))
            }.toString()
        }

        return startEndTime
    }

    fun getShowOrTrackInfo(): String {
        var result: String? = ""
        val builder = StringBuilder()
        // A track with an album takes priority over a show, and its line names the album artist,
        // not the track artist that toMetadata uses.
        if (programContent?.track != null && programContent.track?.album != null) {
            result = builder.apply {
                append(getStartEndTime())
                // The platform line separator keeps the time range and the title on separate
                // lines.
                append(System.getProperty("line.separator"))
                append("${programContent.track?.name} - ${programContent.track?.album?.artist?.name}")
            }.toString()
            result = result.ifEmpty { baseline }
        } else if (programContent?.show != null) {
            result = builder.apply {
                append(getStartEndTime())
                append(System.getProperty("line.separator"))
                append(programContent.show?.name)
            }.toString()
            result = result.ifEmpty { baseline }
        } else {
            // With neither a track nor a show, the text falls back to baseline, and to "" if
            // baseline is null.
            result = baseline
        }
        return result ?: ""
    }

    /**
     * Calls getShowOrTrackInfo once for each of its two text fields, so both fields come from the
     * same show or track data.
     */
    fun toMetadata(): RadioMetaData {
        return RadioMetaData(
                id,
                type,
                name,
                getShowOrTrackInfo(),
                name,
                getShowOrTrackInfo(),
                logoUri,
                null,
                showLogo,
                programContent?.track?.name,
                programContent?.track?.artist?.name,
                programContent?.show?.name,
                programContent?.show?.getStartEndTime(),
                duration,
                nameOfPodcasts
        )
    }
}
