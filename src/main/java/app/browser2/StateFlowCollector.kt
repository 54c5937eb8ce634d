/*
 * Collects the favorites source through StateFlowAdapter and re-emits the three favorites
 * categories for each value, cancelling an unfinished emit.
 */
package app.browser2

import app.stations.reorder.StateFlowAdapter
import kotlinx.coroutines.flow.collectLatest

class StateFlowCollector(private val viewModel: FutureCallback) {
    suspend fun collect() {
        StateFlowAdapter.asStateFlow(viewModel.favoritesSource).collectLatest { FavoriteCategoriesEmitter(viewModel).emit() }
    }
}
