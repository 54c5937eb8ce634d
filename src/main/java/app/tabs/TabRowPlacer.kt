/*
 * Places the measured tabs and the indicator for the layout built by TabRowMeasurer. Each tab goes
 * at its stored left offset, converted to pixels, with a y of 0. The indicator content, passed
 * along with the tab positions, is then subcomposed in slot 1, and each piece is measured at
 * exactly the row's width and height and placed at the origin.
 */
package app.tabs

import app.collections.builder.ComposableLambda
import layout.Placeable
import layout.PlacementScope
import layout.SubcomposeMeasureScope
import slots.SlotContent
import unit.ConstraintsBuilder
import unit.Errors

public class TabRowPlacer(
  @JvmField val placeables: ArrayList<Placeable>,
  // Converts tab offsets from Dp to pixels.
  @JvmField val scope: SubcomposeMeasureScope,
  @JvmField val tabPositions: ArrayList<TabPosition>,
  @JvmField val indicatorContent: ComposableLambda,
  @JvmField val width: Int,
  @JvmField val height: Int,
) : (PlacementScope) -> Unit {
  override fun invoke(placementScope: PlacementScope) {
    var index = 0
    for (placeable in placeables) {
      val nextIndex = index + 1
      if (index < 0) {
        com.bumptech.glide.c_2.R()
      }
      PlacementScope.place(placementScope, placeable, scope.toPx(tabPositions[index].left).toInt(), 0)
      index = nextIndex
    }
    val indicator = ComposableLambda(666477469, SlotContent(3, indicatorContent, tabPositions), true)
    for (measurable in scope.subcompose(1, indicator)) {
      val width = this.width
      val height = this.height
      // Negative row dimensions raise an illegal-argument error before exact constraints are
      // built.
      if (!(width >= 0 && height >= 0)) {
        Errors.illegalArgument("width and height must be >= 0")
      }
      PlacementScope.place(
        placementScope,
        measurable.measure(ConstraintsBuilder.create(width, width, height, height)),
        0,
        0
      )
    }
  }
}
