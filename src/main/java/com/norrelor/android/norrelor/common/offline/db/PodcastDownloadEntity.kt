/*
 * Stores one podcast_download row per podcastId with progress, file size, episode details and
 * local file URIs; fileUri, imageFileUri and failed default to empty or 0.
 */
package com.norrelor.android.norrelor.common.offline.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "podcast_download")
data class PodcastDownloadEntity(
    @PrimaryKey val podcastId: String,
    val progress: Int,
    val fullFileSize: Long,
    val podcastTitle: String,
    val podcastDescription: String,
    val rawImg: String,
    val duration: Int,


    val fileUri: String = "",
    val imageFileUri: String = "",
    val failed: Int = 0
)
