/*
 * Follows the account store state mapped with 10 and, on each distinct Boolean, refreshes the
 * browser root and favorites root categories, dropping an unfinished refresh when a newer value
 * arrives.
 */
package app.browser2

import app.login.FlowMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ItemsCollector(private val viewModel: FutureCallback) {
    suspend fun collect() {
        FlowMapper(viewModel.accountSource.store.state, 10)
            .distinctUntilChanged()
            .collectLatest { enabled -> FavoritesRootEmitter(viewModel).emit(enabled) }
    }
}
