/*
 * Bundles ten two-argument function bodies in one class, and the kind fixed at construction picks
 * which one runs. Every body uses only the stored text. Kinds 1, 5 and 6 cast both arguments to
 * URLBuilder and append text as encoded path segments to the first one. Every other kind casts the
 * first argument to n_2 and the second to Int; most of those test the Int with N and then either
 * pass text to N2_2.b with a style for that kind or call Q. invoke returns Unit for every kind, so
 * callers get no value back.
 */
package app.ui.components

import V.N2_2
import V.V2_2
import V0.L_2
import Z.n_2
import androidx.compose.foundation.layout.d_2
import app.theme.TypographyExt
import app.ui.text.TextScreen
import g1.k_2
import io.ktor.http.URLBuilder
import io.ktor.http.appendEncodedPathSegments
import l0.m
import s0.q_2

// One class for several two-argument lambdas; kind picks the body.
class ActionLambda : (Any?, Any?) -> Any? {

    /**
     * Chooses the branch in invoke. Any value above 9 falls to the else body.
     */
    @JvmField val kind: Int

    /**
     * The only data the branches use: a path segment for the URLBuilder kinds, or the string
     * passed to TextScreen.screen or N2_2.b for the others.
     */
    @JvmField val text: String

    // flags is not used; this constructor always selects kind 0
    constructor(text: String, flags: Int) {
        kind = 0
        this.text = text
    }

    /**
     * marker is never read. Unlike the two-argument constructor, this one stores the kind it is
     * given, so it is how kinds 1 and above are built.
     */
    constructor(text: String, kind: Int, marker: Byte) {
        this.kind = kind
        this.text = text
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as n_2
                // The Int is cast but never read; the flags passed on are always Z.b_2.k(1),
                // whatever the caller sends.
                p2 as Int
                val flags = Z.b_2.k(1)
                TextScreen.screen(text, composer, flags)
            }
            1 -> {
                val builder = p1 as URLBuilder
                p2 as URLBuilder
                // Appends text and then the fixed segment "play"; for example, text "42" adds
                // .../42/play to the path. The second URLBuilder is only cast.
                builder.appendEncodedPathSegments(text, "play")
            }
            2 -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                // N receives the low bit and whether the low two bits differ from 2. For example,
                // changed 2 gives 2 and 3 = 2, so the second argument is false, while changed 0 or
                // 3 makes it true.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val textStyle = TypographyExt.body(composer.j(V2_2.a), composer)
                    N2_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65534)
                } else {
                    // Runs when N returns false; text is not passed on in that case.
                    composer.Q()
                }
            }
            3 -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val textStyle = composer.j(V2_2.a).e
                    N2_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65534)
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The same body as kind 2.
                    val textStyle = TypographyExt.body(composer.j(V2_2.a), composer)
                    N2_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65534)
                } else {
                    composer.Q()
                }
            }
            5 -> {
                val builder = p1 as URLBuilder
                p2 as URLBuilder
                // Kinds 5 and 6 are identical: text alone is appended as one encoded segment, with
                // no "play" suffix.
                builder.appendEncodedPathSegments(text)
            }
            6 -> {
                val builder = p1 as URLBuilder
                p2 as URLBuilder
                builder.appendEncodedPathSegments(text)
            }
            7 -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val typography = composer.j(V2_2.a)
                    // The style starts from TypographyExt.body and takes field k of
                    // composer.j(V.L_2.a) as its second argument; the remaining arguments are
                    // zeros, nulls and the mask 16777214.
                    val textStyle = L_2.a(
                        TypographyExt.body(typography, composer),
                        composer.j(V.L_2.a).k,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        0L,
                        null,
                        16777214,
                    )
                    val textAlign = k_2(3)
                    // k_2(3) fills the slot that kinds 2 to 4 leave null, and the last argument
                    // here is 65022 instead of 65534.
                    N2_2.b(text, null, 0L, 0L, null, null, 0L, textAlign, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65022)
                } else {
                    composer.Q()
                }
            }
            8 -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val modifier = d_2.c(m.a, 1.0f)
                    val textStyle = composer.j(V2_2.a).e
                    val textAlign = k_2(3)
                    // Kind 8 also fills the second slot with d_2.c(m.a, 1.0f) and passes 48 where
                    // the other kinds pass 0.
                    N2_2.b(text, modifier, 0L, 0L, null, null, 0L, textAlign, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 65020)
                } else {
                    composer.Q()
                }
            }
            9 -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val textStyle = composer.j(V2_2.a).m
                    // The color is q_2.b applied to field f of composer.j(V.L_2.a) with 0.7f; it
                    // goes into the third slot, which other kinds leave at 0L.
                    val color = q_2.b(composer.j(V.L_2.a).f, 0.7f)
                    N2_2.b(text, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val label: String? = text
                    if (label != null) {
                        // Both branches call W with a different constant and then call p(false),
                        // so either path makes one W call followed by one p(false).
                        composer.W(-312756392)
                        // Passes a null style and takes the color from field w of
                        // composer.j(V.L_2.a), with mask 131066.
                        N2_2.b(
                            label, null, composer.j(V.L_2.a).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131066,
                        )
                        composer.p(false)
                    } else {
                        composer.W(-312613203)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
            }
        }
        // Reached after every branch.
        return Unit
    }
}
