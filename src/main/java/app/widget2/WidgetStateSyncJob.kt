/*
 * Watches playback and queue state and asks the media widget to refresh when the combined value
 * changes. Chapter state and the queue are combined into a pair. With a provider present, that
 * pair is combined with the provider's state into a triple. The result is deduplicated and
 * collected by WidgetUpdateCollector.
 */
package app.widget2

import android.content.Context
import app.functions.SharedFunctions
import app.playback3.ChapterRepository
import app.playback4.PlaybackQueueStore
import app.queue.AuthRepository
import app.repository.ChapterRepositoryOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class WidgetStateSyncJob(
    private val chapterRepository: ChapterRepository,
    private val authRepository: AuthRepository,
    private val provider: ChapterRepositoryOrNull?,
    private val context: Context
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = chapterRepository.state()
        // The auth repository's store must be a PlaybackQueueStore; any other type makes this cast
        // throw.
        val queueStore = authRepository.store as PlaybackQueueStore
        val queueFlow = queueStore.queue
        val pairFlow = combine(stateFlow, queueFlow) { state, list -> state to list }
        if (provider != null) {
            val secondaryFlow = provider.state()
            val tripleFlow = combine(pairFlow, secondaryFlow) { pair, secondary ->
                Triple(pair.first, pair.second, secondary)
            }
            val distinctFlow = tripleFlow.distinctUntilChanged(SharedFunctions(16, 0.toByte()))
            val collector = WidgetUpdateCollector(context, 0)
            // Collecting suspends this job for as long as the combined flow runs, and each
            // distinct value sends one broadcast.
            distinctFlow.collect(collector)
        } else {
            val distinctFlow = pairFlow.distinctUntilChanged(SharedFunctions(17, 0.toByte()))
            val collector = WidgetUpdateCollector(context, 1)
            distinctFlow.collect(collector)
        }
    }
}
