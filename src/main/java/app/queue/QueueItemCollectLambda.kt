package app.queue

import app.catalog.ParentDiscoverable
import app.content.ChapterItem

/** Lambda that enqueues the chapters found under a parent item. */
class QueueItemCollectLambda(
    private val owner: LoadRadioQueueUseCase,
    private val contentId: String,
) {
    suspend operator fun invoke(parent: ParentDiscoverable) {
        // Only ChapterItem children count. When there are none, nothing is enqueued.
        val chapterIds = parent.children.filterIsInstance<ChapterItem>().map { it.id }
        if (chapterIds.isNotEmpty()) {
            owner.enqueueContent(contentId, chapterIds)
        }
    }
}
