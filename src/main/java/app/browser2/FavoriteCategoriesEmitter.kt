/*
 * Pushes the favorites root, favorite radios and favorite podcasts category ids, in that order,
 * into the view model's category updates.
 */
package app.browser2

class FavoriteCategoriesEmitter(private val viewModel: FutureCallback) {
    suspend fun emit() {
        viewModel.categoryUpdates.emit("norrelorBrowserFavoritesRootCategory")
        viewModel.categoryUpdates.emit("norrelorBrowserFavoriteRadiosCategory")
        viewModel.categoryUpdates.emit("norrelorBrowserFavoritePodcastsCategory")
    }
}
