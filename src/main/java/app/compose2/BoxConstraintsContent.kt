/*
 * Draws a round, transparent icon button whose size comes from a BoxWithConstraints scope, whose
 * scale follows an animated float state, and whose ripple spans half the available width. The
 * constructor captures every input and invoke receives the scope. The button's inner content is
 * handed to ButtonBody, which shows a spinner when isSelected is true and the icon otherwise.
 */
package app.compose2

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

internal class BoxConstraintsContent(
    private val modifier: Modifier,
    private val alpha: State<Float>,
    private val border: MutableInteractionSource,
    private val action: () -> Unit,
    private val enabled: Boolean,
    private val isSelected: Boolean,
    private val padding: PaddingValues,
    private val color: Color,
    private val shape: ImageVector,
) {
  @Composable
  operator fun invoke(scope: BoxWithConstraintsScope) {
    // Kind 0 makes the layer scale both axes by the state's value around the center. Keying
    // remember on alpha rebuilds the action only when a different State object is passed, not on
    // each value change.
    val action1 = remember(alpha) { GraphicsLayerAction(0, alpha) }
    // One interaction source feeds both the custom indication and the Button, so presses drive the
    // ripple. Its radius is half the max width, for example 24 dp in a 48 dp box.
    Button(
      onClick = action,
      modifier =
        modifier
          .graphicsLayer(action1)
          .indication(
            border,
            ripple(bounded = true, radius = scope.maxWidth / 2, color = MaterialTheme.colorScheme.secondary)
          ),
      enabled = enabled,
      shape = CircleShape,
      colors =
        ButtonDefaults.buttonColors(
          containerColor = Color.Transparent,
          disabledContainerColor = Color.Transparent
        ),
      contentPadding = PaddingValues(0.dp),
      interactionSource = border,
    ) {
      ButtonBody(
        loading = isSelected,
        padding = padding,
        enabled = enabled,
        contentColor = color,
        shape = shape
      )(this)
    }
  }
}
