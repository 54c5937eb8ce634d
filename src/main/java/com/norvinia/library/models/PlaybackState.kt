/*
 * Holds a media URL and a playback position in milliseconds, compared by value.
 */
package com.norvinia.library.models

data class PlaybackState(
    val url: String,
    val positionMillis: Long
)
