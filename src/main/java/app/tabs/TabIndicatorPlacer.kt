/*
 * Draws the selected-tab indicator for a tab row. It picks the selected tab's position, animates
 * its width and left offset toward the new values, and draws a box filled with the indicator color
 * and rounded by the theme's indicator corner size. With no tab positions it only opens and closes
 * an empty group and draws nothing.
 */
package app.tabs

import animation.AnimationSpecs
import animation.DpAnimations
import animation.Easings
import androidx.compose.ui.ZIndexElement
import app.theme2.DimensValues
import app.theme2.Theme
import container.Boxes
import graphics.ColorValue
import runtime.Composer
import runtime.State
import shapes.Shapes
import ui.Alignments
import ui.ModifierCompanion
import unit.Dp

public class TabIndicatorPlacer(
  @JvmField val tabIndex: Int,
  @JvmField val indicatorColor: State<*>,
) : (List<*>, Composer, Int) -> Unit {
  override fun invoke(tabPositions: List<*>, composer: Composer, changed: Int) {
    if (!tabPositions.isEmpty()) {
      composer.startReplaceGroup(-215504682)
      val index = tabIndex
      // Falls back to the first tab when the selected index is out of range.
      val tabPosition = tabPositions[if (index < 0 || index >= tabPositions.size) 0 else index] as TabPosition
      val tabWidth = tabPosition.width
      val easing = Easings.standard
      // Width and offset animate separately but with identical tween settings and easing, so both
      // reach the new tab together.
      val width = DpAnimations.animateAsState(
        tabWidth,
        AnimationSpecs.tween(250, 2, easing),
        "TabWidthAnimation",
        composer, 384, 8
      )
      val offsetSpec = AnimationSpecs.tween(250, 2, easing)
      val offset = DpAnimations.animateAsState(
        tabPosition.left,
        offsetSpec,
        "TabOffsetAnimation",
        composer, 384, 8
      )

      // The animated offset and width are read as raw Dp values. The negative z-index puts the
      // indicator beneath its sibling content.
      Boxes.box(
        androidx.compose.foundation.a_2.b(
          androidx.compose.foundation.layout.d_2.b(
            androidx.compose.foundation.layout.d_2.m(
              androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.layout.d_2.p(
                  androidx.compose.foundation.layout.d_2.c(ModifierCompanion.instance, 1.0F),
                  Alignments.bottomStart
                ),
                (offset.value as Dp).value
              ),
              (width.value as Dp).value
            ),
            1.0F
          ),
          (indicatorColor.value as ColorValue).value,
          Shapes.roundedCorner((composer.consume(Theme.localDimens) as DimensValues).indicatorCorner)
        ).then(ZIndexElement(-1.0F)),
        composer,
        0
      )
      composer.endGroup(false)
    } else {
      composer.startReplaceGroup(-214130452)
      composer.endGroup(false)
    }
  }
}
