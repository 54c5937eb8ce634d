/*
 * A suspend block that PermalinkChangeHandler launches to run ChapterLoader.loadChapter for one
 * permalink on the holder.
 */
package app.podcast.chapters

import kotlinx.coroutines.CoroutineScope

class LoadChapterJob(
    private val holder: ChapterLoader,
    private val permalink: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChapterLoader.loadChapter(holder, permalink)
    }
}
