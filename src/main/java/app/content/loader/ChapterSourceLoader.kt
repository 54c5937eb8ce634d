/*
 * Loads per-chapter progress items and chooses by account type. A GuestAccount gets an empty
 * success without any fetch. An AuthServiceProxy account fetches from chapterRepository and maps
 * the result through toScreenItems, which also saves each item through api.
 */
package app.content.loader

import android.support.v4.media.session.A
import app.content.progress.ChapterProgressItem
import app.data.account.AuthServiceProxy
import app.data.account.GuestAccount
import app.data.auth.ServiceHolder
import listen.ListenProgressRepository
import result.Result
import result.Success
import chapters.DispatcherProvider

class ChapterSourceLoader(
    private val chapterRepository: ListenProgressRepository,
    private val repository: ServiceHolder,
    val api: DispatcherProvider
) {
    suspend fun loadChapters(chapterId: String): Result<List<ChapterProgressItem>> {
        val state = repository.loadAccountState()
        return when (state.account) {
            is GuestAccount -> Success(emptyList())
            is AuthServiceProxy -> chapterRepository.fetchChapterProgress(chapterId)
                .A { toScreenItems(it) }
        }
    }
}
