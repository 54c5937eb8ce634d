/*
 * Gathers Jetpack Compose UI pieces together with plain helpers: int conversions for work states,
 * backoff, network and quota values, two readers that decode ObjectInputStream byte arrays,
 * interpolation, rounding, duration and progression math, tag-prefixed logging, and a settings
 * vector built once and cached in settingsIcon. Most composables build a dirty bitmask from
 * changed plus per-argument composer checks. Every composable runs its body only when composer.N
 * returns true and calls composer.Q otherwise, then sets d on the scope from composer.r() when one
 * is returned. LandscapeOnly depends on isExpandedLandscape, isAutomotiveOrTv on isAutomotive, and
 * stateToInt and intToState cover the same 0 to 5 range in opposite directions.
 */
package app.browse

import A.M0
import G.j0_2
import G.k0_2
import G.o0_2
import G.r0_2
import I.H_2
import I3.Z0_2
import L0.H0_2
import L0.u0_2
import V.H1_2
import V.I1_2
import V.J_2
import V.M1_2
import V.N2_2
import V.U2_2
import V.U_2
import V.V2_2
import V.u1_2
import Z.Z_2
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.ui.ZIndexElement
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.Locale
import kotlin.jvm.internal.I_2
import y.N_2
import y.V_2

@JvmField
var placeholderIcon: y0.f_2? = null

@JvmField
var settingsIcon: y0.f_2? = null

@JvmField
var defaultIcon: y0.f_2? = null

@Volatile
@JvmField
var instance: Z0_2? = null

@JvmField
var initialized: Boolean = false

/**
 * Returns true only when field a of the size class read through Pa.c_2.a_4 is 2 and the stored
 * window size is wider than it is tall.
 */
fun isExpandedLandscape(composer: Z.n_2): Boolean {
    // Any value other than 2 goes straight to the false branch at the bottom, without reading or
    // creating the size state.
    val sizeClass = (composer.j(Pa.c_2.a_4) as Y.b_2).a
    if (sizeClass == 2) {
        composer.W(-2072642583)
        val windowInfo = composer.j(u0_2.t) as H0_2
        // The size state is created on the first call only. The initial size comes from provider
        // a, or 0 when a is null. The result of d_2.j is kept in b, and a is cleared so the
        // provider is never invoked again. Later calls find b set and skip this block.
        if (windowInfo.b == null) {
            val sizeProvider = windowInfo.a
            val initialSize = if (sizeProvider != null) (sizeProvider.invoke() as h1.l_2).a else 0L
            windowInfo.b = androidx.compose.runtime.d_2.j(h1.l_2(initialSize))
            windowInfo.a = null
        }
        val sizeState = windowInfo.b!!
        // Width is packed in the high 32 bits, height in the low 32 bits
        val packedSize = ((sizeState as Z.H0_2).value as h1.l_2).a
        // Example: 1280 by 800 packs to 0x0000050000000320, and 1280 > 800 gives true. A square
        // window, a portrait window, or the zero size used when there was no provider all give
        // false.
        val isLandscape = (packedSize shr 32).toInt() > (packedSize and 0xffffffffL).toInt()
        composer.p(false)
        return isLandscape
    }
    composer.W(172590604)
    composer.p(false)
    return false
}

/**
 * Weighted sum of the endpoints: fraction 0 returns start and 1 returns stop. fraction is not
 * clamped, so lerp(0f, 10f, 1.5f) gives 15f and lerp(0f, 10f, -0.5f) gives -5f.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return fraction * stop + (1 - fraction) * start
}

/**
 * Unlike the Float overload, fraction sits between the endpoints. The span is scaled in double and
 * rounded with Math.round, which rounds halves upward. So lerp(10, 0.25f, 20) adds round(2.5) = 3
 * and gives 13, while lerp(20, 0.25f, 10) adds round(-2.5) = -2 and gives 18.
 */
fun lerp(start: Int, fraction: Float, stop: Int): Int {
    return start + Math.round((stop - start).toDouble() * fraction).toInt()
}

/**
 * Kotlin's % keeps the sign of the dividend, so negative remainders are shifted up by 65536 to
 * land in 0..65535. Examples: 70000 gives 4464, -1 gives 65535 and -65536 gives 0.
 */
fun wrapToUnsignedShort(value: Int): Int {
    val remainder = value % 65536
    if (remainder >= 0) {
        return remainder
    }
    return remainder + 65536
}

/**
 * Passes the receiver and the h1.m value read through composer.j(u0_2.n) to layout.a_2.f. The
 * result therefore depends on that value as well as on the receiver. startPadding does the same
 * through a_2.e.
 */
fun j0_2.endPadding(composer: Z.n_2): Float {
    return androidx.compose.foundation.layout.a_2.f(this, composer.j(u0_2.n) as h1.m)
}

/**
 * Returns the ordinal itself for 0 through 5 and throws Lg.h_2 for any other ordinal. intToState
 * maps 0 to 5 back to constants by name, so a round trip holds only while D_2 declares ENQUEUED,
 * RUNNING, SUCCEEDED, FAILED, BLOCKED and CANCELLED in that order.
 */
fun stateToInt(state: app.work2.D_2): Int {
    return when (state.ordinal) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw Lg.h_2()
    }
}

/**
 * Expects an int count, that many ints, then a second count and its ints: 2, 10, 11, 1, 7 yields
 * firstArray [10, 11] and secondArray [7]. Below API 28, or for an empty array, it returns
 * E4.h_2(null) without reading. Nothing is caught here, so truncated input or input without an
 * ObjectOutputStream header leaves the call with an IOException such as EOFException or
 * StreamCorruptedException.
 */
fun byteArrayToNetworkRequest(bytes: ByteArray): E4.h_2 {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && bytes.isNotEmpty()) {
        // use closes both streams on every exit, including the return from inside the inner block.
        ByteArrayInputStream(bytes).use { byteStream ->
            ObjectInputStream(byteStream).use { objectStream ->
                val firstArray = IntArray(objectStream.readInt()) { objectStream.readInt() }
                val secondArray = IntArray(objectStream.readInt()) { objectStream.readInt() }
                // The arrays are passed in reverse of read order, the second-read array first.
                // Both are plain IntArrays, so writer and reader must agree on this order.
                return a.a_2.t(secondArray, firstArray)
            }
        }
    }
    return E4.h_2(null)
}

/**
 * Rounds to one decimal: it scales by ten, raises the truncated value by one when the dropped part
 * is at least 0.5, then divides back. NaN and both infinities return fixed words before any
 * arithmetic.
 */
fun formatOneDecimal(value: Float): String {
    if (value.isNaN()) {
        return "NaN"
    }
    if (value.isInfinite()) {
        if (value < 0.0f) {
            return "-Infinity"
        }
        return "Infinity"
    }
    // max(1, 0) always yields 1, so factor is 10.
    val decimals = Math.max(1, 0)
    val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
    val scaled = value * factor
    val truncated = scaled.toInt()
    // Worked values: 2.345f scales to about 23.45, truncates to 23, stays 23 and returns 2.3.
    // 2.36f scales to about 23.6, goes up to 24 and returns 2.4.
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
    if (decimals > 0) {
        // Float.toString keeps a trailing .0 for whole results, so 3.0f prints as 3.0.
        return rounded.toString()
    }
    return rounded.toInt().toString()
}

/**
 * dirty gets 4 or 2 from composer.h(view) and 32 or 16 from composer.f(modifier), merged with
 * changed. The body passes view != null as the first argument to animation.b_2.c, with content
 * built from Bc.l_2(view, 9).
 */
