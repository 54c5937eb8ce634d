/*
 * Each distinct value of the offline repository's change flow, mapped with 23, triggers one
 * offline podcasts category update, and collectLatest cancels an unfinished update when a newer
 * value arrives.
 */
package app.browser2

import app.flows.MappedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class DistinctSourceCollector(private val viewModel: FutureCallback) {
    suspend fun collect() {
        MappedFlow(viewModel.offlineSource.repository.changes(), 23)
            .distinctUntilChanged()
            .collectLatest { OfflinePodcastsEmitter(viewModel).emit() }
    }
}
