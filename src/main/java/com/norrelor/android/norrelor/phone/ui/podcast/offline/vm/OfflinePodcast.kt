/*
 * Holds one podcast's display text, image, download progress, sizes, duration, play position and
 * error flag.
 */
package com.norrelor.android.norrelor.phone.ui.podcast.offline.vm

import android.net.Uri

/**
 * Generated equals and hashCode include the var fields, so changing download progress or full size
 * alters comparisons.
 */
data class OfflinePodcast(
    val id: String,
    val name: String,
    val description: String?,
    val podcastImage: String?,
    val podcastImageUri: Uri?,
    var downloadProgress: Int = 0,
    var offlineFullFileSize: Long  = 0,
    val offlineDownloadedFileSize: String?,
    val duration: Int = 0,
    val playPosition: Int = 0,
    val error: Boolean = false
)
