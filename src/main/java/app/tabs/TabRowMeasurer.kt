/*
 * Lays out a row of tabs with a subcompose layout in two steps. Variant 0 runs during composition
 * and remembers a variant 1 instance as the measure policy, rebuilding it only when the tab or
 * indicator content changes. Variant 1 measures each tab with the incoming constraints and lines
 * the tabs up left to right. It then sizes the row to the summed widths and the tallest tab, and
 * hands placement to TabRowPlacer.
 */
package app.tabs

import app.collections.builder.ComposableLambda
import layout.Placeable
import layout.SubcomposeLayouts
import layout.SubcomposeMeasureScope
import runtime.Composer
import runtime.Slots
import unit.Constraints

public class TabRowMeasurer(
  @JvmField val tabsContent: ComposableLambda,
  @JvmField val indicatorContent: ComposableLambda,
  @JvmField val variant: Int,
) : (Any?, Any?) -> Any? {
  override fun invoke(first: Any?, second: Any?): Any? {
    when (variant) {
      0 -> {
        val composer = first as Composer
        val changed = second as Int
        // Skipped only when the two low bits of changed equal 2, that is bit 2 set and bit 1
        // clear.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val tabs = tabsContent
          val tabsChanged = composer.changed(tabs)
          val indicator = indicatorContent
          val invalid = tabsChanged or composer.changed(indicator)
          var measurePolicy = composer.rememberedValue()
          if (invalid || measurePolicy === Slots.empty) {
            measurePolicy = TabRowMeasurer(tabs, indicator, 1)
            composer.updateRememberedValue(measurePolicy)
          }
          @Suppress("UNCHECKED_CAST")
          SubcomposeLayouts.subcomposeLayout(null, measurePolicy as (Any?, Any?) -> Any?, composer, 0, 1)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      else -> {
        val scope = first as SubcomposeMeasureScope
        val constraints = second as Constraints
        // Tabs use subcompose slot 0, and TabRowPlacer composes the indicator in slot 1, so the
        // two do not collide.
        val measurables = scope.subcompose(0, tabsContent)
        val size = measurables.size
        val placeables = ArrayList<Placeable>(measurables.size)
        for (measurable in measurables) {
          placeables.add(measurable.measure(constraints.value))
        }
        // Each tab starts where the previous one ends.
        var left = 0.0f
        val tabPositions = ArrayList<TabPosition>(size)
        // For tabs 40 dp and 60 dp wide, this yields positions (left 0, width 40) and (left 40,
        // width 60).
        for (index in 0 until size) {
          val tabWidth = scope.toDp(placeables[index].width)
          tabPositions.add(TabPosition(left, tabWidth))
          left += tabWidth
        }
        // Track the combined tab widths and the max tab height.
        var tabRowWidth = 0
        for (tabPosition in tabPositions) {
          tabRowWidth += scope.toPx(tabPosition.width).toInt()
        }
        val heights = placeables.iterator()
        // An empty tab list throws NoSuchElementException here, because the row height starts from
        // the first placeable.
        if (!heights.hasNext()) {
          throw NoSuchElementException()
        }
        var maxTabHeight = heights.next().height
        while (heights.hasNext()) {
          val tabHeight = heights.next().height
          if (maxTabHeight < tabHeight) {
            maxTabHeight = tabHeight
          }
        }
        return scope.layout(
          tabRowWidth,
          maxTabHeight,
          emptyMap(),
          TabRowPlacer(placeables, scope, tabPositions, indicatorContent, tabRowWidth, maxTabHeight)
        )
      }
    }
  }
}