fun AnimatedView(view: View?, modifier: l0.p_2, composer: Z.n_2, changed: Int) {
    composer.Y(-1464360893)
    val dirty = (if (composer.h(view)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
    // 0x13 keeps the bit values 1, 2 and 16. The comparison is false only when the masked value is
    // exactly 2 + 16, meaning bit 0 is clear and both checks gave their low values.
    if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
        // (dirty and 0x70) forwards the modifier's group in place, next to the constant 0x30000.
        androidx.compose.animation.b_2.c(view != null, modifier, null, null, null,
            h0.d_2.e(1462083867, Bc.l_2(view, 9), composer), composer, (dirty and 0x70) or 0x30000, 28)
    } else {
        composer.Q()
    }
    // composer.r() may return null, and then nothing is stored. Otherwise scope.d gets Bc.d_2
    // built from the original view, modifier and changed, not from dirty.
    val scope = composer.r()
    if (scope != null) {
        scope.d = Bc.d_2(view, modifier, changed, 9)
    }
}

/**
 * Shows one country as a full-width clickable column, with a flag image above the name b. Clicks
 * go through an oa.a_2 object built from index and onItemSelected and kept in the composer.
 */
fun CountryItem(
    modifier: l0.m,
    country: he.b_2,
    index: Int,
    onItemSelected: Zg.d_2,
    composer: Z.n_2,
    changed: Int
) {
    composer.Y(921203343)
    // OR-ing 6 fills the first group (bits 2 and 4) unconditionally. country, index and
    // onItemSelected add 32/16, 256/128 and 2048/1024 only when changed leaves their groups empty.
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(country)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.d(index)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onItemSelected)) 2048 else 1024)
    }
    val resolvedModifier: l0.m
    // 0x493 covers bit 0 and the low bit of each of the four groups (2, 16, 128, 1024). The test
    // is false only when bit 0 is clear and all four low bits are set, 2 + 16 + 128 + 1024 = 1170.
    if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
        resolvedModifier = l0.m.a
        val fillWidth = androidx.compose.foundation.layout.d_2.c(resolvedModifier, 1.0f)
        // The click object is rebuilt when composer.d(index) returned true, leaving 256 in the
        // 0x380 group. It is also rebuilt when onItemSelected's group is 2048, or when
        // composer.I() still returns Z.k_2.a. Otherwise the stored object is reused.
        val invalid = (dirty and 0x380) == 256 || (dirty and 0x1c00) == 2048
        var onClick = composer.I()
        if (invalid || onClick == Z.k_2.a) {
            onClick = oa.a_2(index, onItemSelected)
            composer.h0(onClick)
        }
        val clickable = androidx.compose.foundation.a_2.f(fillWidth, null, onClick as Zg.a_2, 7)
        val columnPolicy = G.x_2.a(G.k_2.g(Mc.a_2.c), l0.c_2.u, composer, 0)
        val keyHash = composer.P
        val localMap = composer.l()
        val materialized = l0.a_2.c(composer, clickable)
        val constructor = K0.j_2.b
        // Container setup follows a fixed order. P, l() and the materialized modifier are read,
        // a0() is called, and composer.O picks k(constructor) over k0(). Then policy, locals, key
        // hash and modifier are written through Z.b_2.i in that order. NavigationItem,
        // IconTitleRow and PlayerSurface repeat this sequence.
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        Z.b_2.i(composer, K0.j_2.g, columnPolicy)
        Z.b_2.i(composer, K0.j_2.f, localMap)
        val setKeyHash = K0.j_2.i
        // wh.b_2.g runs only when composer.O is true or composer.I() differs from keyHash, so an
        // unchanged hash is not written again.
        if (composer.O || composer.I() != keyHash) {
            wh.b_2.g(keyHash, composer, keyHash, setKeyHash)
        }
        Z.b_2.i(composer, K0.j_2.d, materialized)
        // When c is null, the image comes from country.a through glide's c_2.S and d_2.C, with b
        // passed next. Otherwise sa.b_2.b draws c. Both branches size the image the same way and
        // add ZIndexElement(10.0f), so the flag draws above siblings with a lower z-index.
        if (country.c == null) {
            composer.W(1215177830)
            val flagModifier = androidx.compose.foundation.layout.a_2.d(
                androidx.compose.foundation.layout.d_2.c(resolvedModifier, 1.0f), 1.0f
            ).f(ZIndexElement(10.0f))
            a.a_2.f(com.bumptech.glide.d_2.C(com.bumptech.glide.c_2.S(country.a), composer), country.b, flagModifier, null, null,
                0.0f, composer, 384, 120)
            composer.p(false)
        } else {
            composer.W(-792074134)
            sa.b_2.b(u9.m.x(androidx.compose.foundation.layout.a_2.d(
                androidx.compose.foundation.layout.d_2.c(resolvedModifier, 1.0f), 1.0f), O.e_2.a
            ).f(ZIndexElement(10.0f)), country.c, null, composer, 0, 4)
            composer.p(false)
        }
        val nameModifier = androidx.compose.foundation.layout.d_2.c(resolvedModifier, 1.0f)
        val nameStyle = (composer.j(V2_2.a) as U2_2).o
        val nameColor = (composer.j(V.L_2.a) as J_2).o
        val nameAlign = g1.k_2(3)
        N2_2.b(country.b, nameModifier, nameColor, 0L, null, null, 0L, nameAlign, 0L, 2, false, 1, 1, nameStyle, composer, 48, 27696, 38392)
        composer.p(true)
    } else {
        composer.Q()
        resolvedModifier = modifier
    }
    // resolvedModifier is l0.m.a after the body ran, and the caller's modifier after composer.Q.
    val scope = composer.r()
    if (scope != null) {
        scope.d = ma.h_2(resolvedModifier, country, index, onItemSelected, changed)
    }
}

/**
 * Invokes content with 6 only while isExpandedLandscape returns true. Otherwise nothing is emitted
 * for it, whether the size class is not 2 or the window is not wider than tall.
 */
fun LandscapeOnly(content: h0.c_2, composer: Z.n_2, changed: Int) {
    composer.Y(881634427)
    // changed is tested directly, with no per-argument comparison. (changed and 3) != 2 is false
    // only when bit 1 is set and bit 0 is clear.
    if (composer.N(changed and 1, (changed and 3) != 2)) {
        if (isExpandedLandscape(composer)) {
            composer.W(1046308622)
            content.invoke(composer, 6)
            composer.p(false)
        } else {
            composer.W(1046332647)
            composer.p(false)
        }
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = Fa.h_2(content, changed)
    }
}

/**
 * Fills in defaults, then forwards to p9.l_2.b with true as the fourth argument. Bits 2, 4, 0x10,
 * 0x20 and 0x80 of defaults mark state, contentPadding, verticalArrangement, horizontalAlignment
 * and userScrollEnabled as not given. They become H_2.a(composer), k0_2(0,0,0,0), G.k_2.c,
 * l0.c_2.u and true.
 */
