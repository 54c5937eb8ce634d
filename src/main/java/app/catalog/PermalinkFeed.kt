/*
 * Exposes a paged content flow for one permalink, built from a shelf action that receives this
 * feed as an argument.
 */
package app.catalog

import actions.SourceShelfAction
import content.ContentRepository
import favorites.FavoriteRepository
import flows.FlowBlock
import flows.FlowBuilder
import flows.FlowConfig

// Paged content flow for a single permalink.
class PermalinkFeed(
    val session: FavoriteRepository,
    val source: ContentRepository,
    permalink: String,
) {
    /**
     * Passing this here is safe only because session and source are constructor properties,
     * initialized before this initializer runs.
     */
    val items =
        FlowBuilder(
            FlowBlock(SourceShelfAction(8, permalink, this), null),
            FlowConfig(8, 8, 52),
        ).flow
}
