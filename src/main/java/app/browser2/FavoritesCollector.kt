/*
 * Follows the account store state mapped with 9, and for each distinct Boolean asks
 * RootCategoriesEmitter to refresh the top-level categories, which happens only for true.
 */
package app.browser2

import app.login.FlowMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class FavoritesCollector(private val viewModel: FutureCallback) {
    suspend fun collect() {
        FlowMapper(viewModel.accountSource.store.state, 9)
            .distinctUntilChanged()
            .collectLatest { enabled -> RootCategoriesEmitter(viewModel).emit(enabled) }
    }
}
