/*
 * Holds a chapter's download state, progress and full offline file size.
 */
package app.offline

data class DownloadProgress(
    val chapterPermalink: String,
    val downloadState: DownloadProgressState,
    val progress: Int,
    val offlineFullFileSize: Long,
)