fun VerticalLazyList(
    modifier: l0.p_2,
    state: I.E_2,
    contentPadding: k0_2,
    verticalArrangement: G.i_2,
    horizontalAlignment: l0.f_2,
    flingBehavior: C.o_2,
    userScrollEnabled: Boolean,
    overscrollEffect: A.p_2,
    content: Zg.d_2,
    composer: Z.n_2,
    changed: Int,
    defaults: Int
) {
    var scrollEnabled = userScrollEnabled
    composer.Y(53695811)
    // Each argument has a three-bit group: modifier 0xe, state 0x70, padding 0x380, arrangement
    // 0xe000, alignment 0x70000, scroll flag 0x1c00000, content 0x70000000. The 0xc00, 0x80000 and
    // 0x2000000 values are set without any comparison. A group is filled from a composer check
    // only when changed leaves it at zero.
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    var resolvedState = state
    if ((changed and 0x30) == 0) {
        // When state is a default (defaults bit 2), this group gets 16 without comparing the
        // caller's state.
        dirty = dirty or (if ((defaults and 2) == 0 && composer.f(state)) 32 else 16)
    }
    val paddingDefault = defaults and 4
    var resolvedPadding = contentPadding
    if (paddingDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
    }
    dirty = dirty or 0xc00
    var resolvedArrangement = verticalArrangement
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if ((defaults and 0x10) == 0 && composer.f(verticalArrangement)) 16384 else 8192)
    }
    val alignmentDefault = defaults and 0x20
    var resolvedAlignment = horizontalAlignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.f(horizontalAlignment)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or 0x80000
    }
    val enabledDefault = defaults and 0x80
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.g(userScrollEnabled)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or 0x2000000
    }
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(content)) 536870912 else 268435456)
    }
    val resolvedFling: C.o_2
    val resolvedOverscroll: A.p_2
    // 0x12492493 selects bit 0 and the low bit of all ten groups. The result equals 0x12492492 =
    // 306783378 only when bit 0 is clear and every low bit is set; the fixed values already supply
    // the low bits of their own groups.
    if (composer.N(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        composer.S()
        val forwarded: Int
        // With bit 0 of changed set and composer.w() false, the caller's values are kept, and the
        // state and arrangement groups are cleared when those arguments were defaults. In every
        // other case the else branch computes the defaults.
        if ((changed and 1) != 0 && !composer.w()) {
            composer.Q()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
            // 0xf1c7ffff clears the 0x380000 and 0xe000000 groups before forwarding. 0xe000 is
            // cleared too when the arrangement was a default.
            forwarded = (if ((defaults and 0x10) != 0) dirty and 0xe000.inv() else dirty) and 0xf1c7ffff.toInt()
            resolvedFling = flingBehavior
            resolvedOverscroll = overscrollEffect
        } else {
            if ((defaults and 2) != 0) {
                resolvedState = H_2.a(composer)
                dirty = dirty and 0x70.inv()
            }
            if (paddingDefault != 0) {
                resolvedPadding = k0_2(0f, 0f, 0f, 0f)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
                resolvedArrangement = G.k_2.c
            }
            if (alignmentDefault != 0) {
                resolvedAlignment = l0.c_2.u
            }
            // The fling object is stored through h0 and reused until composer.f(decay) reports a
            // change or the slot still holds Z.k_2.a. On this branch this object and
            // M0.a(composer) replace the flingBehavior and overscrollEffect arguments, whatever
            // defaults says.
            val decay = V_2.a(composer)
            val decayChanged = composer.f(decay)
            var fling = composer.I()
            if (decayChanged || fling == Z.k_2.a) {
                fling = C.o_2(decay)
                composer.h0(fling)
            }
            resolvedFling = fling as C.o_2
            if (enabledDefault != 0) {
                scrollEnabled = true
            }
            resolvedOverscroll = M0.a(composer)
            forwarded = dirty and 0xf1c7ffff.toInt()
        }
        composer.q()
        // Flags are rearranged for the callee. shl 12 with 0x70000000 lifts the alignment group
        // 0x70000, and shr 3 with 0x380000 lowers the scroll group 0x1c00000. shr 12 with 0xe
        // moves arrangement to the bottom of the second word, and shr 18 with 0x1c00 moves
        // content's 0x70000000 group there.
        p9.l_2.b(modifier, resolvedState, resolvedPadding, true, resolvedFling, scrollEnabled, resolvedOverscroll,
            resolvedAlignment, resolvedArrangement, null, null, content, composer,
            (forwarded and 0xe) or 0x6000 or (forwarded and 0x70) or (forwarded and 0x380) or (forwarded and 0x1c00)
                or ((forwarded shr 3) and 0x380000) or ((forwarded shl 12) and 0x70000000),
            ((forwarded shr 12) and 0xe) or ((forwarded shr 18) and 0x1c00), 6400)
    } else {
        composer.Q()
        resolvedOverscroll = overscrollEffect
        resolvedFling = flingBehavior
    }
    // Stores I.b_2 with the resolved values, the original changed and defaults, and a trailing 0.
    // HorizontalLazyList stores the same constructor with 1.
    val scope = composer.r()
    if (scope != null) {
        scope.d = I.b_2(modifier, resolvedState, resolvedPadding, resolvedArrangement, resolvedAlignment, resolvedFling,
            scrollEnabled, resolvedOverscroll, content, changed, defaults, 0)
    }
}

/**
 * Same path as VerticalLazyList, but it passes false as the fourth argument. It puts nulls in the
 * two positions the vertical list fills with alignment and arrangement, and passes
 * verticalAlignment and horizontalArrangement in the two positions after them.
 */
fun HorizontalLazyList(
    modifier: l0.m,
    state: I.E_2,
    contentPadding: k0_2,
    horizontalArrangement: G.f_2,
    verticalAlignment: l0.g_2,
    flingBehavior: C.o_2,
    userScrollEnabled: Boolean,
    overscrollEffect: A.p_2,
    content: Zg.d_2,
    composer: Z.n_2,
    changed: Int,
    defaults: Int
) {
    var scrollEnabled = userScrollEnabled
    composer.Y(-1884325601)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        // changed or 0x16 sets bits 2, 4 and 16 without comparing modifier or state. It replaces
        // the earlier changed or 6, whose bits it already includes.
        dirty = changed or 0x16
    }
    dirty = (if ((changed and 0x180) == 0) dirty or (if (composer.f(contentPadding)) 256 else 128) else dirty) or 0xc00
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(horizontalArrangement)) 16384 else 8192)
    }
    dirty = dirty or 0x30000
    if ((0x180000 and changed) == 0) {
        dirty = dirty or 0x80000
    }
    val enabledDefault = defaults and 0x80
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.g(userScrollEnabled)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or 0x2000000
    }
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(content)) 536870912 else 268435456)
    }
    val resolvedState: I.E_2
    val resolvedOverscroll: A.p_2
    val resolvedAlignment: l0.g_2
    val resolvedModifier: l0.m
    val resolvedFling: C.o_2
    if (composer.N(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        composer.S()
        val forwarded: Int
        if ((changed and 1) != 0 && !composer.w()) {
            composer.Q()
            // 0xf1c7ff8f clears the state group 0x70 as well as the 0x380000 and 0xe000000 groups.
            forwarded = dirty and 0xf1c7ff8f.toInt()
            resolvedModifier = modifier
            resolvedState = state
            resolvedAlignment = verticalAlignment
            resolvedFling = flingBehavior
            resolvedOverscroll = overscrollEffect
        } else {
            // On this branch, modifier, state and alignment come from l0.m.a, H_2.a(composer) and
            // l0.c_2.r without consulting defaults. Only userScrollEnabled reads defaults, through
            // bit 0x80. contentPadding is always forwarded as passed.
            resolvedModifier = l0.m.a
            resolvedState = H_2.a(composer)
            resolvedAlignment = l0.c_2.r
            val decay = V_2.a(composer)
            val decayChanged = composer.f(decay)
            var fling = composer.I()
            if (decayChanged || fling == Z.k_2.a) {
                fling = C.o_2(decay)
                composer.h0(fling)
            }
            resolvedFling = fling as C.o_2
            scrollEnabled = if (enabledDefault != 0) true else scrollEnabled
            resolvedOverscroll = M0.a(composer)
            forwarded = dirty and 0xf1c7ff8f.toInt()
        }
        composer.q()
        p9.l_2.b(resolvedModifier, resolvedState, contentPadding, false, resolvedFling, scrollEnabled, resolvedOverscroll,
            null, null, resolvedAlignment, horizontalArrangement, content, composer,
            (forwarded and 0xe) or 0x6000 or (forwarded and 0x380) or (forwarded and 0x1c00) or ((forwarded shr 3) and 0x380000),
            ((forwarded shr 12) and 0x70) or ((forwarded shr 6) and 0x380) or ((forwarded shr 18) and 0x1c00), 1792)
    } else {
        composer.Q()
        resolvedModifier = modifier
        resolvedState = state
        resolvedAlignment = verticalAlignment
        resolvedOverscroll = overscrollEffect
        resolvedFling = flingBehavior
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = I.b_2(resolvedModifier, resolvedState, contentPadding, horizontalArrangement, resolvedAlignment,
            resolvedFling, scrollEnabled, resolvedOverscroll, content, changed, defaults, 1)
    }
}

/**
 * Draws one selectable entry: a box holding a centered column with an icon above a label. Both
 * take the animated color. selectedIcon, which may be null, replaces icon while selected.
 */
