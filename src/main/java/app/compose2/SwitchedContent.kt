/*
 * Calls a raw composable lambda with the arguments its kind expects: either none beyond the
 * composer, or a column scope plus uniform padding taken from the theme's card spacing.
 */
package app.compose2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.theme2.LocalSpacing

class SwitchedContent(
  private val content: ComposableLambda,
  private val kind: Int,
) {
  // kind 0: plain button content; otherwise card content that receives the card padding
  @Composable operator fun invoke(scope: Any) {
      // A non-zero kind requires scope to be a ColumnScope, or the cast throws. The trailing 0 is
      // the lambda's changed-flags argument.
      when (kind) {
          0 -> content.invoke(currentComposer, 0)
          else -> LocalSpacing.current.cardPadding.let { pv ->
              content.invoke(
                  scope as ColumnScope,
                  PaddingValues(start = pv, top = pv, end = pv, bottom = pv),
                  currentComposer,
                  0
              )
          }
      }
  }
}
