/*
 * Character span that switches the text paint between plain fill and a stroked outline. The
 * outline takes its width, miter, join and cap from a stroke decoration. The span implements
 * UpdateAppearance, so it changes only how glyphs are drawn and leaves layout unchanged.
 */
package app.textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import decoration.TextDecoration
import decoration.TextDecorationNone
import decoration.TextStrokeStyle

class TextStyleSpan(private val style: TextDecoration) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint?) {
        // With a null paint, nothing is changed.
        tp?.apply {
            // The local `style` shadows the span's field, while `this.style` inside apply means
            // the paint's own style.
            when (val style = this@TextStyleSpan.style) {
                // Only the paint style is reset here; width, join, cap and path effect keep
                // whatever values the paint already had.
                TextDecorationNone -> {
                    this.style = Paint.Style.FILL
                }

                is TextStrokeStyle -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = style.width
                    strokeMiter = style.miter

                    // Join and cap are integer codes; unknown codes fall back to the paint defaults
                    strokeJoin = when (style.join) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }

                    strokeCap = when (style.cap) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }

                    // Clears any path effect left on the paint, so the outline is drawn as a solid
                    // line.
                    pathEffect = null
                }
            }
        }
    }
}
