package com.norrelor.android.norrelor.common

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat

/**
 * Reverses RadioMetaData.toMediaMetadata: the text keys here must match the ones written there
 * exactly, or the field comes back null.
 */
fun MediaMetadataCompat.toRadioMetadata(): RadioMetaData {
    val id = getString("android.media.metadata.MEDIA_ID")
    val typeStation = getString(METADATA_KEY_MEDIA_TYPE)
    val title = getString("android.media.metadata.DISPLAY_TITLE")
    val subtitle = getString("android.media.metadata.DISPLAY_SUBTITLE")
    val radioName = getString(METADATA_KEY_RADIO_NAME)
    val stringUri = getString(METADATA_KEY_RADIO_ART_URI)
    val programGide = getString(METADATA_KEY_PROGRAM_GUIDE)
    val nameOfArtist = getString("android.media.metadata.ARTIST")
    val nameOfSong = getString("android.media.metadata.TITLE")
    val coverLogo = getString("android.media.metadata.ALBUM_ART_URI")
    // Absent art stays null. Only a present string is turned into a Uri.
    val radioLogo = stringUri?.let {
        Uri.parse(stringUri)
    }
    val showLogo = getString(METADATA_KEY_SHOW_ART_URI)
    val showName = getString(METADATA_KEY_SHOW_NAME)
    val timeOfShow = getString(METADATA_KEY_SHOW_TIME)
    // MediaMetadataCompat.getLong gives 0 for a missing key, so an absent duration becomes 0, not
    // the -1 default. toInt keeps only the low 32 bits, so values above 2147483647 (about 24.8
    // days in milliseconds) wrap around.
    val duration = getLong("android.media.metadata.DURATION").toInt()
    val nameOfPodcasts = getString(METADATA_KEY_PODCAST_NAME)

    return RadioMetaData(
        id,
        typeStation,
        title,
        subtitle,
        radioName,
        programGide,
        radioLogo,
        coverLogo,
        showLogo,
        nameOfSong,
        nameOfArtist,
        showName,
        timeOfShow,
        duration,
        nameOfPodcasts
    )
}

/**
 * These keys are private, so RadioMetaData.toMediaMetadata repeats the same strings as literals.
 * Any rename must change both places.
 */
private const val METADATA_KEY_MEDIA_TYPE =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_MEDIA_TYPE"
private const val METADATA_KEY_RADIO_NAME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_RADIO_NAME"
private const val METADATA_KEY_RADIO_ART_URI =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_RADIO_ART_URI"
private const val METADATA_KEY_PROGRAM_GUIDE =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_PROGRAM_GUIDE"
private const val METADATA_KEY_SHOW_ART_URI =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_ART_URI"
private const val METADATA_KEY_SHOW_NAME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_NAME"
private const val METADATA_KEY_SHOW_TIME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_TIME"
private const val METADATA_KEY_PODCAST_NAME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_PODCAST_NAME"
private const val IS_PLAYING_INTERVAL = 30L
