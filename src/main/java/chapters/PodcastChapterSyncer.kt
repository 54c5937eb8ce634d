/*
 * Removes the current user's copy of a chapter from offline storage. The id of the token from
 * PlaybackChapterSource selects which row of the permalink to act on, and a missing token or row
 * ends the call with nothing changed. Files are erased only when the chapter is not playing and it
 * is the sole row for its permalink. The row is then deleted on the repository's IO dispatcher,
 * with the playing flag passed along.
 */
package chapters

import app.download.DownloadStorage
import app.offline3.OfflineChapterRepository
import app.playback3.AnalyticsTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class PodcastChapterSyncer(
    private val chapterSource: PlaybackChapterSource,
    private val dataSource: OfflineChapterRepository,
    private val notifier: DownloadStorage,
    private val userSource: AnalyticsTracker,
) {
    suspend fun syncChapter(chapterPermalink: String) {
        val storedChapter = chapterSource.findFirst() ?: return

        val (serverChapter, localChapters) = dataSource.observeChapter(chapterPermalink)
            .first()
            .let { storedChapter to it }

        val localChapter = localChapters.firstOrNull { it.userId == storedChapter.id } ?: return

        var isPlaying: Boolean

        if (localChapter.isDownloaded) {
            isPlaying = userSource.observeListItemState()
                .firstOrNull()?.permalink == localChapter.permalink
        } else {
            isPlaying = false
        }

        if (!isPlaying) {
            // When other rows share this permalink, the files are left in place and only this
            // user's row is deleted below.
            if (localChapters.size == 1) {
                notifier.deleteChapterFiles(
                    localChapter.permalink,
                    localChapter.offlineFileUri ?: "",
                    localChapter.localImageUri ?: "",
                )
            }
        }

        withContext(dataSource.ioDispatcher) {
            dataSource.deleteChapter(
                isPlaying,
                localChapter.permalink,
                storedChapter.id
            )
        }
    }
}
