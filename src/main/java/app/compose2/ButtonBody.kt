/*
 * Fills a button row with either a secondary-colored progress spinner while loading, or the given
 * vector icon otherwise.
 */
package app.compose2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.theme2.LocalSpacing

class ButtonBody(
    private val loading: Boolean,
    private val padding: PaddingValues,
    private val enabled: Boolean,
    private val contentColor: Color,
    private val shape: ImageVector,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    if (loading)
      // The spinner is inset by the theme's small spacing and fills the rest of the space.
      LocalSpacing.current.small.let { sm ->
        CircularProgressIndicator(
          modifier = Modifier.padding(sm).fillMaxSize(),
          color = MaterialTheme.colorScheme.secondary
        )
      }
    else content()
  }

  /**
   * A disabled icon keeps its color at half alpha. The padding is applied inside the full-size
   * bounds, so it shrinks the drawn icon rather than growing the button.
   */
  @Composable
  private fun content() =
    Icon(
      imageVector = shape,
      contentDescription = null,
      modifier = Modifier.fillMaxSize().padding(padding),
      tint =
        if (!enabled) contentColor.copy(alpha = 0.5f)
        else contentColor,
    )
}
