/*
 * Reads the player's current item and timing into a MediaInfo, returning null when the controller
 * is not connected. Duration picks the type, and the subtitle takes the first of four metadata
 * fields that cleanText does not turn into null.
 */
package app.widget2

import app.media.MediaBrowserConnection
import app.mediainfo.MediaInfoResolver
import com.norrelor.android.norrelor.R

internal suspend fun loadMediaInfo(
    playerHolder: MediaBrowserConnection,
    metadataResolver: MediaInfoResolver
): MediaInfo? {
    val player = playerHolder.player
    if (!player.c.isConnected) {
        si.a_2.a.h("MediaController is not connected, service might be stopped")
        return null
    }
    val item = player.C0()
    // Non-positive durations become 0, which then selects RADIO below.
    val duration = if (player.duration > 0) {
        player.duration.toInt()
    } else {
        0
    }
    val position = player.currentPosition.toInt()

    // Anything with a known duration is treated as a podcast, live streams as radio.
    val entryType = if (duration > 0) {
        MediaType.PODCAST
    } else {
        MediaType.RADIO
    }
    val metadata = item?.d
    // Falls back to the widget_audio_name string when there is no item, no metadata or no title.
    val entryName = metadata?.a?.toString() ?: metadataResolver.context.getString(R.string.widget_audio_name)
    val author = if (metadata != null) {
        // Tried in the order f, b, c, g; if all four clean to null the subtitle is an empty
        // string.
        MediaInfoResolver.cleanText(metadata.f)
            ?: MediaInfoResolver.cleanText(metadata.b)
            ?: MediaInfoResolver.cleanText(metadata.c)
            ?: MediaInfoResolver.cleanText(metadata.g)
            ?: ""
    } else {
        ""
    }
    val artworkUri = metadata?.m

    return MediaInfo(
        name = entryName,
        subtitle = author,
        image = artworkUri,
        type = entryType,
        duration = duration,
        currentPosition = position
    )
}
