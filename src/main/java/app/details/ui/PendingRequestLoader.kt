package app.details.ui

import data.RequestRepository
import di.RepositoryProvider
import kotlinx.coroutines.CoroutineScope
import session.SessionRequest

/** Hands the request's id, when there is one, to the repository. */
class PendingRequestLoader(
    private val request: SessionRequest,
    private val holder: RepositoryProvider,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The id is read once, so the null check and the submit see the same value; a null id
        // submits nothing.
        val page = request.itemId
        if (page != null) (holder.repository as RequestRepository).submit(page)
    }
}
