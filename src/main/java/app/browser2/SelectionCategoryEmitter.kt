/*
 * Pushes the discover category id, then the two selection category ids, into the view model's
 * category updates in that order.
 */
package app.browser2

class SelectionCategoryEmitter(private val viewModel: FutureCallback) {
    suspend fun emit() {
        viewModel.categoryUpdates.emit("norrelorBrowserDiscoverCategory")
        viewModel.categoryUpdates.emit("categories/norrelor_selection")
        viewModel.categoryUpdates.emit("categories/podcasts_selection")
    }
}
