/*
 * Resolves listening progress for a single content id. Callers without an AuthServiceProxy account
 * get a default entry rather than an error. Chapter ids are fetched from cache and turned into a
 * ChapterEntry by toHeroInfo, which also saves that progress through api. Any other content type
 * fails with UnsupportedContentError.
 */
package app.content.loader

import android.support.v4.media.session.A
import android.support.v4.media.session.o
import app.content.model.ContentType2
import app.content.progress.ChapterEntry
import app.data.account.AuthServiceProxy
import app.data.auth.AccountStateHolder
import app.errors.UnsupportedContentError
import listen.ListenProgressRepository
import result.Result
import result.Success
import chapters.DispatcherProvider
import app.ui3.UiHelpers

class ChapterResolver(
    private val cache: ListenProgressRepository,
    private val playbackState: AccountStateHolder,
    val api: DispatcherProvider
) {

    suspend fun resolveChapter(contentDetailsId: String): Result<ChapterEntry> {
        val current = playbackState.store.state.value?.account
        if (current !is AuthServiceProxy) {
            // A null state and a non-proxy account both land here, giving progress 0 and not
            // completed.
            return Success(ChapterEntry(0, false))
        }

        val type = UiHelpers.contentTypeFromId(contentDetailsId)
        return when (type) {
            ContentType2.CHAPTER -> cache.fetchProgress(contentDetailsId)
                .A { toHeroInfo(it, contentDetailsId) }
            else -> UnsupportedContentError("This operation is supported only for Chapter content, " +
                    "$contentDetailsId is not a Chapter").o()
        }
    }
}
