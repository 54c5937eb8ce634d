package app.queue

import kotlinx.coroutines.CoroutineScope

/** Lambda that fetches a single item inside a coroutine scope. */
class ContentFetchRetryLambda(
    private val owner: LoadRadioQueueUseCase,
    private val id: String,
) {
    /**
     * Fetches the one id directly without starting a child coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        owner.contentSource.fetchItem(id)
}
