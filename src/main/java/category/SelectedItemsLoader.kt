/*
 * Turns a selection into playback: the category's stored selections become the queue source, and
 * for a chapter item it also clears the playback queue, requests that chapter, suspends until the
 * chapter repository reports it, then loads the queue from the chapter id in the view model's
 * scope.
 */
package category

import androidx.lifecycle.viewModelScope
import app.model.ChapterItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SelectedItemsLoader(
    private val viewModel: CategoryViewModel,
    private val selectedItem: ItemSelected
) {

    suspend fun load() {
        val selectedItems = viewModel.selectedItemsByCategory[
            selectedItem.category.id
        ]?.toList().orEmpty()

        // With no stored selections for this category, nothing is changed.
        if (selectedItems.isEmpty()) return

        viewModel.queueSource.setQueue(selectedItems)

        if (selectedItem.item !is ChapterItem) return
        viewModel.playbackQueue.clear()

        viewModel.mediaRepository.requestChapterSelection(selectedItem.item.id)

        // Suspends until the repository reports the requested chapter.
        viewModel.chapterRepository.selectionRequests.first {
            it.id == selectedItem.item.id
        }

        // Cancelling first leaves only this newest load running.
        viewModel.selectionJob?.cancel()
        viewModel.selectionJob = viewModel.viewModelScope.launch {
            viewModel.queueLoader.loadQueueFromPermalink(
                permalinkUrl = selectedItem.item.id,
                backgroundCategories = selectedItems
            )
        }
    }
}
