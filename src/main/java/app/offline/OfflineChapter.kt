/*
 * Describes a chapter kept for offline listening per user: podcast and chapter metadata, file size
 * and location, listen position, finished and downloaded flags, and optional download progress.
 */
package app.offline

import lh.g_2

data class OfflineChapter(
    val permalink: String,
    val podcastPermalink: String?,
    val userId: String,
    val podcastTitle: String,
    val chapterTitle: String,
    val chapterDescription: String?,
    val published: g_2?,
    val imageUri: String?,
    val fileSize: Long,
    val offlineFileUri: String?,
    val duration: Long,
    val listenPositionSeconds: Long,
    val isFinished: Boolean,
    val isDownloaded: Boolean,
    val downloadStatus: DownloadProgress?,
)
