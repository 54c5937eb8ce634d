/*
 * Resolves Android Typefaces for font requests and builds s0.y_2 gradient values. Method b maps a
 * weight to a sans-serif variant name, falling back to plain sans-serif with the same weight and
 * style when the created typeface equals a default one. Both interface methods go through the
 * companion's createTypeface, which short-circuits to Typeface.DEFAULT for the unstyled case. The
 * gradient helpers pack two floats per Long as offsets.
 */
package app.ui.fonts

import Z0.t_2
import Z0.v_2
import Z0.y_2
import android.graphics.Typeface
import app.sunset.CommonUtils
import s0.q_2

class DefaultTypefaceLoader : y_2 {

    override fun a(weight: t_2, attrStyle: Int): Typeface {
        return createTypeface(null, weight, attrStyle)
    }

    override fun b(family: v_2, weight: t_2, attrStyle: Int): Typeface {
        // Integer division buckets the weight. For example, 500 gives 5 and selects
        // "sans-serif-medium", while 850 gives 8 and selects "sans-serif-black".
        val familyName = when (weight.a / 100) {
            in 0..1 -> "sans-serif-thin"
            in 2..3 -> "sans-serif-light"
            4 -> "sans-serif"
            5 -> "sans-serif-medium"
            in 6..7 -> "sans-serif"
            in 8..10 -> "sans-serif-black"
            else -> "sans-serif"
        }

        val result: Typeface? = if (!familyName.isEmpty()) {
            createTypeface(familyName, weight, attrStyle)
        } else null

        // A result equal to a default typeface means the family was not found
        return result?.takeIf {
            // takeIf yields null if either comparison matches, which triggers the plain
            // "sans-serif" fallback.
            it != Typeface.create(Typeface.DEFAULT, CommonUtils.lookupFlagCombination(weight, attrStyle)) &&
            it != createTypeface(null, weight, attrStyle)
        } ?: createTypeface("sans-serif", weight, attrStyle)
    }

    companion object {
        fun createTypeface(familyName: String?, weight: t_2, attrStyle: Int): Typeface {
            // With no style, weight t_2.n and no family, the shared Typeface.DEFAULT is returned
            // without computing flags.
            if (attrStyle == 0 && weight == t_2.n && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }

            val flags = CommonUtils.lookupFlagCombination(weight, attrStyle)

            // A null or empty family falls back to the platform default for the computed flags.
            return if (familyName == null || familyName.isEmpty()) {
                Typeface.defaultFromStyle(flags)
            } else {
                Typeface.create(familyName, flags)
            }
        }

        fun createLinearGradient(
            colors: List<q_2>,
        ): s0.y_2 {
            // Packed offsets: start at (0, 0), end at (infinity, 0)
            val packedStart = (java.lang.Float.floatToRawIntBits(0f).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(0f).toLong() and 0xFFFFFFFFL)
            val packedEnd = (java.lang.Float.floatToRawIntBits(Float.POSITIVE_INFINITY).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(0f).toLong() and 0xFFFFFFFFL)
            // Null offsets are passed, so no explicit color positions are given.
            return s0.y_2(colors, null, packedStart, packedEnd)
        }

        fun createGradient(
            colorRefs: Array<out Pair<Number, q_2>>,
            start: Long,
            end: Long,
        ): s0.y_2 {
            // The colors and offsets lists share indices, so pair i supplies both color i and
            // offset i.
            val colors = colorRefs.map { q_2(it.second.a) }
            val offsets = colorRefs.map { it.first.toFloat() }
            return s0.y_2(colors, offsets, start, end)
        }
    }
}
