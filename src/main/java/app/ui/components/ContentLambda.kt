/*
 * Bundles seven three-argument function bodies in one class, chosen by kind, and the stored text
 * is their only data. Each body casts the first argument to a scope type for that kind, the second
 * to n_2 and the third to Int. Kind 0 does not read text itself: it builds a new ContentLambda of
 * kind 1 with the same text and hands it to t1_2.c through h0.d_2.e. As a result, the kind 1 body
 * is the one that receives text there. Every kind except 0 tests the Int with N and calls Q when N
 * returns false, and every body returns Unit.
 */
package app.ui.components

import G.r0_2
import V.I1_2
import V.N2_2
import V.V2_2
import V.t1_2
import Z.n_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.d_2
import app.compose.ComposeUtils
import app.compose.CoverArt
import app.dimens.Elevations
import app.theme2.AdaptiveTheme
import l0.m
import s0.q_2

// One class for several composable content lambdas; kind picks the body.
class ContentLambda(@JvmField val text: String, @JvmField val kind: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Any kind above 5 runs the else body, which matches kind 1 exactly.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // The scope is only cast; kind 0 never reads it.
                p1 as y.t_2
                val composer = p2 as n_2
                p3 as Int
                // The size is thumbnailSize from the value that composer.j returns for
                // AdaptiveTheme.sizeLocal.
                val thumbModifier = d_2.j(m.a, composer.j(AdaptiveTheme.sizeLocal).thumbnailSize)
                val shape = composer.j(I1_2.a).d
                val elevation = t1_2.l(62, Elevations.card)
                t1_2.c(
                    thumbModifier,
                    shape,
                    t1_2.k(q_2.f, composer, 6),
                    elevation,
                    h0.d_2.e(-298303029, ContentLambda(text, 1), composer),
                    composer,
                    196608,
                    16,
                )
            }
            1 -> {
                p1 as G.A_2
                val composer = p2 as n_2
                val changed = p3 as Int
                // Here 0x11 is compared with 16. For example, changed 16 gives false and leads to
                // Q, while 0 or 17 gives true.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    ComposeUtils.cachedIcon(text, null, d_2.c, composer, 1573296)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as n_2
                var changed = p3 as Int
                // When bits 2 and 4 are both clear, one is filled from composer.f(scope): 4 if it
                // returns true, 2 if not. For example, changed 0 with f true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(scope)) 4 else 2)
                }
                // After that step, 0x13 is compared with 18. For example, 4 from above gives 0 and
                // passes true, while 18 leads to Q.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val maxWidth = scope.b()
                    val constraints = scope.b
                    // If h1.a_2.c(constraints) is false, the height is taken as infinite, so a
                    // finite width never compares as larger and orientation becomes 0.
                    val maxHeight = if (h1.a_2.c(constraints)) {
                        scope.a.P(h1.a_2.g(constraints))
                    } else {
                        Float.POSITIVE_INFINITY
                    }
                    // 1 when the box is wider than it is tall
                    val orientation = if (maxWidth.compareTo(maxHeight) > 0) 1 else 0
                    // Orientation 1 (wider than tall) uses d_2.b with 0.5f; orientation 0 uses
                    // d_2.c with 0.5f.
                    val halfModifier = when (orientation) {
                        1 -> d_2.b(m.a, 0.5f)
                        0 -> d_2.c(m.a, 0.5f)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // a_2.d with 1.0f is applied on top of the half-size modifier before b_2.a.a
                    // combines it with l0.c_2.e for CoverArt.cover.
                    val squareModifier = a_2.d(halfModifier, 1.0f)
                    CoverArt.cover(b_2.a.a(squareModifier, l0.c_2.e), text, null, 0L, 0.0f, composer, 0)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                p1 as r0_2
                val composer = p2 as n_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 3 and 4 share this body: text with a null style and mask 131070.
                    N2_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.Q()
                }
            }
            4 -> {
                p1 as r0_2
                val composer = p2 as n_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    N2_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.Q()
                }
            }
            5 -> {
                p1 as I.c_2
                val composer = p2 as n_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val textStyle = composer.j(V2_2.a).k
                    val modifier = d_2.c(m.a, 1.0f)
                    // Passes a full-width d_2.c(m.a, 1.0f) modifier, with 48 in the flag slot and
                    // mask 65532.
                    N2_2.b(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 65532)
                } else {
                    composer.Q()
                }
            }
            else -> {
                p1 as G.A_2
                val composer = p2 as n_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    ComposeUtils.cachedIcon(text, null, d_2.c, composer, 1573296)
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