fun NavigationItem(
    selected: Boolean,
    onClick: Zg.a_2,
    icon: y0.f_2,
    selectedIcon: y0.f_2?,
    label: String,
    allowTwoLines: Boolean,
    rippleColor: Long,
    interactionSource: E.k_2,
    composer: Z.n_2,
    changed: Int
) {
    var resolvedRippleColor = rippleColor
    composer.Y(-1666857880)
    // selected starts at the second group (32/16), so the first group comes only from changed.
    // 0x6400000 fixes the rippleColor group at 0x400000 and the interactionSource group at
    // 0x6000000 without comparing them.
    val dirty = changed or (if (composer.g(selected)) 32 else 16) or (if (composer.h(onClick)) 256 else 128) or
        (if (composer.f(icon)) 2048 else 1024) or (if (composer.f(selectedIcon)) 16384 else 8192) or
        (if (composer.f(label)) 131072 else 65536) or (if (composer.g(allowTwoLines)) 1048576 else 524288) or 0x6400000
    val resolvedSource: E.k_2
    // The test is false only when bit 0 is clear and all nine low bits are set. Bit 1 of the first
    // group can come only from changed, so the body always runs when changed leaves that bit
    // clear.
    if (composer.N(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        composer.S()
        val forwarded: Int
        if ((changed and 1) != 0 && !composer.w()) {
            composer.Q()
            // 0xfe3fffff clears the rippleColor group 0x1c00000 before forwarding.
            forwarded = dirty and 0xfe3fffff.toInt()
            resolvedSource = interactionSource
        } else {
            // On this branch rippleColor is replaced by field a read from U_2.a. The passed color
            // survives only when bit 0 of changed is set and composer.w() is false.
            resolvedRippleColor = (composer.j(U_2.a) as s0.q_2).a
            forwarded = dirty and 0xfe3fffff.toInt()
            val remembered = composer.I()
            // Uses the slot value from composer.I(), or A.t_2.e(composer) when the slot holds
            // Z.k_2.a.
            resolvedSource = (if (remembered == Z.k_2.a) A.t_2.e(composer) else remembered) as E.k_2
        }
        composer.q()
        val targetColor: Long
        // A selected item targets color f from V.L_2.a; an unselected item targets s0.q_2.b(f,
        // 0.7f).
        if (selected) {
            composer.W(172394097)
            targetColor = (composer.j(V.L_2.a) as J_2).f
            composer.p(false)
        } else {
            if (selected) {
                throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, 172392199, false)
            }
            composer.W(172396250)
            targetColor = s0.q_2.b((composer.j(V.L_2.a) as J_2).f, 0.7f)
            composer.p(false)
        }
        // targetColor goes to N_2.a, and field a of the returned value colors both the icon and
        // the label.
        val animatedColor = N_2.a(targetColor, null, "NavigationItemColorAnimation", composer, 384, 10)
        val largeFont: Boolean
        // maxLines becomes 2 only when allowTwoLines is true and W() on the h1.c_2 from u0_2.h
        // exceeds 1.0f. For example, 1.3f gives 2 lines, while 1.0f, or allowTwoLines false, gives
        // 1.
        if (allowTwoLines) {
            composer.W(172400555)
            largeFont = (composer.j(u0_2.h) as h1.c_2).W() > 1.0f
            composer.p(false)
        } else {
            composer.W(1049451146)
            composer.p(false)
            largeFont = false
        }
        val maxLines = if (largeFont) 2 else 1
        val base = l0.m.a
        // selection.b_2.a receives selected, resolvedSource, u1_2.b(0.0f, 2, resolvedRippleColor),
        // S0.g_2(4) and onClick. The result is then padded by b from the Pa.c_2.b dimensions.
        val selectable = androidx.compose.foundation.selection.b_2.a(r0_2.a(base, 1.0f), selected, resolvedSource,
            u1_2.b(0.0f, 2, resolvedRippleColor), S0.g_2(4), onClick)
        val dimens = Pa.c_2.b
        val padded = androidx.compose.foundation.layout.a_2.k(selectable, (composer.j(dimens) as Pa.e_2).b)
        // Two containers open in turn: the box with G.r_2.d(l0.c_2.e, false), then inside it a
        // column with G.x_2.a(G.k_2.c, l0.c_2.v). The two p(true) calls near the end match these
        // two openings.
        val boxPolicy = G.r_2.d(l0.c_2.e, false)
        val boxKeyHash = composer.P
        val boxLocals = composer.l()
        val boxModifier = l0.a_2.c(composer, padded)
        val constructor = K0.j_2.b
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        val setPolicy = K0.j_2.g
        Z.b_2.i(composer, setPolicy, boxPolicy)
        val setLocals = K0.j_2.f
        Z.b_2.i(composer, setLocals, boxLocals)
        val setKeyHash = K0.j_2.i
        if (composer.O || composer.I() != boxKeyHash) {
            wh.b_2.g(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        val setModifier = K0.j_2.d
        Z.b_2.i(composer, setModifier, boxModifier)
        val centerHorizontally = l0.c_2.v
        val columnPolicy = G.x_2.a(G.k_2.c, centerHorizontally, composer, 48)
        val columnKeyHash = composer.P
        val columnLocals = composer.l()
        val columnModifier = l0.a_2.c(composer, base)
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        Z.b_2.i(composer, setPolicy, columnPolicy)
        Z.b_2.i(composer, setLocals, columnLocals)
        if (composer.O || composer.I() != columnKeyHash) {
            wh.b_2.g(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        Z.b_2.i(composer, setModifier, columnModifier)
        val iconModifier = androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.d_2.d(base,
            (composer.j(dimens) as Pa.e_2).g), 1.0f)
        // selectedIcon is used as is while selected, even when null; icon is used otherwise.
        val shownIcon: y0.f_2?
        if (selected) {
            shownIcon = selectedIcon
        } else {
            if (selected) {
                throw Lg.h_2()
            }
            shownIcon = icon
        }
        // (forwarded shr 12) and 0x70 moves label's group 0x70000 to 0x70 for the icon call, which
        // also receives label.
        V.j0_2.a((forwarded shr 12) and 0x70, 0, (animatedColor.value as s0.q_2).a, composer, label, iconModifier, shownIcon)
        val labelStyle = (composer.j(V2_2.a) as U2_2).o
        // (forwarded shr 15) and 0xe moves the same label group to 0xe, because label is the text
        // call's first argument.
        N2_2.b(label, null, (animatedColor.value as s0.q_2).a, 0L, null, null, 0L, g1.k_2(3), 0L, 2, false, maxLines, 0, labelStyle,
            composer, (forwarded shr 15) and 0xe, 48, 54778)
        composer.p(true)
        composer.p(true)
    } else {
        composer.Q()
        resolvedSource = interactionSource
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = h9.a_2(selected, onClick, icon, selectedIcon, label, allowTwoLines, resolvedRippleColor, resolvedSource, changed)
    }
}

/**
 * Hands sheetState, contentWindowInsets and showModal to p9.l_2.h, together with 0L and two
 * lambdas. The header lambda is built from item. The content lambda is built from actionHandler,
 * item, title, info and enabled.
 */
fun ActionBottomSheet(
    enabled: Boolean,
    item: w9.b_2?,
    title: String?,
    info: w9.c_2?,
    contentWindowInsets: G.a_2,
    sheetState: M1_2,
    showModal: Z_2,
    actionHandler: Zg.d_2,
    composer: Z.n_2,
    changed: Int
) {
    composer.Y(-349088798)
    // enabled and title are compared only when changed leaves their groups (6 and 0x180) empty.
    // item, info, insets, sheetState and actionHandler are always compared, and showModal never
    // is.
    val headerDirty = (if ((changed and 6) == 0) (if (composer.g(enabled)) 4 else 2) or changed else changed) or
        (if (composer.f(item)) 32 else 16)
    val dirty = (if ((changed and 0x180) == 0) headerDirty or (if (composer.f(title)) 256 else 128) else headerDirty) or
        (if (composer.f(info)) 2048 else 1024) or (if (composer.f(contentWindowInsets)) 16384 else 8192) or
        (if (composer.f(sheetState)) 131072 else 65536) or (if (composer.h(actionHandler)) 8388608 else 4194304)
    // 0x492493 includes 0x80000, the low bit of showModal's group 0x380000. Nothing here sets that
    // bit, so the body is skipped only when changed already carries it.
    if (composer.N(dirty and 1, (0x492493 and dirty) != 4793490)) {
        // (dirty shr 9) and 0x70 moves the insets group 0xe000 to 0x70. (dirty shr 15) and 0xe
        // moves the sheetState group 0x70000 to 0xe, so both line up with the callee's first two
        // arguments.
        p9.l_2.h(sheetState, contentWindowInsets, 0L, showModal, h0.d_2.e(1445765859, Bc.l_2(item, 2), composer),
            h0.d_2.e(-1677992766, Fc.a_2(actionHandler, item, title, info, enabled), composer), composer,
            ((dirty shr 9) and 0x70) or (((dirty shr 15) and 0xe) or 0x36000) or 0xc00)
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = Fc.b_2(enabled, item, title, info, contentWindowInsets, sheetState, showModal, actionHandler, changed)
    }
}

/**
 * Draws a full-width clickable row, padded by a_4 and b from the Pa.c_2.b dimensions and spaced by
 * b. The icon is tinted with color f and sized by Y_3, followed by the title in style e.
 */
fun IconTitleRow(icon: y0.f_2?, title: String, modifier: l0.m, onClick: Zg.a_2, composer: Z.n_2, changed: Int) {
    composer.Y(1868127805)
    // 0x180 fixes the modifier group without comparing modifier. The 0x493 test below works as in
    // CountryItem.
    val dirty = changed or (if (composer.f(icon)) 4 else 2) or (if (composer.f(title)) 32 else 16) or 0x180 or
        (if (composer.h(onClick)) 2048 else 1024)
    val resolvedModifier: l0.m
    if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
        resolvedModifier = l0.m.a
        val clickable = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.a_2.f(resolvedModifier, null, onClick, 7), 1.0f
        )
        val dimens = Pa.c_2.b
        val padded = androidx.compose.foundation.layout.a_2.l(clickable, (composer.j(dimens) as Pa.e_2).a_4,
            (composer.j(dimens) as Pa.e_2).b)
        val rowPolicy = o0_2.a(G.k_2.g((composer.j(dimens) as Pa.e_2).b), l0.c_2.s, composer, 48)
        val keyHash = composer.P
        val localMap = composer.l()
        val materialized = l0.a_2.c(composer, padded)
        val constructor = K0.j_2.b
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        Z.b_2.i(composer, K0.j_2.g, rowPolicy)
        Z.b_2.i(composer, K0.j_2.f, localMap)
        val setKeyHash = K0.j_2.i
        if (composer.O || composer.I() != keyHash) {
            wh.b_2.g(keyHash, composer, keyHash, setKeyHash)
        }
        Z.b_2.i(composer, K0.j_2.d, materialized)
        // dirty and 0x7e passes the icon group (0xe) and title group (0x70) in place, because the
        // icon call receives both.
        V.j0_2.a(dirty and 0x7e, 0, (composer.j(V.L_2.a) as J_2).f, composer, title,
            androidx.compose.foundation.layout.d_2.j(resolvedModifier, (composer.j(dimens) as Pa.e_2).Y_3), icon)
        // (dirty shr 3) and 0xe moves the title group to the first group, where the text call
        // takes title.
        N2_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(V2_2.a) as U2_2).e, composer,
            (dirty shr 3) and 0xe, 0, 65534)
        composer.p(true)
    } else {
        composer.Q()
        resolvedModifier = modifier
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = Ac.f_2(icon, title, resolvedModifier, onClick, changed, 6)
    }
}

