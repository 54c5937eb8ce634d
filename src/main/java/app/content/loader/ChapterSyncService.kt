/*
 * Posts a zero, unfinished position for a chapter and then writes the progress returned in the
 * response into the offline store. syncChapter checks the session before the content type. A
 * permalink that is not a chapter and has no session therefore gets SessionError rather than
 * UnsupportedContentError. The chapter steps run as a chain on the result of getOrFetchSession,
 * with k, C and A called in that order.
 */
package app.content.loader

import android.support.v4.media.session.A
import android.support.v4.media.session.C
import android.support.v4.media.session.k
import android.support.v4.media.session.o
import app.compose.AppStateStore
import content.ContentService
import content.getOrFetchSession
import errors.SessionError
import errors.UnsupportedContentError
import listen.ListenProgressRepository
import model.ContentType
import chapters.DispatcherProvider
import progress.ProgressUpdate
import result.Result
import session.CompleteState
import util.toContentType

class ChapterSyncService(
    private val appStatusProvider: AppStateStore,
    private val chapterRepository: ListenProgressRepository,
    private val contentService: ContentService,
    private val progressStore: DispatcherProvider,
) {
    suspend fun syncChapter(permalink: String): Result<Unit> {
        val session = appStatusProvider.sessionStore.session.value
        // Null is not a CompleteState, so a missing session fails this same check.
        if (session?.state !is CompleteState) {
            return o(SessionError())
        }

        when (permalink.toContentType()) {
            ContentType.CHAPTER -> {
                // Posts a zero position, then stores the returned progress offline
                return permalink.getOrFetchSession(contentService)
                    .k {
                        // ProgressUpdate(0, false) sends position 0 and leaves the chapter
                        // unfinished.
                        this.chapterRepository.postChapterProgress(permalink, ProgressUpdate(0, false))
                    }.C { response ->
                        val userProgress = response.userProgress
                        // The saved position and flag come from response.userProgress, not from
                        // the zero that was posted, so the offline value matches the response.
                        progressStore.savePosition(
                            permalink,
                            userProgress.position, userProgress.isFinished,
                        )
                    }.A {

                    }
            }

            else -> return o(
                UnsupportedContentError("This operation is supported only for Chapter content, $permalink is not a Chapter")
            )
        }
    }

}
