/*
 * Handles a media request for an id. A first attempt only sends Loading on the given flow. A retry
 * sends nothing: it waits on the timer, then, for chapter ids only, pauses one second and syncs
 * that chapter.
 */
package app.automotive.media

import content.ContentType
import app.flow.forward.EventChannel
import app.playback3.SleepTimer
import app.content.loader.ChapterSyncer
import car.movement.MovementTracker
import kotlinx.coroutines.delay
import mediaid.toContentType
import player.Loading
import chapters.PodcastChapterSyncer
import chapters.SessionManager

class MediaRequestHandler(
    private val playerController: SessionManager,
    private val contentManager: PodcastChapterSyncer,
    private val errorHandler: SleepTimer,
    private val chapterRepository: ChapterSyncer,
    private val car: MovementTracker,
) {
    suspend fun handleMediaRequest(id: String, isRetry: Boolean, flow: EventChannel<Any>) {
        when (isRetry) {
            false -> flow.send(Loading)
            true -> {
                // A retry does nothing else until this suspending wait returns.
                errorHandler.awaitTimer()
                val type = id.toContentType()
                // Ids whose content type is not Chapter end the retry here, with no sync.
                if (type != ContentType.Chapter) return
                delay(1000)
                chapterRepository.syncChapter(id)
            }
        }
    }
}
