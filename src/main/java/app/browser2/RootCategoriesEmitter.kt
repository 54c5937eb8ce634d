/*
 * Only a true flag pushes the five top-level browser category ids, in list order, into the view
 * model's category updates; false emits nothing.
 */
package app.browser2

class RootCategoriesEmitter(private val viewModel2: FutureCallback) {
    suspend fun emit(enabled: Boolean) {
        if (!enabled) return
        for (categoryId in list) {
            viewModel2.categoryUpdates.emit(categoryId)
        }
    }
    /**
     * Emitted in this order, root first and favorites root last.
     */
    private val list = arrayOf(
        "norrelorBrowserRootCategory",
        "categories/norrelor_selection",
        "categories/podcasts_selection",
        "norrelorBrowserDiscoverCategory",
        "norrelorBrowserFavoritesRootCategory",
    ).asList()
}
