/*
 * A flow block that emits a single Completed DownloadProgress for one permalink, passing 0 and 0L
 * as its remaining values.
 */
package app.podcast.chapters

import app.offline.DownloadProgress
import app.offline.DownloadProgressState
import kotlinx.coroutines.flow.FlowCollector

class CompletedStateEmitter(
    private val permalink: String,
) : suspend (FlowCollector<DownloadProgress>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DownloadProgress>) {
        // Unlike the fallback in FilteringFlowCollector, which passes 100, this passes 0 as the
        // third argument.
        collector.emit(
            DownloadProgress(
                permalink,
                DownloadProgressState.Completed,
                0,
                0L,
            )
        )
    }
}
