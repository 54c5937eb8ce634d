/*
 * Fetches chapter info only for an AuthServiceProxy account. Any other account returns an
 * AccountRequiredError through o(). Otherwise the result of mapper.fetch() is passed through A
 * with a lambda that builds ChapterInfo.
 */
package app.content.chapters

import android.support.v4.media.session.A
import android.support.v4.media.session.o
import app.data.account.AuthServiceProxy
import app.data.auth.ServiceHolder
import account.AccountRequiredError
import result.Result
import continuity.ContinuityRepository

class ChapterFetcher(
    private val repository: ServiceHolder,
    private val mapper: ContinuityRepository
) {

    suspend fun fetchChapter(): Result<ChapterInfo> {
        val tokens = repository.loadAccountState()

        val service = tokens.account
        if (service !is AuthServiceProxy) return AccountRequiredError().o()

        return mapper.fetch().A { ChapterInfo(it) }
    }
}
