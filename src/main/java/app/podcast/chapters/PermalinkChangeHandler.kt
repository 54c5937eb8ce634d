/*
 * Handles each ListItemState from the playback flow against the shared ChapterLoader. Non-chapter
 * permalinks cancel pending work. A new permalink resets the holder state to an Idle
 * DownloadRequest and launches loading. Selecting an item launches SelectChapterJob and cancels
 * the previous job.
 */
package app.podcast.chapters

import app.ui3.UiHelpers
import content.ContentType
import integration.Idle
import kotlinx.coroutines.launch
import metadata.DownloadRequest
import selection.ListItemState

class PermalinkChangeHandler(
    private val holder: ChapterLoader,
) : suspend (ListItemState) -> Unit {
    override suspend fun invoke(value: ListItemState) {
        if (UiHelpers.toContentType(value.permalink) != ContentType.Chapter) {
            holder.cancelPending()
            return
        }

        // A repeated emission for the permalink already in state neither resets nor reloads it.
        if ((holder.state.value as DownloadRequest?)?.permalink != value.permalink) {
            holder.cancelPending()
            holder.state.value = DownloadRequest(value.permalink, "", "", null, null, null, Idle, false)
            holder.scope.launch(block = LoadChapterJob(holder, value.permalink))
        }

        if (value.isSelected) {
            // Reselecting the current permalink does nothing, so the running selection job
            // continues.
            if (value.permalink != holder.currentPermalink) {
                holder.currentPermalink = value.permalink
                holder.job?.cancel()
                holder.job = holder.scope.launch(block = SelectChapterJob(holder, value.permalink))
            }
        } else if (holder.currentPermalink == value.permalink) {
            holder.cancelPending()
        }
    }
}