/**
 * Looks up w5.b_2 from the scope given by ai.b_2.a(composer) and takes the FullPlayer entry from
 * its map d. It shows that entry through androidx.compose.ui.viewinterop, inside a box framed with
 * shape d from I1_2.a.
 */
fun PlayerSurface(modifier: l0.p_2, composer: Z.n_2, changed: Int) {
    val playerType = y5.b_2.FullPlayer
    composer.Y(1398307162)
    val dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
        composer.X(-2042115543)
        val koinScope = ai.b_2.a(composer)
        composer.X(-909570880)
        // The two f(null) calls always compare null, so only a change in koinScope, or an empty
        // slot, triggers a new lookup of the w5.b_2 class through koinScope.a.
        val invalid = composer.f(null) or composer.f(null) or composer.f(koinScope)
        var provider = composer.I()
        val empty = Z.k_2.a
        if (invalid || provider == empty) {
            provider = koinScope.a(null, null, I_2.a(w5.b_2::class.java))
            composer.h0(provider)
        }
        composer.p(false)
        composer.p(false)
        val players = provider as w5.b_2
        // holder is read from players.d only while its slot is empty and is reused afterwards. The
        // !! throws NullPointerException if d has no FullPlayer entry at that moment.
        var holder = composer.I()
        if (holder == empty) {
            holder = players.d.get(playerType)!! as y5.a_2
            composer.h0(holder)
        }
        val player = holder as y5.a_2
        val shapes = I1_2.a
        val framed = androidx.compose.foundation.a_2.b(xh.d_2.v(modifier, 8, (composer.j(shapes) as H1_2).d), s0.q_2.b,
            (composer.j(shapes) as H1_2).d)
        val boxPolicy = G.r_2.d(l0.c_2.e, false)
        val keyHash = composer.P
        val localMap = composer.l()
        val materialized = l0.a_2.c(composer, framed)
        val constructor = K0.j_2.b
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        Z.b_2.i(composer, K0.j_2.g, boxPolicy)
        Z.b_2.i(composer, K0.j_2.f, localMap)
        val setKeyHash = K0.j_2.i
        if (composer.O || composer.I() != keyHash) {
            wh.b_2.g(keyHash, composer, keyHash, setKeyHash)
        }
        Z.b_2.i(composer, K0.j_2.d, materialized)
        val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
        // Video width is packed in the high 32 bits, height in the low 32 bits
        val videoSize = player.b
        // The ratio is width over height from the packed size, so 1920 x 1080 gives about 1.778. A
        // zero width or height applies no ratio, and the surface only fills the width.
        val videoWidth = (videoSize shr 32).toInt()
        val videoHeight = (videoSize and 0xffffffffL).toInt()
        val sized = if (videoWidth > 0 && videoHeight > 0) androidx.compose.foundation.layout.a_2.d(fillWidth,
            videoWidth.toFloat() / videoHeight) else fillWidth
        // The factory Ga.b_2(player, 6) is rebuilt when composer.h(player) returns true or the
        // slot is empty. It is then passed with the sized modifier to viewinterop.a_2.b.
        val playerChanged = composer.h(player)
        var factory = composer.I()
        if (playerChanged || factory == empty) {
            factory = Ga.b_2(player, 6)
            composer.h0(factory)
        }
        androidx.compose.ui.viewinterop.a_2.b(factory as Zg.d_2, sized, null, composer, 0)
        composer.p(true)
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = L5.a_2(modifier, changed)
    }
}

/**
 * Converts each entry in list order. Fd.a_2, Fd.k_2 and Fd.l_2 all go through wg.c_2. Any other
 * subtype gets an xg.d_2 built from its runtime class name and Fd.f_2's class name, which is
 * passed to b_2.o. a() is called on whatever object the branch produced.
 */
fun mapToItems(list: ArrayList<Fd.d_2>): ArrayList<Fd.f_2> {
    val result = ArrayList<Fd.f_2>()
    for (entry in list) {
        val mapped = (if (entry is Fd.a_2) wg.c_2(entry)
            else if (entry is Fd.k_2) wg.c_2(entry)
            else if (entry is Fd.l_2) wg.c_2(entry)
            else android.support.v4.media.session.b_2.o(xg.d_2(I_2.a(entry.javaClass).c(),
                I_2.a(Fd.f_2::class.java).c()))).a() as Fd.f_2?
        if (mapped != null) {
            // Only non-null results are added, so the output can be shorter than list; an empty
            // list gives an empty result.
            result.add(mapped)
        }
    }
    return result
}

/**
 * Reads an int count followed by that many pairs, each a UTF string parsed with Uri.parse and a
 * boolean. The LinkedHashSet keeps read order and drops entries equal to earlier ones. An empty
 * array returns an empty set without opening any stream.
 */
fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<u4.c_2> {
    val triggers = LinkedHashSet<u4.c_2>()
    if (bytes.isNotEmpty()) {
        ByteArrayInputStream(bytes).use { byteStream ->
            try {
                ObjectInputStream(byteStream).use { objectStream ->
                    repeat(objectStream.readInt()) {
                        val uri = Uri.parse(objectStream.readUTF())
                        val flag = objectStream.readBoolean()
                        // u4.c_2 takes the flag first and the Uri second, the reverse of stream
                        // order.
                        triggers.add(u4.c_2(flag, uri))
                    }
                }
            } catch (e: IOException) {
                // An IOException, for instance from a truncated stream, is printed and then
                // swallowed. Triggers added before the failure stay in the returned set.
                e.printStackTrace()
            }
        }
    }
    return triggers
}

/**
 * Adds in Long, where two Ints cannot overflow, then checks that narrowing back loses nothing.
 * Int.MAX_VALUE + 1 is 2147483648 as Long but -2147483648 as Int, so it throws
 * ArithmeticException; 5 + 7 returns 12.
 */
fun checkedAdd(first: Int, second: Int): Int {
    val sum = first.toLong() + second
    val truncated = sum.toInt()
    if (sum != truncated.toLong()) {
        throw ArithmeticException(A.t_2.j(first, second, "overflow: checkedAdd(", ", ", ")"))
    }
    return truncated
}

/**
 * target.a must be a Z.H0_2, or the cast throws ClassCastException before B.l_2.a is written.
 */
