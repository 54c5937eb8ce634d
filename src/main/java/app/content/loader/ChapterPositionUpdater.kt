/*
 * Sends a chapter's playback position to the listen-progress repository and then saves the same
 * position in the offline store. The permalink's content type decides the path: chapters need a
 * session in CompleteState, and other types only log. For chapters, the millisecond position
 * becomes whole seconds and is posted remotely before being saved locally. Non-chapter content
 * returns Success(Unit) without touching the repository or the store.
 */
package app.content.loader

import android.support.v4.media.session.A
import android.support.v4.media.session.o
import app.compose.AppStateStore
import errors.SessionError
import listen.ListenProgressRepository
import logging.Logging
import model.ContentType
import chapters.DispatcherProvider
import progress.ProgressUpdate
import result.Result
import result.Success
import session.CompleteState
import util.toContentType

class ChapterPositionUpdater(
    private val chapterRepository: ListenProgressRepository,
    private val appStatusProvider: AppStateStore,
    private val progressStore: DispatcherProvider
) {
    suspend fun updatePosition(permalink: String, positionMs: Long, finished: Boolean): Result<Unit> {
        when (permalink.toContentType()) {

            ContentType.CHAPTER -> {
                with(Logging.logger) {
                    tag("Shared")
                    log("Sending updated position: $positionMs")
                }
                // A missing session and a session whose state is not CompleteState both return
                // SessionError before anything is posted or saved.
                val session = appStatusProvider.sessionStore.session.value
                    ?: return o(SessionError())

                if (session.state !is CompleteState) {
                    return o(SessionError())
                }

                val progress = chapterRepository.postChapterProgress(
                    permalink, ProgressUpdate(
                        (positionMs / 1000L).toInt(), finished
                    )
                )

                with(Logging.logger) {
                    tag("Shared")
                    log("Updating offline chapter position: $positionMs")
                }
                // Runs whatever postChapterProgress returned, so the offline position is saved
                // even when the remote result is not a success.
                progressStore.savePosition(permalink, (positionMs / 1000L).toInt(), finished)

                // The caller receives the remote result passed through A, with a block that only
                // logs.
                return progress.A {
                    with(Logging.logger) {
                        tag("Shared")
                        log("Playback position updated, permalink: $permalink, position: $positionMs, isFinished: $finished")
                    }
                }
            }

            else -> {
                with(Logging.logger) {
                    tag("Shared")
                    log("Not a chapter, progress not sent: $positionMs")
                }
                return Success(Unit)
            }
        }


    }

}
