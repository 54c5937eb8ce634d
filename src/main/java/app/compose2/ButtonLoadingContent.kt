/*
 * While loading, shows a loading indicator at 70 percent of the theme icon size in the given
 * color; otherwise draws the supplied icon composable.
 */
package app.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.loading.LoadingIndicator
import app.theme2.LocalSpacing

class ButtonLoadingContent(
  private val loading: Boolean,
  private val color: Color,
  private val icon: @Composable () -> Unit
) {
    @Composable
  operator fun invoke(scope: RowScope) {
    if (loading)
      when {
        else -> LoadingIndicator(LocalSpacing.current.iconSize * 0.7f, color)
      }
    else icon()
  }
}
