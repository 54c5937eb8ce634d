/*
 * Applies one animated float to a graphics layer as a uniform scale about the center, a vertical
 * offset, or opacity.
 */
package app.compose2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal class GraphicsLayerAction(
    private val kind: Int,
    private val animatedValue: State<Float>,
) : (GraphicsLayerScope) -> Unit {
  // kind selects which layer property the state value drives
  override operator fun invoke(scope: GraphicsLayerScope) {
    when (kind) {
      0, 1 -> {
        scope.scaleX = animatedValue.value
        scope.scaleY = animatedValue.value
        scope.transformOrigin = TransformOrigin.Center
      }
      // The value is a fraction of the layer height, so 0.5 on a 200 px layer moves it down 100
      // px.
      2 -> scope.translationY = animatedValue.value * scope.size.height
      else -> scope.alpha = animatedValue.value
    }
  }
}
