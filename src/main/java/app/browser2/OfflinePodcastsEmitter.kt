/*
 * Pushes the offline podcasts category id into the view model's category updates.
 */
package app.browser2

class OfflinePodcastsEmitter(private val viewModel: FutureCallback) {
    suspend fun emit() {
      viewModel.categoryUpdates.emit("norrelorBrowserOfflinePodcastsCategory")
    }
}
