/*
 * Fills a lazy grid with one StationGridItem per station. The list is read from the State each
 * time the grid content runs, and each item shares the same player, loading flag and callbacks.
 */
package app.ui.surface

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.State
import app.model.Station
import app.player.Player
import app.ui.grid.StationGridItem

class GridContent(
    private val items: State<List<Station>>,
    private val player: Player,
    private val isLoading: Boolean,
    private val onItemClick: (Station) -> Unit,
    private val onHeaderClick: (Station) -> Unit
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        val currentList = items.value
        // Keys are station ids, so they must be unique within the list for Compose to keep each
        // item's identity.
        scope.items(items = currentList, key = { it.id }) { item ->
            StationGridItem(item, player, isLoading, onItemClick, onHeaderClick)
        }
    }
}
