/*
 * Holds the details of a radio station, show, song or podcast and turns them into a
 * MediaMetadataCompat for Android media components. Standard metadata keys carry the id, display
 * texts, artist, song, album art and duration. Custom string keys, prefixed with the
 * MetadataManager class path, carry the radio name, logo, program guide, show and podcast fields.
 */
package com.norrelor.android.norrelor.common

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat

/**
 * Every field except duration is nullable, and duration falls back to -1 when a caller leaves it
 * out.
 */
data class RadioMetaData(
    val id: String?,
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val radioName: String?,
    val programGuide: String?,
    val radioLogo: Uri?,
    val coverLogo: String?,
    val showLogo: String?,
    val nameOfSong: String?,
    val nameOfArtist: String?,
    val showName: String?,
    val timeOfShow: String?,
    val duration: Int = -1,
    val nameOfPodcasts: String?
) {
    /**
     * Builds a new metadata object on each call. The song name, not title, goes under
     * METADATA_KEY_TITLE, while title fills the display title. A default duration of -1 is stored
     * as -1L.
     */
    fun toMediaMetadata(): MediaMetadataCompat {
        // Readers must look up the custom keys with these exact literal strings. The radio logo
        // Uri is stored in its string form.
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this.id)
            .putString("com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_MEDIA_TYPE", this.type)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, this.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, this.subtitle)
            .putString("com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_RADIO_NAME", this.radioName)
            .putString("com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_RADIO_ART_URI", this.radioLogo?.toString())
            .putString("com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_PROGRAM_GUIDE", this.programGuide)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this.nameOfArtist)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, this.nameOfSong)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, this.coverLogo)
            .putString("com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_NAME", this.showName)
            .putString("com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_TIME", this.timeOfShow)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this.duration.toLong())
            .putString("com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_PODCAST_NAME", this.nameOfPodcasts)
            .build()
    }
}
