/*
 * Every change from the selection source, with no duplicate filtering, re-emits the discover and
 * selection categories.
 */
package app.browser2

import kotlinx.coroutines.flow.collectLatest

class SourceCollector(private val viewModel: FutureCallback) {
    suspend fun collect() {
        viewModel.selectionSource.changes().collectLatest { SelectionCategoryEmitter(viewModel).emit() }
    }
}