fun resetState(target: B.o_2) {
    val idle = B.l_2.a
    (target.a as Z.H0_2).value = idle
}

/**
 * Splits whole seconds into hours, minutes and seconds, and does not wrap hours at 24. 3725 gives
 * 01:02:05, 90000 gives 25:00:00, and 360000 gives 100:00:00, since %02d sets only a minimum
 * width.
 */
fun formatDuration(totalSeconds: Int): String {
    val hours = totalSeconds / 3600
    val minutes = totalSeconds / 60 % 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}

/**
 * Prefixes tag with TRuntime. and formats only when Log.isLoggable allows level 3, Log.DEBUG, so a
 * disabled tag skips the String.format work. A second format slot in format would raise
 * MissingFormatArgumentException, since only arg is supplied.
 */
fun logDebug(tag: String, format: String, arg: Any?) {
    val fullTag = "TRuntime." + tag
    if (Log.isLoggable(fullTag, 3)) {
        Log.d(fullTag, String.format(format, arg))
    }
}

/**
 * Uses level 6, Log.ERROR, and passes e to Log.e so its stack trace is logged with message. The
 * 9-character prefix counts toward the 23-character tag limit that older platform releases enforce
 * in Log.isLoggable.
 */
fun logError(tag: String, message: String, e: Exception) {
    val fullTag = "TRuntime." + tag
    if (Log.isLoggable(fullTag, 6)) {
        Log.e(fullTag, message, e)
    }
}

fun j0_2.startPadding(composer: Z.n_2): Float {
    return androidx.compose.foundation.layout.a_2.e(this, composer.j(u0_2.n) as h1.m)
}

// Cube root: bit-level estimate refined by two Newton iterations
fun fastCbrt(x: Float): Float {
    val estimate = Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    // Each line is one Newton step for y³ = x: y - (y - x/y²)/3, which equals (2y + x/y²)/3. For x
    // = 8, a starting y of 2.1 becomes about 2.0047, then about 2.00001.
    val refined = estimate - (estimate - x / (estimate * estimate)) * 0.33333334f
    return refined - (refined - x / (refined * refined)) * 0.33333334f
}

/**
 * Returns the last value a progression from start reaches without passing end. From 0 to 10 by 3
 * the remainders are 1 and 0, the difference is 1, and the result is 10 - 1 = 9 (0, 3, 6, 9). From
 * 1 to 10 the difference is 0, so 10 itself is reached.
 */
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        if (start < end) {
            // Each remainder is normalized to 0..step-1 separately, so end minus start is never
            // computed and a wide span cannot overflow Int.
            val endMod = end % step
            val endRemainder = if (endMod < 0) endMod + step else endMod
            val startMod = start % step
            val diff = (endRemainder - (if (startMod < 0) startMod + step else startMod)) % step
            return end - (if (diff < 0) diff + step else diff)
        }
    } else {
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        // Negative steps mirror this with -step. 10 down to 0 by -3 has remainders 1 and 0,
        // difference 1, and returns 0 + 1 = 1 (10, 7, 4, 1).
        if (start > end) {
            val negatedStep = -step
            val startMod = start % negatedStep
            val startRemainder = if (startMod < 0) startMod + negatedStep else startMod
            val endMod = end % negatedStep
            val diff = (startRemainder - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
            return (if (diff < 0) diff + negatedStep else diff) + end
        }
    }
    // An empty range, with start already past end in the step's direction, returns end unchanged.
    // A zero step never reaches here, because it throws above.
    return end
}

/**
 * Builds the vector on the first read and stores it in settingsIcon; later reads return that
 * stored object. The builder is named Settings, gets 33 and 32 twice, and receives two filled
 * paths in order.
 */
