/*
 * Returns the loader's setting stored under the given chapter's id.
 */
package app.queue

import media.RemoteItemDetail

class ChapterFetchContinuation(private val context: PodcastQueueLoader2) {
    suspend operator fun invoke(chapter: RemoteItemDetail) =
        context.settings.getSetting(chapter.id)
}
