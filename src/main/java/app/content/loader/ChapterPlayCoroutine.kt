/*
 * Copies the progress and completed flag from the response state into progressStore under
 * chapterId and returns nothing.
 */
package app.content.loader

import app.listen.model.ChapterProgressResponse

suspend fun ChapterSyncerCoroutine.updateChapterProgressOnWorkerThread(
    chapterId: String,
    chapterInfo: ChapterProgressResponse
) {
    val state = chapterInfo.state
    this.progressStore.saveProgress(chapterId, state.progress, state.completed)
}
