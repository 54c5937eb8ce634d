package app.browser

import content.RadioItem
import app.coroutines.dispatch.ConstraintLinker
import media.QueueEntry

/**
 * Maps each RadioItem to a QueueEntry through ConstraintLinker with the owning CategoryLoader's
 * artwork cache, keeping count and order.
 */
class RadioItemMapper(private val owner: CategoryLoader) {

    suspend fun map(items: List<RadioItem>): List<QueueEntry> {
        return items.map { item ->
            ConstraintLinker.link(item, owner.context)
        }
    }
}
