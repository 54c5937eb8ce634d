/*
 * Holds optional request details: a start position in milliseconds, a companion banner URI and a
 * stream type.
 */
package app.media2

import android.net.Uri
import playback.StreamType

public data class RequestMetadataExtras(
  @JvmField public val startingPositionMs: Long?,
  @JvmField public val companionAdBanner: Uri?,
  @JvmField public val streamType: StreamType?
)
