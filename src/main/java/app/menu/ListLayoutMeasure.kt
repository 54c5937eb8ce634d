/*
 * Measures and places a header and a list body in one subcompose layout pass. invoke builds
 * InsetsPadding from the insets and decides compact mode from the maximum height. It then
 * subcomposes and measures the header in slot 0, hands those header placeables to the body
 * content, and subcomposes and measures the body in slot 1. Body placeables are placed before
 * header placeables, all at the origin.
 */
package app.menu

import app.collections.builder.ComposableLambda
import lambdas.PaddedContent
import layout.InsetsPadding
import layout.InsetsSource
import measure.Measurable
import measure.MeasureScope
import measure.PlacementScope
import unit.Constraints

/**
 * Layout block that subcomposes a header and the list body and places both.
 */
class ListLayoutMeasure(
    @JvmField val insets: InsetsSource,
    @JvmField val scope: MeasureScope,
    @JvmField val constraints: Constraints,
    @JvmField val threshold: Float,
    @JvmField val header: ComposableLambda,
    @JvmField val itemConstraints: Long,
    @JvmField val footer: ComposableLambda
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val placementScope = p1 as PlacementScope
        val scope = this.scope
        val padding = InsetsPadding(insets, scope)
        val constraints = this.constraints
        // compact when the available height is below the threshold
        val isCompact = scope.toDp(Constraints.maxHeight(constraints.value)).compareTo(threshold) < 0
        val headerContent = PaddedContent(header, padding, isCompact)
        @Suppress("UNCHECKED_CAST")
        val headerMeasurables = scope.subcompose(0, ComposableLambda(829827907, headerContent, true)) as Iterable<Measurable>
        // The header is measured with itemConstraints, not the full constraints. It must be
        // measured before the body is subcomposed, because ListBodyContent receives the measured
        // header placeables.
        val box = headerMeasurables.map { it.measure(itemConstraints) }
        val bodyContent = ListBodyContent(padding, box, scope, footer, isCompact)
        @Suppress("UNCHECKED_CAST")
        val bodyMeasurables = scope.subcompose(1, ComposableLambda(-297412505, bodyContent, true)) as Iterable<Measurable>
        val box2 = bodyMeasurables.map { it.measure(constraints.value) }
        for (placeable in box2) {
            placementScope.place(placeable, 0, 0, 0.0f)
        }
        for (placeable in box) {
            PlacementScope.placeDefault(placementScope, placeable, 0, 0)
        }
        return Unit
    }
}
