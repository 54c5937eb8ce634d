/*
 * Pushes the browser root category id, then the favorites root id, into the view model's category
 * updates.
 */
package app.browser2

class FavoritesRootEmitter(private val viewModel: FutureCallback) {
    suspend fun emit(enabled: Boolean) {
        viewModel.categoryUpdates.emit("norrelorBrowserRootCategory")
        viewModel.categoryUpdates.emit("norrelorBrowserFavoritesRootCategory")
    }
}
