/*
 * Measures every child with the same constraints, then lays out only the first and last. The last
 * one sits spacing below the first, and the height is that offset plus the last child's b. An
 * empty child list throws from first().
 */
package app.ui.compose

import I0.J_2
import I0.K_2
import I0.L_2
import I0.M_2

/** Stacks the first and last child vertically with [spacing] between them. */
class SpacedLayoutMeasurePolicy(val spacing: Float) : K_2 {
    override fun d(scope: M_2, measurables: List<J_2>, constraints: Long): L_2 {
        val placeables = measurables.map {
            it.x(constraints)
        }

        val firstPlaceable = placeables.first()
        val lastPlaceable = placeables.last()

        val y = firstPlaceable.b + scope.e0(spacing)

        return scope.k0(h1.a_2.h(constraints), y + lastPlaceable.b,
            emptyMap(), PlacementBlock(firstPlaceable, ArrayList(placeables), y))
    }
}
