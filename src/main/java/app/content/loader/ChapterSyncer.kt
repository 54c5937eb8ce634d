/*
 * Resets a chapter's remote progress to a zero, unfinished position and stores the userProgress
 * from the response as the offline position. The session must be in CompleteState before the
 * content type is checked. Non-chapter permalinks then fail with UnsupportedContentError. For
 * chapters, the session lookup, the remote post and the local save run as a chain of k, C and A on
 * the result of getOrFetchSession.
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

class ChapterSyncer(
    private val appStatusProvider: AppStateStore,
    private val chapterRepository: ListenProgressRepository,
    private val contentService: ContentService,
    private val progressStore: DispatcherProvider,
) {
    suspend fun syncChapter(permalink: String): Result<Unit> {
        val session = appStatusProvider.sessionStore.session.value
        // A null session fails this check as well, so syncChapter never calls postChapterProgress
        // without a CompleteState session.
        if (session?.state !is CompleteState) {
            return o(SessionError())
        }

        when (permalink.toContentType()) {
            ContentType.CHAPTER -> {
                // Posts a zero position, then stores the returned progress offline
                return permalink.getOrFetchSession(contentService)
                    .k {
                        // The zero position is in seconds and is sent with finished set to false.
                        chapterRepository.postChapterProgress(permalink, ProgressUpdate(0, false))
                    }.C { response ->
                        val userProgress = response.userProgress
                        // The values come from the response's userProgress rather than the values
                        // just posted.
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
