/*
 * Value holder for one media entry: title, subtitle, artwork, type, timing.
 */
package app.widget2

import android.net.Uri

data class MediaInfo(
    val name: String,
    val subtitle: String,
    val image: Uri?,
    val type: MediaType,
    val duration: Int,
    val currentPosition: Int
)