val settings: y0.f_2
    get() {
        val cached = settingsIcon
        if (cached != null) return cached

        val builder = y0.e_2("Settings", 33.0f, 32.0f, 33.0f, 32.0f, 0L, 0, false, 224)

        // First path: two closed contours, the second starting at (15.4188, 18.2878) inside the
        // first, both using this fill.
        val innerFill = s0.K_2(s0.m.d(4294967295L))
        val inner = com.google.android.gms.internal.atv_ads_framework.a_2.f(14.4003f, 12.1904f)
        inner.c(15.154f, 11.6868f, 16.0401f, 11.418f, 16.9466f, 11.418f)
        inner.c(18.1617f, 11.4194f, 19.3267f, 11.9028f, 20.1859f, 12.762f)
        inner.c(21.0451f, 13.6212f, 21.5285f, 14.7862f, 21.5299f, 16.0013f)
        inner.c(21.5299f, 16.9078f, 21.2611f, 17.7939f, 20.7575f, 18.5477f)
        inner.c(20.2539f, 19.3014f, 19.5381f, 19.8888f, 18.7006f, 20.2358f)
        inner.c(17.8631f, 20.5827f, 16.9415f, 20.6734f, 16.0525f, 20.4966f)
        inner.c(15.1634f, 20.3197f, 14.3467f, 19.8832f, 13.7057f, 19.2422f)
        inner.c(13.0647f, 18.6012f, 12.6282f, 17.7845f, 12.4514f, 16.8955f)
        inner.c(12.2745f, 16.0064f, 12.3653f, 15.0848f, 12.7122f, 14.2473f)
        inner.c(13.0591f, 13.4098f, 13.6465f, 12.694f, 14.4003f, 12.1904f)
        inner.b()
        inner.k(15.4188f, 18.2878f)
        inner.c(15.871f, 18.59f, 16.4027f, 18.7513f, 16.9466f, 18.7513f)
        inner.c(17.676f, 18.7513f, 18.3754f, 18.4616f, 18.8912f, 17.9458f)
        inner.c(19.4069f, 17.4301f, 19.6966f, 16.7306f, 19.6966f, 16.0013f)
        inner.c(19.6966f, 15.4574f, 19.5353f, 14.9257f, 19.2332f, 14.4735f)
        inner.c(18.931f, 14.0212f, 18.5015f, 13.6688f, 17.999f, 13.4606f)
        inner.c(17.4965f, 13.2525f, 16.9436f, 13.198f, 16.4101f, 13.3041f)
        inner.c(15.8767f, 13.4103f, 15.3867f, 13.6722f, 15.0021f, 14.0568f)
        inner.c(14.6175f, 14.4414f, 14.3556f, 14.9314f, 14.2495f, 15.4648f)
        inner.c(14.1433f, 15.9983f, 14.1978f, 16.5512f, 14.4059f, 17.0537f)
        inner.c(14.6141f, 17.5562f, 14.9666f, 17.9857f, 15.4188f, 18.2878f)
        inner.b()
        y0.e_2.b(builder, inner.a, 1, innerFill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)

        // Second path: an outline starting at (26.1291, 16.9735) and an inner contour starting at
        // (24.2562, 16.5573), added with the same arguments as the first path.
        val gearFill = s0.K_2(s0.m.d(4294967295L))
        val gear = com.google.android.gms.internal.atv_ads_framework.a_2.f(26.1291f, 16.9735f)
        gear.c(26.1694f, 17.0562f, 26.2327f, 17.1256f, 26.3114f, 17.1733f)
        gear.c(26.8399f, 17.4791f, 27.2256f, 17.9821f, 27.3837f, 18.5719f)
        gear.c(27.5418f, 19.1617f, 27.4594f, 19.7902f, 27.1547f, 20.3193f)
        gear.i(25.7898f, 22.6825f)
        gear.c(25.4837f, 23.2105f, 24.9808f, 23.5956f, 24.3913f, 23.7535f)
        gear.c(23.8018f, 23.9114f, 23.1737f, 23.8292f, 22.6447f, 23.5249f)
        gear.c(22.5692f, 23.4798f, 22.4823f, 23.4573f, 22.3943f, 23.4603f)
        gear.c(22.3064f, 23.4632f, 22.2212f, 23.4914f, 22.1488f, 23.5414f)
        gear.c(21.7439f, 23.8198f, 21.3172f, 24.065f, 20.8728f, 24.2748f)
        gear.c(20.7947f, 24.3122f, 20.7288f, 24.3709f, 20.6827f, 24.4443f)
        gear.c(20.6366f, 24.5176f, 20.6123f, 24.6025f, 20.6125f, 24.6891f)
        gear.c(20.6134f, 25.3008f, 20.3714f, 25.888f, 19.9396f, 26.3213f)
        gear.c(19.5078f, 26.7547f, 18.9216f, 26.9988f, 18.3098f, 27.0f)
        gear.h(15.5818f)
        gear.c(14.9713f, 26.9993f, 14.386f, 26.7564f, 13.9544f, 26.3248f)
        gear.c(13.5227f, 25.8931f, 13.2799f, 25.3078f, 13.2791f, 24.6973f)
        gear.c(13.281f, 24.6091f, 13.2573f, 24.5222f, 13.211f, 24.447f)
        gear.c(13.1646f, 24.3719f, 13.0976f, 24.3118f, 13.0179f, 24.2738f)
        gear.c(12.5739f, 24.0639f, 12.1475f, 23.8187f, 11.7428f, 23.5405f)
        gear.c(11.6716f, 23.4903f, 11.5875f, 23.4617f, 11.5004f, 23.4583f)
        gear.c(11.4134f, 23.4549f, 11.3273f, 23.4768f, 11.2524f, 23.5212f)
        gear.c(10.7234f, 23.8273f, 10.0946f, 23.9108f, 9.504f, 23.7536f)
        gear.c(8.9135f, 23.5963f, 8.4095f, 23.2111f, 8.1027f, 22.6825f)
        gear.i(6.7369f, 20.3184f)
        gear.c(6.4324f, 19.7893f, 6.3503f, 19.1611f, 6.5084f, 18.5715f)
        gear.c(6.6665f, 17.9819f, 7.0519f, 17.4791f, 7.5802f, 17.1733f)
        gear.c(7.6588f, 17.1259f, 7.722f, 17.0568f, 7.7623f, 16.9744f)
        gear.c(7.8026f, 16.892f, 7.8183f, 16.7997f, 7.8075f, 16.7086f)
        gear.c(7.7892f, 16.4748f, 7.7791f, 16.2383f, 7.7791f, 16.0f)
        gear.c(7.7791f, 15.7617f, 7.7892f, 15.5252f, 7.8075f, 15.2933f)
        gear.c(7.8184f, 15.2019f, 7.8028f, 15.1093f, 7.7625f, 15.0265f)
        gear.c(7.7222f, 14.9438f, 7.6589f, 14.8744f, 7.5802f, 14.8267f)
        gear.c(7.0519f, 14.5209f, 6.6665f, 14.0181f, 6.5084f, 13.4285f)
        gear.c(6.3503f, 12.8389f, 6.4324f, 12.2107f, 6.7369f, 11.6816f)
        gear.i(8.1018f, 9.3175f)
        gear.c(8.4074f, 8.789f, 8.9103f, 8.4034f, 9.5f, 8.2454f)
        gear.c(10.0897f, 8.0875f, 10.718f, 8.1701f, 11.2469f, 8.4751f)
        gear.c(11.3224f, 8.5202f, 11.4093f, 8.5427f, 11.4973f, 8.5398f)
        gear.c(11.5852f, 8.5368f, 11.6704f, 8.5086f, 11.7428f, 8.4586f)
        gear.c(12.1477f, 8.1802f, 12.5744f, 7.935f, 13.0188f, 7.7252f)
        gear.c(13.0969f, 7.6878f, 13.1628f, 7.6291f, 13.2089f, 7.5557f)
        gear.c(13.255f, 7.4824f, 13.2793f, 7.3975f, 13.2791f, 7.3109f)
        gear.c(13.2782f, 6.6992f, 13.5202f, 6.1121f, 13.952f, 5.6787f)
        gear.c(14.3838f, 5.2453f, 14.97f, 5.0012f, 15.5818f, 5.0f)
        gear.h(18.3098f)
        gear.c(18.9203f, 5.0007f, 19.5056f, 5.2436f, 19.9372f, 5.6752f)
        gear.c(20.3689f, 6.1069f, 20.6117f, 6.6922f, 20.6125f, 7.3027f)
        gear.c(20.6097f, 7.3917f, 20.633f, 7.4796f, 20.6793f, 7.5556f)
        gear.c(20.7257f, 7.6316f, 20.7933f, 7.6925f, 20.8737f, 7.7308f)
        gear.c(21.3177f, 7.9407f, 21.7441f, 8.1859f, 22.1488f, 8.4641f)
        gear.c(22.22f, 8.5141f, 22.3042f, 8.5425f, 22.3912f, 8.5459f)
        gear.c(22.4782f, 8.5493f, 22.5643f, 8.5276f, 22.6392f, 8.4833f)
        gear.c(23.1677f, 8.1772f, 23.796f, 8.0931f, 24.3865f, 8.2494f)
        gear.c(24.9769f, 8.4058f, 25.4812f, 8.7899f, 25.7889f, 9.3175f)
        gear.i(27.1547f, 11.6816f)
        gear.c(27.4592f, 12.2107f, 27.5413f, 12.8389f, 27.3832f, 13.4285f)
        gear.c(27.2251f, 14.0181f, 26.8397f, 14.5209f, 26.3114f, 14.8267f)
        gear.c(26.2329f, 14.8741f, 26.1696f, 14.9432f, 26.1293f, 15.0256f)
        gear.c(26.089f, 15.108f, 26.0733f, 15.2003f, 26.084f, 15.2914f)
        gear.c(26.1024f, 15.5252f, 26.1125f, 15.7617f, 26.1125f, 16.0f)
        gear.c(26.1125f, 16.2383f, 26.1024f, 16.4748f, 26.084f, 16.7067f)
        gear.c(26.0732f, 16.7981f, 26.0888f, 16.8907f, 26.1291f, 16.9735f)
        gear.b()
        gear.k(24.2562f, 16.5573f)
        gear.c(24.2709f, 16.374f, 24.2791f, 16.1879f, 24.2791f, 16.0f)
        gear.c(24.2791f, 15.8167f, 24.2709f, 15.626f, 24.2526f, 15.439f)
        gear.c(24.2161f, 15.0023f, 24.3036f, 14.5642f, 24.5049f, 14.175f)
        gear.c(24.7063f, 13.7859f, 25.0135f, 13.4614f, 25.391f, 13.239f)
        gear.c(25.4987f, 13.1765f, 25.5773f, 13.0739f, 25.6094f, 12.9536f)
        gear.c(25.6415f, 12.8333f, 25.6247f, 12.7052f, 25.5625f, 12.5973f)
        gear.i(24.2031f, 10.2323f)
        gear.c(24.1406f, 10.1246f, 24.0379f, 10.0461f, 23.9177f, 10.014f)
        gear.c(23.7974f, 9.9818f, 23.6692f, 9.9987f, 23.5614f, 10.0609f)
        gear.c(23.1853f, 10.2779f, 22.7556f, 10.3844f, 22.3217f, 10.3682f)
        gear.c(21.8878f, 10.352f, 21.4672f, 10.2137f, 21.1084f, 9.9692f)
        gear.c(20.7847f, 9.7467f, 20.4439f, 9.5502f, 20.089f, 9.3817f)
        gear.c(19.6978f, 9.195f, 19.3673f, 8.9015f, 19.1355f, 8.5352f)
        gear.c(18.9038f, 8.1688f, 18.7802f, 7.7444f, 18.7791f, 7.3109f)
        gear.c(18.78f, 7.2487f, 18.7685f, 7.1869f, 18.7453f, 7.1291f)
        gear.c(18.7221f, 7.0713f, 18.6877f, 7.0187f, 18.6441f, 6.9742f)
        gear.c(18.6004f, 6.9298f, 18.5484f, 6.8945f, 18.491f, 6.8703f)
        gear.c(18.4337f, 6.8461f, 18.3721f, 6.8336f, 18.3098f, 6.8333f)
        gear.h(15.5818f)
        gear.c(15.4573f, 6.8333f, 15.3379f, 6.8828f, 15.2499f, 6.9708f)
        gear.c(15.1619f, 7.0588f, 15.1125f, 7.1782f, 15.1125f, 7.3027f)
        gear.c(15.1125f, 7.7374f, 14.9896f, 8.1632f, 14.758f, 8.5311f)
        gear.c(14.5264f, 8.8989f, 14.1955f, 9.1938f, 13.8035f, 9.3817f)
        gear.c(13.4482f, 9.55f, 13.1071f, 9.7465f, 12.7832f, 9.9692f)
        gear.c(12.4257f, 10.2139f, 12.0065f, 10.3529f, 11.5736f, 10.3702f)
        gear.c(11.1407f, 10.3876f, 10.7117f, 10.2826f, 10.3357f, 10.0673f)
        gear.c(10.2823f, 10.0355f, 10.2231f, 10.0146f, 10.1615f, 10.0058f)
        gear.c(10.1f, 9.9971f, 10.0373f, 10.0006f, 9.9771f, 10.0162f)
        gear.c(9.9169f, 10.0318f, 9.8604f, 10.0591f, 9.8109f, 10.0967f)
        gear.c(9.7614f, 10.1343f, 9.7198f, 10.1813f, 9.6885f, 10.2351f)
        gear.i(8.3255f, 12.601f)
        gear.c(8.2945f, 12.6544f, 8.2745f, 12.7133f, 8.2663f, 12.7745f)
        gear.c(8.2582f, 12.8356f, 8.2622f, 12.8978f, 8.2782f, 12.9574f)
        gear.c(8.2941f, 13.017f, 8.3216f, 13.0728f, 8.3591f, 13.1218f)
        gear.c(8.3967f, 13.1707f, 8.4435f, 13.2118f, 8.4969f, 13.2427f)
        gear.c(8.8744f, 13.4651f, 9.1816f, 13.7895f, 9.383f, 14.1787f)
        gear.c(9.5844f, 14.5679f, 9.6719f, 15.006f, 9.6354f, 15.4427f)
        gear.c(9.6207f, 15.626f, 9.6125f, 15.8121f, 9.6125f, 16.0f)
        gear.c(9.6125f, 16.1879f, 9.6207f, 16.374f, 9.639f, 16.561f)
        gear.c(9.6755f, 16.9977f, 9.588f, 17.4358f, 9.3867f, 17.825f)
        gear.c(9.1853f, 18.2141f, 8.8781f, 18.5386f, 8.5006f, 18.761f)
        gear.c(8.3928f, 18.8235f, 8.3143f, 18.9261f, 8.2822f, 19.0464f)
        gear.c(8.2501f, 19.1667f, 8.2669f, 19.2948f, 8.3291f, 19.4027f)
        gear.i(9.6885f, 21.7677f)
        gear.c(9.751f, 21.8754f, 9.8537f, 21.9539f, 9.974f, 21.986f)
        gear.c(10.0942f, 22.0182f, 10.2224f, 22.0013f, 10.3302f, 21.9391f)
        gear.c(10.7063f, 21.7219f, 11.136f, 21.6152f, 11.5699f, 21.6315f)
        gear.c(12.0039f, 21.6477f, 12.4244f, 21.7861f, 12.7832f, 22.0308f)
        gear.c(13.1069f, 22.2533f, 13.4477f, 22.4498f, 13.8025f, 22.6183f)
        gear.c(14.1938f, 22.805f, 14.5243f, 23.0985f, 14.7561f, 23.4648f)
        gear.c(14.9878f, 23.8312f, 15.1114f, 24.2556f, 15.1125f, 24.6891f)
        gear.c(15.1116f, 24.7513f, 15.1231f, 24.8132f, 15.1463f, 24.8709f)
        gear.c(15.1695f, 24.9287f, 15.2039f, 24.9813f, 15.2475f, 25.0258f)
        gear.c(15.2912f, 25.0702f, 15.3432f, 25.1055f, 15.4006f, 25.1297f)
        gear.c(15.4579f, 25.1539f, 15.5195f, 25.1664f, 15.5818f, 25.1667f)
        gear.h(18.3098f)
        gear.c(18.4343f, 25.1667f, 18.5537f, 25.1172f, 18.6417f, 25.0292f)
        gear.c(18.7297f, 24.9412f, 18.7791f, 24.8218f, 18.7791f, 24.6973f)
        gear.c(18.7786f, 24.2622f, 18.9013f, 23.8357f, 19.1329f, 23.4674f)
        gear.c(19.3645f, 23.099f, 19.6957f, 22.8037f, 20.0881f, 22.6156f)
        gear.c(20.4434f, 22.4473f, 20.7845f, 22.2508f, 21.1084f, 22.028f)
        gear.c(21.466f, 21.7835f, 21.8852f, 21.6447f, 22.318f, 21.6273f)
        gear.c(22.7509f, 21.61f, 23.1799f, 21.7149f, 23.5559f, 21.9299f)
        gear.c(23.664f, 21.9934f, 23.7928f, 22.0114f, 23.9142f, 21.98f)
        gear.c(24.0355f, 21.9485f, 24.1394f, 21.8702f, 24.2031f, 21.7622f)
        gear.i(25.5661f, 19.399f)
        gear.c(25.5971f, 19.3456f, 25.6171f, 19.2867f, 25.6253f, 19.2255f)
        gear.c(25.6334f, 19.1644f, 25.6294f, 19.1022f, 25.6134f, 19.0426f)
        gear.c(25.5975f, 18.983f, 25.57f, 18.9272f, 25.5325f, 18.8782f)
        gear.c(25.4949f, 18.8293f, 25.4481f, 18.7882f, 25.3947f, 18.7573f)
        gear.c(25.0172f, 18.5349f, 24.71f, 18.2105f, 24.5086f, 17.8213f)
        gear.c(24.3072f, 17.4321f, 24.2197f, 16.994f, 24.2562f, 16.5573f)
        gear.b()
        y0.e_2.b(builder, gear.a, 1, gearFill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)

        // builder.c() runs only after both paths are added, and the result is cached before it is
        // returned.
        val res = builder.c()
        settingsIcon = res
        return res
    }

