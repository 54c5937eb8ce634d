/*
 * Holds a shared StateFlow derived from the tracker's playback flow. The flow is passed through
 * SelectingFlow with 10, deduplicated, transformed by a FlowBuilder over the given items and
 * deduplicated again.
 */
package app.podcast.chapters

import app.home.FlowBuilder
import app.playback3.AnalyticsTracker
import flows.SelectingFlow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import sources.ChapterStateSource

class ChapterStateRepository(
    tracker: AnalyticsTracker,
    items: ArrayList<Any?>,
    externalScope: GlobalScope,
) : ChapterStateSource {

    /**
     * With SharingStarted.Lazily the upstream starts on the first subscriber and then keeps
     * running in externalScope. The value is null until the first emission.
     */
    val state: StateFlow<Any?> =
        SelectingFlow(tracker.playbackFlow(), 10)
            .distinctUntilChanged()
            .transformLatest(FlowBuilder(4, null, items))
            .distinctUntilChanged()
            .stateIn(
                externalScope,
                SharingStarted.Lazily,
                null,
            )
}
