/*
 * Pairs a span's text and optional tag with the SpanStyle to draw it with.
 */
package ui.span

import androidx.compose.ui.text.SpanStyle

data class SpanConfig(
    val spanText: String,
    val tag: String?,
    val spanStyle: SpanStyle,
)
