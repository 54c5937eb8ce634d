package app.ui.compose

import I0.X_2
import I0.Y_2

/** Places the first placeable at the top and the last one [yOffset] below it. */
class PlacementBlock(
    val firstPlaceable: Y_2,
    val placeables: ArrayList<Y_2>,
    val yOffset: Int
) : (Any?) -> Any? {
    override fun invoke(r: Any?): Any? {
        (r as X_2).apply {
            d(firstPlaceable,0,0, 0f)
            // With a single placeable, first and last are the same one and it is placed twice. An
            // empty list throws.
            d(placeables.last(), 0,yOffset, 0f)
        }
        return Unit
    }
}
