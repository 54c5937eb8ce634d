/*
 * Builds a ChapterEntry from the response state, then saves that same progress and completed flag
 * under chapterId through api before returning the entry.
 */
package app.content.loader

import app.content.progress.ChapterEntry
import app.listen.model.ChapterProgressResponse

suspend fun ChapterResolver.toHeroInfo(
    chapter: ChapterProgressResponse,
    chapterId: String
): ChapterEntry {
    val chapter2 = chapter.state
    val entry = ChapterEntry(chapter2.progress, chapter2.completed)
    this@toHeroInfo.api.saveProgress(chapterId, chapter2.progress, chapter2.completed)

    return entry
}