/**
 * Maps 0 to 1 and 1 to 2. Every other value throws an IllegalArgumentException whose message
 * R5.a_2.g builds from the value.
 */
fun intToBackoffPolicy(value: Int): Int {
    if (value != 0) {
        if (value != 1) {
            throw IllegalArgumentException(R5.a_2.g(value, "Could not convert ", " to BackoffPolicy"))
        }
        return 2
    }
    return 1
}

/**
 * Maps 0 through 4 to 1 through 5. Input 5 maps to 6 only on API 30 and above. On older platforms
 * 5 throws, as does anything outside 0..5.
 */
fun intToNetworkType(value: Int): Int {
    if (value != 0) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        if (Build.VERSION.SDK_INT < 30 || value != 5) {
                            throw IllegalArgumentException(R5.a_2.g(value, "Could not convert ", " to NetworkType"))
                        }
                        return 6
                    }
                    return 5
                }
                return 4
            }
            return 3
        }
        return 2
    }
    return 1
}

/**
 * Same mapping as intToBackoffPolicy, 0 to 1 and 1 to 2, with its own message on failure.
 */
fun intToOutOfQuotaPolicy(value: Int): Int {
    if (value != 0) {
        if (value != 1) {
            throw IllegalArgumentException(R5.a_2.g(value, "Could not convert ", " to OutOfQuotaPolicy"))
        }
        return 2
    }
    return 1
}

/**
 * Maps to constants by name, so it still returns the right constant if D_2 is reordered;
 * stateToInt, which returns the ordinal, would not keep pace.
 */
fun intToState(value: Int): app.work2.D_2 {
    if (value != 0) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        if (value != 5) {
                            throw IllegalArgumentException(R5.a_2.g(value, "Could not convert ", " to State"))
                        }
                        return app.work2.D_2.CANCELLED
                    }
                    return app.work2.D_2.BLOCKED
                }
                return app.work2.D_2.FAILED
            }
            return app.work2.D_2.SUCCEEDED
        }
        return app.work2.D_2.RUNNING
    }
    return app.work2.D_2.ENQUEUED
}

/**
 * True when f is Automotive, or when f is AOSP and h is set. For any other combination the answer
 * depends on t and the three markers.
 */
fun td.f_2.isAutomotive(): Boolean {
    val automotive = td.c_2.Automotive
    val type = this.f
    if (type != automotive && (type != td.c_2.AOSP || !this.h)) {
        // Fall back to matching known car platform markers in the lower-cased field
        val markers = com.bumptech.glide.c_2.J(arrayOf("aospcar", "jio", "byd")) as Iterable<*>
        return markers.any { ih.l_2.a0(this.t.lowercase(Locale.ROOT), it as String, false) }
    }
    return true
}

/**
 * True for anything isAutomotive accepts; otherwise true only when f is TV.
 */
fun td.f_2.isAutomotiveOrTv(): Boolean {
    if (!isAutomotive()) {
        val tv = td.c_2.TV
        if (this.f != tv) {
            return false
        }
    }
    return true
}
