/*
 * Collects the playback flow with collectLatest, so a newer value cancels the handler's in-flight
 * call; it suspends until the flow ends or the scope is cancelled.
 */
package app.podcast.chapters

import app.playback3.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SourceCollectionJob(
    private val source: AnalyticsTracker,
    private val holder: ChapterLoader,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.playbackFlow().collectLatest(PermalinkChangeHandler(holder))
    }
}
