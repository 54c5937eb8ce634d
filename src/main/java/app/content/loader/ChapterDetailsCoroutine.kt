/*
 * Posts the hero's progress for the chapter with completed forced to true, and returns whatever
 * the repository call returns.
 */
package app.content.loader

import app.hero.HeroInfo
import app.listen.model.ProgressUpdateRequest

suspend fun ChapterSyncerCoroutine.completeChapterProgress(chapterId: String, heroInfo: HeroInfo): Any? {
    return this.chapterRepository.postChapterProgress(chapterId, ProgressUpdateRequest(heroInfo.progress, true))
}
