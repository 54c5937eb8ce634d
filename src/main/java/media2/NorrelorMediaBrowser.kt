/*
 * Holds a media3 MediaBrowser as a single data-class value.
 */
package media2

import androidx.media3.session.MediaBrowser

data class NorrelorMediaBrowser(
    val mediaBrowser: MediaBrowser
)
