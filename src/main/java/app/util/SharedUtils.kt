/*
 * Collects unrelated static helpers in the companion of an abstract class. They cover a tagged
 * binary encoder and decoder for a string-keyed map, packing and clamping of two 32-bit text
 * offsets in one Long, UI functions that fold per-argument change bits into a dirty mask before
 * drawing, lazily cached vector icons, and assembly of a work database, its migrations, specs and
 * converters, and its schedulers. writeValue and readValue share one tag scheme: 0 is null, 1 to 7
 * are scalars and 8 to 14 are boxed arrays. A reader that takes the tag byte, calls readValue and
 * then reads the key with readUTF recovers each entry that dataToByteArray wrote. coerceRange
 * unpacks and repacks using packTextRange's layout. The icon builders and cacheTextStyle keep
 * results in static fields that persist between calls.
 */
package app.util

import V.H1_2
import V.I1_2
import V.J_2
import V.L_2
import V.N2_2
import V.U2_2
import V.V2_2
import V.i2_2
import V.j0_2
import V.t1_2
import android.app.ActivityManager
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.RemoteException
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.RemoteViews
import androidx.work.R
import androidx.work.impl.WorkDatabase
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.BitSet
import java.util.Locale
import kotlinx.coroutines.flow.Flow

abstract class SharedUtils {

    /**
     * This is the only abstract member. No companion helper calls it, so subclasses define it
     * apart from everything else here.
     */
    abstract fun update(target: w7.y_2, x: Float, y: Float)

    /**
     * Shared state here is limited to the two icon cache fields and the S.b_2.h slot that
     * cacheTextStyle writes. Every other helper works only on its arguments.
     */
    companion object {
        // Vector caches, built on first use.
        @JvmField
        var cachedInfoOffline: y0.f_2? = null

        // pauseIcon fills this field on its first call, as infoOfflineIcon fills
        // cachedInfoOffline. Once the field is non-null the stored vector is returned as is, so
        // assigning null here makes the next call rebuild it.
        @JvmField
        var cachedPause: y0.f_2? = null

        // Nulls the slots from `from` inclusive to `to` exclusive. When from >= to nothing
        // happens; indices outside the array throw ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun Array<Any?>.clearRange(from: Int, to: Int) {
            for (index in from until to) this[index] = null
        }

        @JvmStatic
        fun withAlpha(modifier: l0.p_2, alpha: Float): l0.p_2 {
            // Only an alpha of exactly 1.0f returns the same modifier object. Any other value,
            // including values above 1 or NaN, goes through androidx.compose.ui.graphics.a_2.b
            // with alpha in the fifth slot and the fixed mask 130815.
            return if (alpha == 1.0f) modifier else androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, alpha, null, false, 130815)
        }

        // Returns source unchanged unless it is a Typeface and synthesis asks for a change that
        // the font lacks. Bit 1 of synthesis controls weight and bit 2 controls style.
        @JvmStatic
        fun adjustTypeface(synthesis: Int, source: Any, font: Z0.z_2, requestedWeight: Z0.t_2, requestedStyle: Int): Any {
            var needsStyleChange = false
            var needsWeightChange = false
            // Sources that are not a Typeface pass straight through, so callers may hand in any
            // font object.
            if (source !is Typeface) return source
            // Weight synthesis is off when bit 1 is clear or when font.b already equals the
            // requested weight.
            if (synthesis and 1 == 0 || font.b == requestedWeight) {
                needsWeightChange = false
            } else {
                val threshold = Z0.t_2.d
                // Only an upward crossing counts. requestedWeight must compare at or above the
                // threshold Z0.t_2.d while font.b.a stays below threshold.a, so a font already at
                // or above the threshold never gets more weight.
                needsWeightChange = requestedWeight.a(threshold) >= 0 && font.b.a < threshold.a
            }
            // Style synthesis needs bit 2 and a requestedStyle different from font.c. A
            // requestedStyle of 1 is treated as italic below.
            if (synthesis and 2 != 0 && requestedStyle != font.c) {
                needsStyleChange = true
            }
            if (!needsStyleChange && !needsWeightChange) {
                return source
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 on, Typeface.create takes an exact weight and an italic flag. The
                // attribute that is not being synthesised keeps the font's own value.
                val weight = if (needsWeightChange) requestedWeight.a else font.b.a
                val italic = if (needsStyleChange) requestedStyle == 1 else font.c == 1
                return Typeface.create(source, weight, italic)
            } else {
                // Before API 28 only the style constants NORMAL 0, BOLD 1, ITALIC 2 and
                // BOLD_ITALIC 3 exist, and italic is set only when style is synthesised towards 1.
                // For example, a needed weight plus italic gives 3, weight alone gives 1 and
                // italic alone gives 2.
                val italic = needsStyleChange && requestedStyle == 1
                val style = if (italic && needsWeightChange) 3 else if (needsWeightChange) 1 else if (italic) 2 else 0
                return Typeface.create(source, style)
            }
        }

        @JvmStatic
        fun dataToByteArray(data: u4.i_2): ByteArray {
            // Writes two fixed shorts, then the entry count, then every entry through writeValue.
            // The use block closes both streams before toByteArray reads the buffer.
            val byteArrayOutputStream = ByteArrayOutputStream()
            val dataOutputStream = DataOutputStream(byteArrayOutputStream)
            try {
                dataOutputStream.use { output ->
                    output.writeShort(-21521)
                    output.writeShort(1)
                    val map = data.a_4
                    output.writeInt(map.size)
                    // Each key is cast to String, so a map with a key of another type throws
                    // ClassCastException out of this method.
                    map.forEach { (key, value) ->
                        writeValue(output, key as String, value)
                    }
                    output.flush()
                    // The limit is checked only after all entries are written, against the byte
                    // count that DataOutputStream keeps. error throws IllegalStateException, which
                    // the IOException catch does not take, so an oversized map reaches the caller
                    // instead of producing an empty array.
                    if (output.size() > 10240) error("Data cannot occupy more than 10240 bytes when serialized")
                }
                return byteArrayOutputStream.toByteArray()
            } catch (e: IOException) {
                // Only an IOException is logged here. The method then falls through and returns an
                // empty array rather than throwing.
                u4.x_2.d().c(u4.j_2.a, "Error in Data#toByteArray: ", e)
            }
            return ByteArray(0)
        }

        // Each entry is written as a tag byte, the value's bytes and then the key. Because the key
        // comes last, a reader has to call readValue before it reads the key.
        @JvmStatic
        @Throws(IOException::class)
        fun writeValue(dataOutputStream: DataOutputStream, key: String, value: Any?) {
            if (value == null) dataOutputStream.writeByte(0)
            else if (value is Boolean) {
                dataOutputStream.writeByte(1)
                dataOutputStream.writeBoolean(value)
            } else if (value is Byte) {
                dataOutputStream.writeByte(2)
                // writeByte keeps the low eight bits of the int, so the original Byte comes back
                // intact through readByte.
                dataOutputStream.writeByte(value.toInt())
            } else if (value is Int) {
                dataOutputStream.writeByte(3)
                dataOutputStream.writeInt(value)
            } else if (value is Long) {
                dataOutputStream.writeByte(4)
                dataOutputStream.writeLong(value)
            } else if (value is Float) {
                dataOutputStream.writeByte(5)
                dataOutputStream.writeFloat(value)
            } else if (value is Double) {
                dataOutputStream.writeByte(6)
                dataOutputStream.writeDouble(value)
            } else if (value is String) {
                dataOutputStream.writeByte(7)
                // writeUTF stores a two-byte length. A string whose modified UTF-8 form exceeds
                // 65535 bytes throws UTFDataFormatException, which is an IOException and ends in
                // dataToByteArray's catch.
                dataOutputStream.writeUTF(value)
            } else {
                // Primitive arrays such as IntArray are not Array<*> and fail here, as do lists
                // and every other unlisted type.
                if (value !is Array<*>) throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
                // The match is on the runtime array class. An Array<Any?> that holds only Ints
                // still throws, and only arrays created with the exact boxed element type qualify.
                val componentType = when (value::class) {
                    Array<Boolean>::class -> 8
                    Array<Byte>::class -> 9
                    Array<Int>::class -> 10
                    Array<Long>::class -> 11
                    Array<Float>::class -> 12
                    Array<Double>::class -> 13
                    Array<String>::class -> 14
                    else -> throw IllegalArgumentException("Unsupported value type ${value::class.qualifiedName}")
                }
                dataOutputStream.writeByte(componentType)
                // The length is written before the elements, so readValue can size its Array
                // before reading them.
                dataOutputStream.writeInt(value.size)
                for (element in value) {
                    when (componentType) {
                        // Null elements cannot be stored as such in scalar arrays. They are
                        // written as false, 0 or 0.0 and read back as that value.
                        8 -> dataOutputStream.writeBoolean(element as? Boolean ?: false)
                        9 -> dataOutputStream.writeByte((element as? Byte)?.toInt() ?: 0)
                        10 -> dataOutputStream.writeInt(element as? Int ?: 0)
                        11 -> dataOutputStream.writeLong(element as? Long ?: 0L)
                        12 -> dataOutputStream.writeFloat(element as? Float ?: 0.0f)
                        13 -> dataOutputStream.writeDouble(element as? Double ?: 0.0)
                        // A null string element is written as the fixed marker text, and readValue
                        // maps that text back to null. A real element equal to the marker
                        // therefore also comes back as null.
                        14 -> dataOutputStream.writeUTF(element as? String ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                    }
                }
            }
            // The key follows the value bytes, so for each entry a reader sees the tag first and
            // the key name last.
            dataOutputStream.writeUTF(key)
        }

        // The result depends only on this.a, this.b and currentTab. With a = 2 and currentTab = 0
        // the result is NavRail. With a = 2 and currentTab = 1 both checks are passed over and the
        // result is NavBar. With a = 1 the result is NavBar only when b is 2 and NavRail
        // otherwise. Any other a gives NavBar.
        @JvmStatic
        fun Y.b_2.chooseNavigationType(currentTab: Int): za.a_2 {
            val widthClass = this.a
            if (widthClass == 2 && currentTab != 1) {
                return za.a_2.NavRail
            }
            if (widthClass == 1) {
                if (this.b == 2) {
                    return za.a_2.NavBar
                }
                return za.a_2.NavRail
            }
            return za.a_2.NavBar
        }

        // Folds per-argument change results into a dirty mask and draws through Fa.a_2.a when
        // composer.N allows it. Afterwards it stores on the scope from composer.r an object that
        // holds all the original arguments and changed.
        @JvmStatic
        fun showScreen(
            state: i9.a_2,
            pagedState: N3.c_2,
            eventHandler: Zg.d_2,
            onNavigate: Zg.f_2,
            onBackPressed: Zg.a_2,
            composer: Z.n_2,
            changed: Int,
        ) {
            composer.Y(-349466638)
            // Each argument owns a slot of bits. When composer.h returns true it sets the higher
            // bit (4, 32, 256, 2048, 16384); when it returns false it sets the lower bit (2, 16,
            // 128, 1024, 8192). Bits already in changed are kept by the OR.
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.h(pagedState)) 32 else 16) or
                (if (composer.h(eventHandler)) 256 else 128) or (if (composer.h(onNavigate)) 2048 else 1024) or
                (if (composer.h(onBackPressed)) 16384 else 8192)
            // The mask 0x2493 keeps bit 0 plus the lower bit of each slot. The masked value equals
            // 0x2492 (9362) only when bit 0 is clear and every slot holds its lower bit, so one
            // argument reported as changed is enough to make the second argument true.
            if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
                // (dirty shr 9) and 0x70 moves onBackPressed's bits 13 and 14 down to bits 4 and
                // 5, which is the bit group for the callee's second argument, itself
                // onBackPressed.
                Fa.a_2.a(
                    androidx.compose.foundation.layout.d_2.c, onBackPressed, 0L, 0L, null, null,
                    h0.d_2.e(88858335, Fa.g_2(state, 10), composer), null,
                    h0.d_2.e(-589234771, O9.a_2(pagedState, state, eventHandler, onNavigate), composer), composer,
                    (dirty shr 9) and 0x70 or 0x30c00006, 380,
                )
            } else {
                // When composer.N returns false nothing is drawn and only composer.Q is called.
                composer.Q()
            }
            // composer.r may return null. The object built from the unmodified arguments is stored
            // only when a scope exists.
            val scope = composer.r()
            if (scope != null) {
                scope.d = Hc.b_2(state, pagedState, eventHandler, onNavigate, onBackPressed, changed, 3)
            }
        }

        // Large title and subtitle with an optional image, description and action button.
        @JvmStatic
        fun simpleLabel(
            modifier: l0.p_2?,
            icon: y0.f_2?,
            largeTitle: String,
            largeSubtitle: String,
            contentAlignment: l0.h_2?,
            description: String?,
            image: y0.f_2?,
            actionText: String?,
            onAction: Zg.a_2?,
            composer: Z.n_2,
            changed: Int,
            defaults: Int,
        ) {
            // Parameters five to nine can be omitted. A set bit in defaults, from 0x10 for
            // contentAlignment up to 0x100 for onAction, marks the argument as left out. For
            // example, defaults = 0x60 means description and image were omitted, so both become
            // null inside the drawing branch.
            composer.Y(-879337317)
            // When changed already carries bits for a slot, the caller's bits are used and
            // composer.f is not called for that argument.
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(icon)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(largeTitle)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.f(largeSubtitle)) 2048 else 1024
            }
            var alignment = contentAlignment
            if ((defaults and 0x10) != 0) {
                // An omitted argument gets both bits of its slot, here 0x6000, without a composer
                // check, because its value will be the fixed default.
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.f(contentAlignment)) 16384 else 8192
            }
            var descriptionText = description
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or if (composer.f(description)) 131072 else 65536
            }
            var imageVector = image
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or if (composer.f(image)) 1048576 else 524288
            }
            var actionLabel = actionText
            if ((defaults and 0x80) != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or if (composer.f(actionText)) 8388608 else 4194304
            }
            var actionCallback = onAction
            if ((defaults and 0x100) != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or if (composer.h(onAction)) 67108864 else 33554432
            }
            // 0x2492493 tests bit 0 and the lower bit of all nine slots. Equality with 0x2492492
            // (38347922) happens only when no slot reported a change and bit 0 is clear.
            if (composer.N(dirty and 1, (dirty and 0x2492493) != 38347922)) {
                // Defaults are applied only on this branch. On the skip branch the locals keep the
                // passed values, and scope.d receives those.
                if ((defaults and 0x10) != 0) alignment = l0.c_2.e
                if ((defaults and 0x20) != 0) descriptionText = null
                if ((defaults and 0x40) != 0) imageVector = null
                if ((defaults and 0x80) != 0) actionLabel = null
                if ((defaults and 0x100) != 0) actionCallback = null
                // Shifting by nine lines up later slots. shifted and 0xe carries largeSubtitle's
                // bits 10 and 11 down to bits 1 and 2, and shifted and 0x70000 moves onAction's
                // bits 25 and 26 into bits 16 and 17, the slot of q2.b_2.d's sixth argument,
                // actionCallback.
                val shifted = dirty shr 9
                // The outer node gets this policy and the caller's modifier. The same
                // create-or-reuse sequence follows for the column and for the details column:
                // composer.a0, then composer.k or composer.k0 depending on composer.O, then the
                // four setters.
                val boxPolicy = G.r_2.d(alignment, false)
                val boxKeyHash = composer.P
                val boxLocals = composer.l()
                val boxModifier = l0.a_2.c(composer, modifier)
                val createNode = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(createNode)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = K0.j_2.g
                Z.b_2.i(composer, setMeasurePolicy, boxPolicy)
                val setLocals = K0.j_2.f
                Z.b_2.i(composer, setLocals, boxLocals)
                val setKeyHash = K0.j_2.i
                // The key-hash setter runs only when composer.O is true or the value from
                // composer.I differs from boxKeyHash. The other three setters always go through
                // Z.b_2.i.
                if (composer.O || composer.I() != boxKeyHash) {
                    wh.b_2.g(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier = K0.j_2.d
                Z.b_2.i(composer, setModifier, boxModifier)
                val base = l0.m.a
                val dimens = Pa.c_2.b
                val columnModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.d_2.m(base, (composer.j(dimens) as Pa.e_2).M),
                    (composer.j(dimens) as Pa.e_2).b, 0.0f, 2,
                )
                val horizontal = l0.c_2.v
                val vertical = G.k_2.c
                val columnPolicy = G.x_2.a(vertical, horizontal, composer, 48)
                val columnKeyHash = composer.P
                val columnLocals = composer.l()
                val columnContentModifier = l0.a_2.c(composer, columnModifier)
                composer.a0()
                if (composer.O) {
                    composer.k(createNode)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
                Z.b_2.i(composer, setLocals, columnLocals)
                if (composer.O || composer.I() != columnKeyHash) {
                    wh.b_2.g(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                Z.b_2.i(composer, setModifier, columnContentModifier)
                val iconModifier = androidx.compose.foundation.layout.d_2.j(base, (composer.j(dimens) as Pa.e_2).L)
                val colors = L_2.a
                // The icon is tinted with colour f of the J_2 colours at alpha 0.5. (dirty shr 3)
                // and 0xe brings icon's bits 4 and 5 down to bits 1 and 2.
                j0_2.a((dirty shr 3) and 0xe or 0x30, 0, s0.q_2.b((composer.j(colors) as J_2).f, 0.5f), composer, null, iconModifier, icon)
                val titleModifier = androidx.compose.foundation.layout.a_2.n(base, 0.0f, (composer.j(dimens) as Pa.e_2).b, 0.0f, 0.0f, 13)
                val typography = V2_2.a
                val titleStyle = (composer.j(typography) as U2_2).d
                // (dirty shr 6) and 0xe moves largeTitle's bits 7 and 8 into the first slot of
                // N2_2.b.
                N2_2.b(
                    largeTitle, titleModifier, (composer.j(colors) as J_2).f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    titleStyle, composer, (dirty shr 6) and 0xe, 0, 65528,
                )
                val subtitleStyle = (composer.j(typography) as U2_2).j
                // The subtitle uses colour f at alpha 0.6 with g1.k_2(3). The description below
                // repeats these settings with its own style.
                N2_2.b(
                    largeSubtitle, null, s0.q_2.b((composer.j(colors) as J_2).f, 0.6f), 0L, null, null, 0L, g1.k_2(3), 0L, 0,
                    false, 0, 0, subtitleStyle, composer, shifted and 0xe, 0, 65018,
                )
                val detailsModifier = androidx.compose.foundation.layout.a_2.n(base, 0.0f, (composer.j(dimens) as Pa.e_2).c, 0.0f, 0.0f, 13)
                val detailsPolicy = G.x_2.a(vertical, horizontal, composer, 48)
                val detailsKeyHash = composer.P
                val detailsLocals = composer.l()
                val detailsContentModifier = l0.a_2.c(composer, detailsModifier)
                composer.a0()
                if (composer.O) {
                    composer.k(createNode)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, setMeasurePolicy, detailsPolicy)
                Z.b_2.i(composer, setLocals, detailsLocals)
                if (composer.O || composer.I() != detailsKeyHash) {
                    wh.b_2.g(detailsKeyHash, composer, detailsKeyHash, setKeyHash)
                }
                Z.b_2.i(composer, setModifier, detailsContentModifier)
                // Each optional branch opens with its own key through composer.W and closes with
                // composer.p(false), so the calls stay paired whichever branch runs.
                if (imageVector != null) {
                    composer.W(-1666636527)
                    // (dirty shr 18) and 0xe moves image's bits 19 and 20 into the callee's first
                    // slot.
                    a.a_2.g(
                        imageVector, null, androidx.compose.foundation.layout.d_2.j(base, (composer.j(dimens) as Pa.e_2).K), composer,
                        (dirty shr 18) and 0xe or 0x30,
                    )
                    composer.p(false)
                } else {
                    composer.W(-1666399563)
                    composer.p(false)
                }
                // An empty description is treated like null and draws nothing.
                if (!descriptionText.isNullOrEmpty()) {
                    composer.W(-1666304269)
                    val descriptionModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.d_2.c(base, 1.0f), (composer.j(dimens) as Pa.e_2).a_4, 0.0f, 2,
                    )
                    val descriptionStyle = (composer.j(typography) as U2_2).k
                    // (dirty shr 15) and 0xe brings description's bits 16 and 17 into the first
                    // slot.
                    N2_2.b(
                        descriptionText, descriptionModifier, s0.q_2.b((composer.j(colors) as J_2).f, 0.6f), 0L, null, null, 0L,
                        g1.k_2(3), 0L, 0, false, 0, 0, descriptionStyle, composer, (dirty shr 15) and 0xe, 0, 65016,
                    )
                    composer.p(false)
                } else {
                    composer.W(-1665792459)
                    composer.p(false)
                }
                // The button is drawn only when there is both a callback and a non-empty label. A
                // label without a callback, or a callback without a label, draws nothing.
                if (actionCallback != null && !actionLabel.isNullOrEmpty()) {
                    composer.W(-1665699242)
                    q2.b_2.d(
                        androidx.compose.foundation.layout.d_2.n(
                            androidx.compose.foundation.layout.a_2.n(base, 0.0f, (composer.j(dimens) as Pa.e_2).a_4, 0.0f, 0.0f, 13),
                            (composer.j(dimens) as Pa.e_2).N, 0.0f, 2,
                        ),
                        0L, 0L, null, false, actionCallback, h0.d_2.e(843026032, Ac.d_2(actionLabel, 2, 0.toByte()), composer),
                        composer, shifted and 0x70000 or 0x180000, 30,
                    )
                    composer.p(false)
                } else {
                    composer.W(-1665177419)
                    composer.p(false)
                }
                // These three composer.p(true) calls match the three nodes opened above, closing
                // the innermost first.
                composer.p(true)
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                // alignment and the four other locals hold the defaults when the drawing branch
                // ran with those bits set, and the passed values when it was skipped.
                scope.d = Ba.a_2(
                    modifier, icon, largeTitle, largeSubtitle, alignment, descriptionText, imageVector, actionLabel,
                    actionCallback, changed, defaults,
                )
            }
        }

        // Maps the screen state to the view state for pc.o_2.a, keeps two derived callbacks
        // between calls through composer.I and composer.h0, and passes the remaining arguments
        // through.
        @JvmStatic
        fun showPodcastScreen(
            state: x9.h_2,
            eventHandler: Zg.d_2,
            stateEventFlow: Flow<*>,
            navigateToPlayer: Zg.a_2,
            navigateToPodcast: Zg.d_2,
            navigateToLogin: Zg.a_2,
            onBackPressed: Zg.a_2,
            composer: Z.n_2,
            changed: Int,
        ) {
            composer.Y(1164770953)
            // The second slot is filled from composer.g(false) for a constant false. As a result
            // eight slots are used for seven arguments, and eventHandler lands in bits 7 to 9.
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.g(false)) 32 else 16) or
                (if (composer.h(eventHandler)) 256 else 128) or (if (composer.h(stateEventFlow)) 2048 else 1024) or
                (if (composer.h(navigateToPlayer)) 16384 else 8192) or (if (composer.h(navigateToPodcast)) 131072 else 65536) or
                (if (composer.h(navigateToLogin)) 1048576 else 524288) or (if (composer.h(onBackPressed)) 8388608 else 4194304)
            // Uses the same skip test as the other functions, over eight slots: 0x492493 compared
            // with 0x492492 (4793490).
            if (composer.N(dirty and 1, (0x492493 and dirty) != 4793490)) {
                // An x9.a_2 state becomes pc.p_2, built from its fields b, a, c, d and e plus
                // false. The object x9.c_2.a becomes pc.q_2.a, and x9.d_2 becomes pc.r_2 of its a.
                // Any other state throws Lg.h_2.
                val isLoaded = state is x9.a_2
                val viewState: pc.n_2
                if (isLoaded) {
                    val loaded = state as x9.a_2
                    viewState = pc.p_2(loaded.b, loaded.a, loaded.c, loaded.d, loaded.e, false)
                } else if (state == x9.c_2.a) {
                    viewState = pc.q_2.a
                } else {
                    if (state !is x9.d_2) {
                        throw Lg.h_2()
                    }
                    viewState = pc.r_2(state.a)
                }
                // selection stays null for every state that is not x9.a_2.
                var selection: z9.c_2? = null
                val loadedState = if (isLoaded) state as x9.a_2 else null
                if (loadedState != null) {
                    selection = loadedState.g
                }
                // hasItems needs a loaded state whose f is a non-empty Collection. If f is not a
                // Collection, the cast throws ClassCastException.
                val hasItems = isLoaded && !((state as x9.a_2).f as Collection<*>).isEmpty()
                // (dirty and 0x380) == 256 holds when composer.h(eventHandler) returned true and
                // changed added no other bits in that slot.
                val eventHandlerChanged = (dirty and 0x380) == 256
                var rememberedEvent = composer.I()
                val empty = Z.k_2.a
                // The value from composer.I is reused unless eventHandler changed or the value
                // equals Z.k_2.a. In either case a new Cc.c_2 wrapping eventHandler is built and
                // passed to composer.h0.
                if (eventHandlerChanged || rememberedEvent == empty) {
                    rememberedEvent = Cc.c_2(1, eventHandler)
                    composer.h0(rememberedEvent)
                }
                val onEvent = rememberedEvent as Zg.d_2
                val content = h0.d_2.e(-927554516, Ca.a_2(2, state, eventHandler), composer)
                // This callback is rebuilt when composer.h(state) is true or when
                // navigateToPodcast's slot, bits 16 to 18, equals 131072.
                val podcastChanged = composer.h(state) or ((dirty and 0x70000) == 131072)
                var rememberedPodcast = composer.I()
                if (podcastChanged || rememberedPodcast == empty) {
                    rememberedPodcast = Bc.d_2(2, state, navigateToPodcast)
                    composer.h0(rememberedPodcast)
                }
                val onPodcast = rememberedPodcast as Zg.f_2
                // The shifts move each slot to the callee's parameter order. For example,
                // stateEventFlow's bits 10 to 12 move by six to bits 16 to 18 (the sixth
                // parameter), and onBackPressed's bits 22 to 24 move by three to bits 25 to 27.
                // 0x30000000 adds fixed bits in the slot of the content argument.
                val shiftedBy6 = dirty shl 6
                val shiftedBy3 = dirty shl 3
                pc.o_2.a(
                    viewState, selection, hasItems, false, onEvent, stateEventFlow, navigateToPlayer, navigateToLogin,
                    onBackPressed, content, onPodcast, null, composer,
                    shiftedBy6 and 0x380000 or (shiftedBy6 and 0x70000 or 0x30000000) or (0x1c00000 and shiftedBy3) or (shiftedBy3 and 0xe000000),
                    0, 2056,
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Bc.n_2(
                    state, eventHandler, stateEventFlow, navigateToPlayer, navigateToPodcast, navigateToLogin,
                    onBackPressed, changed,
                )
            }
        }

        // Upper-cased, dimmed section title.
        @JvmStatic
        fun sectionHeader(text: String, modifier: l0.m?, composer: Z.n_2, changed: Int) {
            // The modifier slot is always marked with 0x30 and not checked. The skip test, 0x13
            // against 0x12, therefore looks only at bit 0 and the slot for text.
            composer.Y(1903529478)
            val dirty = changed or (if (composer.f(text)) 4 else 2) or 0x30
            val usedModifier: l0.m?
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                // The drawn header builds on l0.m.a, and that same value goes to scope.d. On the
                // skip branch the caller's modifier is passed on instead.
                usedModifier = l0.m.a
                val padded = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.a_2.m(usedModifier, 0.0f, Mc.a_2.b, 1),
                    (composer.j(Pa.c_2.b) as Pa.e_2).b, 0.0f, 0.0f, 0.0f, 14,
                )
                // The style copies typography style l with colour f at alpha 0.6. Because of that,
                // N2_2.b receives 0L as its colour.
                val style = V0.L_2.a(
                    (composer.j(V2_2.a) as U2_2).l, s0.q_2.b((composer.j(L_2.a) as J_2).f, 0.6f), 0L, null, null, 0L, 0,
                    0L, null, 16777214,
                )
                val upperText = text.uppercase(Locale.ROOT)
                N2_2.b(upperText, padded, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65532)
            } else {
                composer.Q()
                usedModifier = modifier
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Bc.d_2(changed, 8, text, usedModifier)
            }
        }

        @JvmStatic
        fun cardContainer(modifier: l0.p_2?, containerColor: Long, content: h0.c_2, composer: Z.n_2, changed: Int) {
            // containerColor is checked through composer.e, the overload used for the Long. The
            // skip test is 0x93 against 0x92 over three slots.
            composer.Y(1223540867)
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.e(containerColor)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(content)) 256 else 128
            }
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                // (dirty shr 3) and 0xe hands containerColor's slot bits to t1_2.k. modifier and
                // content reach the body only through the lambda built by Ca.a_2.
                t1_2.c(
                    null, (composer.j(I1_2.a) as H1_2).d, t1_2.k(containerColor, composer, (dirty shr 3) and 0xe),
                    t1_2.l(62, Mc.a_2.a), h0.d_2.e(432305489, Ca.a_2(4, modifier, content), composer), composer, 196608, 17,
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Ka.a_2(modifier, containerColor, content, changed)
            }
        }

        // Start goes into the high 32 bits, end into the low 32 bits.
        @JvmStatic
        fun packTextRange(start: Int, end: Int): Long {
            // A negative start or end calls b1.a_2.a with both values in the message before
            // packing.
            if (start < 0 || end < 0) b1.a_2.a("start and end cannot be negative. [start: $start, end: $end]")
            // Masking end to 32 bits stops a negative end from sign-extending into start's half.
            // For example, start 3 and end 7 give (3 shl 32) or 7 = 12884901895.
            return (end.toLong() and 4294967295L) or (start.toLong() shl 32)
        }

        // Converts the fixed hex string into 16 bytes.
        @JvmStatic
        fun parseHexBytes(): ByteArray {
            // Each output byte comes from two consecutive characters of the fixed 32-character
            // string, high digit first.
            val bytes = ByteArray(16)
            for (index in 0 until 16) {
                val offset = index * 2
                var firstChar = "386E3AC0000C0A080123456789ABCDEF"[offset].code
                var secondChar = "386E3AC0000C0A080123456789ABCDEF"[offset + 1].code
                // Digits 0 to 9 (codes 48 to 57) lose 48, and upper-case A to F (codes 65 to 70)
                // lose 55 to give 10 to 15. Any other character, lower-case letters included,
                // keeps its raw code.
                if (firstChar in 48..57) {
                    firstChar -= 48
                } else if (firstChar in 65..70) {
                    firstChar -= 55
                }
                if (secondChar in 48..57) {
                    secondChar -= 48
                } else if (secondChar in 65..70) {
                    secondChar -= 55
                }
                // For example, the pair 7F gives (7 shl 4) + 15 = 127. toByte keeps the low eight
                // bits, so results of 128 and above become negative bytes.
                bytes[index] = ((firstChar shl 4) + secondChar).toByte()
            }
            return bytes
        }

        // Compares size elements, starting at startIndex, with other using equals, and returns
        // false first when the sizes differ. If startIndex + size runs past the array, the call
        // throws.
        @JvmStatic
        inline fun Array<Any?>.matchesSublist(startIndex: Int, size: Int, other: List<*>): Boolean {
            if (size != other.size) return false
            for (index in 0 until size) if (this[startIndex + index] != other[index]) return false
            return true
        }

        @JvmStatic
        fun arrayToString(array: Array<Any?>, offset: Int, length: Int, owner: Mg.f_2): String {
            // Sets the initial capacity to three characters per element plus two for the brackets;
            // the builder grows when more is needed.
            val sb = StringBuilder(length * 3 + 2)
            sb.append("[")
            for (index in 0 until length) {
                if (index > 0) sb.append(", ")
                val element = array[offset + index]
                // The identity check against owner prints a marker instead of calling toString on
                // a collection that contains itself, which would otherwise recurse without end.
                if (element === owner) {
                    sb.append("(this Collection)")
                } else {
                    // append(Any?) writes a null element as the text null.
                    sb.append(element)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        // Replaces an identical exclusive span on the same range instead of stacking it.
        @JvmStatic
        fun SpannableStringBuilder.setUniqueSpan(span: Any, start: Int, end: Int) {
            // getSpans returns every span of span's class that touches start to end, whether or
            // not it equals span.
            for (spanToRemove in getSpans(start, end, span.javaClass)) {
                // Only spans with exactly this range and the SPAN_EXCLUSIVE_EXCLUSIVE flag are
                // removed. Spans of the class that merely overlap, or that use other flags, stay.
                if (getSpanStart(spanToRemove) == start && getSpanEnd(spanToRemove) == end && getSpanFlags(spanToRemove) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    removeSpan(spanToRemove)
                }
            }
            setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun applyWidgetTheme(context: Context, views: RemoteViews) {
            // The single isDark result selects every resource pair below, so the background, both
            // text colours and the accent always come from the same variant.
            val isDark = hc.m.b(context)
            // Logs the dark flag and the value from hc.m.a before any view changes.
            si.a_2.a.a("WidgetThemeApplier isDark=%s skin=%s", arrayOf<Any?>(isDark, hc.m.a(context)))
            views.setInt(
                2131296949,
                "setBackgroundResource",
                if (isDark) 2131165886 else 2131165887)

            val primary = A1.h_2.getColor(
                context,
                if (isDark) 2131034913 else 2131034914)
            val sub = A1.h_2.getColor(
                context,
                if (isDark) 2131034916 else 2131034917)
            val accent = A1.h_2.getColor(
                context,
                if (isDark) 2131034910 else 2131034911)
            views.setTextColor(2131296831, primary)
            views.setTextColor(2131296828, sub)
            // The same accent colour is set as the colour filter on three views.
            views.setInt(2131296397, "setColorFilter", accent)
            views.setInt(2131296396, "setColorFilter", accent)
            views.setInt(2131296395, "setColorFilter", accent)
        }

        // Unpacks the range in packTextRange's layout and clamps each end into 0..textLength
        // separately. Nothing enforces start <= end.
        @JvmStatic
        fun coerceRange(textLength: Int, range: Long): Long {
            val start = (range shr 32).toInt()
            var newStart = if (start < 0) 0 else start
            if (newStart > textLength) newStart = textLength
            val end = (4294967295L and range).toInt()
            var newEnd = if (end >= 0) end else 0
            if (newEnd > textLength) newEnd = textLength
            // The original Long is returned when nothing changed. For example, with textLength 5,
            // start 2 and end 9, end becomes 5 and a new packed value for 2 and 5 is returned; a
            // start of -1 becomes 0.
            return if (newStart == start && newEnd == end) range else packTextRange(newStart, newEnd)
        }

        // Configures a database builder from configuration, checks it, creates WorkDatabase's
        // implementation by reflection and wires migrations, specs and converters into it. It then
        // builds trackers, a processor and schedulers around the database.
        @JvmStatic
        fun buildWorkDatabase(context: Context, configuration: u4.a_2): q_2 {
            val executorService = configuration.c
            // taskExecutor wraps configuration.c, and its a becomes the builder's query executor
            // in f.
            val taskExecutor = F4.b_2(executorService)
            val applicationContext = context.applicationContext
            val serialExecutor = taskExecutor.a
            // When the test flag resource is true, the builder gets a null name and i = true,
            // which is later read as allowMainThreadQueries.
            val useTestConfiguration = context.resources.getBoolean(R.bool.workmanager_test_configuration)
            val clock = configuration.d
            val builder: V3.r_2
            if (useTestConfiguration) {
                builder = V3.r_2(applicationContext, null)
                builder.i = true
            } else {
                if ("androidx.work.workdb".isBlank()) {
                    throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                }
                builder = V3.r_2(applicationContext, "androidx.work.workdb")
                // builder.h is later used as openHelperFactory. In the test branch it stays unset,
                // and vd.r_2 is used there instead.
                builder.h = a8.b_2(applicationContext, 20)
            }
            builder.f = serialExecutor
            // The callback receives configuration.d and is added to builder.c, which reaches the
            // config as its callback list.
            val callback = a_2(clock)
            val callbacks = builder.c
            callbacks.add(callback)
            // Objects are registered through builder.a in a fixed order. The e_2 entries each take
            // the application context.
            builder.a(c_2.h)
            builder.a(e_2(applicationContext, 2, 3))
            builder.a(c_2.i)
            builder.a(c_2.j)
            builder.a(e_2(applicationContext, 5, 6))
            builder.a(c_2.k)
            builder.a(c_2.l)
            builder.a(c_2.m_2)
            builder.a(e_2(applicationContext))
            builder.a(e_2(applicationContext, 10, 11))
            builder.a(c_2.d)
            builder.a(c_2.e)
            builder.a(c_2.f)
            builder.a(c_2.g)
            builder.a(e_2(applicationContext, 21, 22))
            // k and l are read back below as requireMigration = false and
            // allowDestructiveMigration = true.
            builder.k = false
            builder.l = true
            val queryExecutor = builder.f
            // The executor fallback works as follows. When neither f nor g is set, both get
            // r.a_2.n. When only f is set, g gets the same executor. When only g is set, it is
            // copied into f. f was assigned from taskExecutor.a above, so the first branch runs
            // only if that value is null.
            if (queryExecutor == null && builder.g == null) {
                val ioExecutor = r.a_2.n
                builder.g = ioExecutor
                builder.f = ioExecutor
            } else if (queryExecutor != null && builder.g == null) {
                builder.g = queryExecutor
            } else if (queryExecutor == null) {
                builder.f = builder.g
            }
            // A start version that appears in both p and o throws, because both cannot apply to
            // the same version.
            val migrationsNotRequiredFrom = builder.p
            val migrationVersions = builder.o
            if (migrationsNotRequiredFrom != null) {
                for (number in migrationsNotRequiredFrom as HashSet<Number>) {
                    val version = number.toInt()
                    if (migrationVersions.contains(version)) {
                        throw IllegalArgumentException(
                            ("Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version").toString()
                        )
                    }
                }
            }
            val openHelperFactory: a4.d_2 = builder.h ?: vd.r_2()
            // Any positive m throws here; the message depends only on whether b is set.
            if (builder.m > 0L) {
                if (builder.b != null) {
                    throw IllegalArgumentException("Required value was null.")
                }
                throw IllegalArgumentException("Cannot create auto-closing database for an in-memory database.")
            }
            val allowMainThreadQueries = builder.i
            var journalMode = builder.j
            // A journalMode of 0 throws NullPointerException. A value of 1 resolves to 3 when an
            // ActivityManager is available and reports a device that is not low-RAM, and to 2
            // otherwise.
            if (journalMode == 0) {
                throw NullPointerException()
            }
            val builderContext = builder.a
            if (journalMode == 1) {
                var activityManager: ActivityManager? = null
                val systemService = builderContext.getSystemService(Context.ACTIVITY_SERVICE)
                if (systemService is ActivityManager) {
                    activityManager = systemService
                }
                journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
            }
            val queryExec = builder.f ?: throw IllegalArgumentException("Required value was null.")
            val transactionExec = builder.g ?: throw IllegalArgumentException("Required value was null.")
            val requireMigration = builder.k
            val allowDestructiveMigration = builder.l
            val typeConverters = builder.d
            val autoMigrationSpecs = builder.e
            val databaseName = builder.b
            val migrationContainer = builder.n
            val config = V3.f_2(
                builderContext, databaseName, openHelperFactory, migrationContainer, callbacks, allowMainThreadQueries,
                journalMode, queryExec, transactionExec, requireMigration, allowDestructiveMigration, migrationVersions,
                typeConverters, autoMigrationSpecs,
            )
            // The implementation name is the canonical name with the package stripped, dots turned
            // into underscores and _Impl appended, then prefixed with the package again. For
            // example, WorkDatabase in androidx.work.impl resolves to
            // androidx.work.impl.WorkDatabase_Impl, and a nested Outer.Inner would become
            // Outer_Inner_Impl.
            val databasePackage = WorkDatabase::class.java.getPackage()!!
            val fullPackage = databasePackage.name
            var canonicalName = WorkDatabase::class.java.canonicalName!!
            if (fullPackage.length != 0) {
                canonicalName = canonicalName.substring(fullPackage.length + 1)
            }
            val implName = canonicalName.replace('.', '_') + "_Impl"
            // The class is loaded with WorkDatabase's class loader and created through its
            // no-argument constructor. Each of the three caught reflective failures becomes a
            // RuntimeException naming WorkDatabase.
            val implementation: Any = try {
                val implClass = Class.forName(
                    if (fullPackage.length == 0) implName else "$fullPackage.$implName",
                    true,
                    WorkDatabase::class.java.classLoader,
                )
                implClass.getDeclaredConstructor().newInstance()
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("Cannot find implementation for ${WorkDatabase::class.java.canonicalName}. $implName does not exist")
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot access the constructor ${WorkDatabase::class.java.canonicalName}")
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to create an instance of ${WorkDatabase::class.java.canonicalName}")
            }
            val database = implementation as WorkDatabase
            database.d = database.e(config)
            val requiredSpecs = database.i()
            val usedSpecs = BitSet()
            val specMap = database.h
            val providedSpecs = config.n
            // Each required spec class is matched to the last provided instance assignable to it,
            // searching from the end of the list, and a missing spec throws. The BitSet records
            // which provided specs were used, and any unused one throws in the next loop, so the
            // provided and required sets must correspond exactly.
            for (spec in requiredSpecs as Set<Class<*>>) {
                var foundIndex = -1
                for (index in providedSpecs.size - 1 downTo 0) {
                    if (spec.isAssignableFrom(providedSpecs[index].javaClass)) {
                        usedSpecs.set(index)
                        foundIndex = index
                        break
                    }
                }
                if (foundIndex < 0) {
                    throw IllegalArgumentException(
                        ("A required auto migration spec (" + spec.canonicalName + ") is missing in the database configuration.").toString()
                    )
                }
                specMap.put(spec, providedSpecs[foundIndex])
            }
            for (index in providedSpecs.size - 1 downTo 0) {
                if (!usedSpecs.get(index)) {
                    throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                }
            }
            // Migrations from database.g are added only when container.a holds no entry for the
            // same startVersion and end version b, so migrations already registered take
            // precedence.
            for (migration in database.g(specMap) as List<W3.a_2>) {
                val startVersion = migration.a
                val container = config.d
                val migrations = container.a
                val exists = if (migrations.containsKey(startVersion)) {
                    val targets = (migrations.get(startVersion) as Map<*, *>?) ?: Mg.w_2.a
                    targets.containsKey(migration.b)
                } else {
                    false
                }
                if (!exists) {
                    container.a(migration)
                }
            }
            val copyHelper = WorkDatabase.q(V3.x_2::class.java, database.h()) as V3.x_2?
            val autoCloserHelper = WorkDatabase.q(V3.a_2::class.java, database.h()) as V3.a_2?
            val writeAheadLogging = config.g == 3
            // Write-ahead logging is enabled only when config.g equals 3 and is disabled for every
            // other value.
            database.h().setWriteAheadLoggingEnabled(writeAheadLogging)
            database.g = config.e
            database.b = config.h
            val transactionExecutor = config.i
            database.c = E4.k_2(transactionExecutor)
            database.f = config.f
            val converterMap = database.j()
            val usedConverters = BitSet()
            val providedConverters = config.m
            // Type converters follow the same rule as the specs. Each required converter class
            // takes the last assignable provided instance, which is recorded in database.l, and a
            // missing converter or an unused provided one throws.
            for (entry in converterMap.entries as Set<Map.Entry<*, *>>) {
                val key = entry.key as Class<*>
                for (converter in entry.value as List<Class<*>>) {
                    var foundIndex = -1
                    for (index in providedConverters.size - 1 downTo 0) {
                        if (converter.isAssignableFrom(providedConverters[index].javaClass)) {
                            usedConverters.set(index)
                            foundIndex = index
                            break
                        }
                    }
                    if (foundIndex < 0) {
                        throw IllegalArgumentException(
                            ("A required type converter (" + converter + ") for " + key.canonicalName + " is missing in the database configuration.").toString()
                        )
                    }
                    database.l.put(converter, providedConverters[foundIndex])
                }
            }
            for (index in providedConverters.size - 1 downTo 0) {
                if (!usedConverters.get(index)) {
                    throw IllegalArgumentException(
                        "Unexpected type converter " + providedConverters[index] + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                    )
                }
            }
            val trackersContext = context.applicationContext
            // The order here follows the argument dependencies. The processor needs the database,
            // and the schedulers need the database, trackers and processor.
            val trackers = B4.m(trackersContext, taskExecutor)
            val processor = d_2(context.applicationContext, configuration, taskExecutor, database)
            val schedulers = r_2.a.b(context, configuration, taskExecutor, database, trackers, processor) as List<*>
            // Every part shares context.applicationContext, configuration and the single
            // taskExecutor built at the start.
            return q_2(context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers)
        }

        @JvmStatic
        fun I3.o_2?.stopQuietly() {
            // A null receiver does nothing. A RemoteException from g is swallowed, while any other
            // exception still propagates.
            this?.run {
                try {
                    g()
                } catch (e: RemoteException) {
                }
            }
        }

        // Reuses the given or the last cached instance when all inputs still match.
        @JvmStatic
        fun cacheTextStyle(
            existing: S.b_2?,
            layoutDirection: h1.m,
            style: V0.L_2,
            density: h1.c_2,
            fontFamilyResolver: Z0.h_2,
        ): S.b_2 {
            // A candidate matches when layoutDirection and fontFamilyResolver are the same objects
            // as its own, the style resolved by xh.d_2.r equals its d, and density.a() equals its
            // stored density; font scale is not compared. existing is tried first, then the shared
            // S.b_2.h.
            if (existing != null && layoutDirection === existing.c && xh.d_2.r(style, layoutDirection) == existing.d &&
                density.a() == (existing.f as h1.d_2).a &&
                fontFamilyResolver === existing.g) return existing
            val cached = S.b_2.h
            if (cached != null && layoutDirection === cached.c && xh.d_2.r(style, layoutDirection) == cached.d &&
                density.a() == (cached.f as h1.d_2).a &&
                fontFamilyResolver === cached.g) return cached
            // On a miss, a new instance with a fresh h1.d_2 built from the density and font scale
            // replaces S.b_2.h, so the shared slot always holds the most recent creation.
            val mergedStyle = xh.d_2.r(style, layoutDirection)
            val densityValue = density.a()
            val fontScale = density.W()
            val newDensity = h1.d_2(densityValue, fontScale)
            return S.b_2(layoutDirection, mergedStyle, newDensity, fontFamilyResolver).also { S.b_2.h = it }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readValue(type: Byte, input: DataInputStream): Serializable? {
            // Reverses writeValue's tags: 0 gives null, 1 to 7 give one scalar, and 8 to 14 give a
            // length int followed by that many elements in a boxed Array. An unknown tag throws
            // IllegalStateException, and a stream that ends early makes the DataInputStream read
            // throw EOFException.
            return when (type.toInt()) {
                0 -> null
                1 -> input.readBoolean()
                2 -> input.readByte()
                3 -> input.readInt()
                4 -> input.readLong()
                5 -> input.readFloat()
                6 -> input.readDouble()
                7 -> input.readUTF()
                // Scalar arrays come back with the defaults that writeValue stored, so null
                // elements written into them do not return as null.
                8 -> Array(input.readInt()) { input.readBoolean() }
                9 -> Array(input.readInt()) { input.readByte() }
                10 -> Array(input.readInt()) { input.readInt() }
                11 -> Array(input.readInt()) { input.readLong() }
                12 -> Array(input.readInt()) { input.readFloat() }
                13 -> Array(input.readInt()) { input.readDouble() }
                // The marker text comes back as null, which restores null elements in string
                // arrays.
                14 -> Array(input.readInt()) { input.readUTF().takeIf { str -> str != "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d" } }
                else -> throw IllegalStateException("Unsupported type ${type.toInt()}")
            }
        }

        @JvmStatic
        fun infoOfflineIcon(): y0.f_2 {
            // Returns the cached vector once it has been built. The first call builds a 141 by 141
            // image vector with one filled path and stores it in cachedInfoOffline.
            val cached = cachedInfoOffline
            if (cached != null) {
                return cached
            }
            val builder = y0.e_2("InfoOffline", 141.0f, 141.0f, 141.0f, 141.0f, 0L, 0, false, 224)
            val fill = s0.K_2(s0.m.d(4294967295L))
            val path = com.google.android.gms.internal.atv_ads_framework.a_2.f(16.529f, 70.844f)
            path.c(16.529f, 40.946f, 40.844f, 16.631f, 70.743f, 16.631f)
            path.c(100.642f, 16.631f, 124.956f, 40.946f, 124.956f, 70.844f)
            path.c(124.956f, 100.743f, 100.642f, 125.058f, 70.743f, 125.058f)
            path.c(40.844f, 125.058f, 16.529f, 100.743f, 16.529f, 70.844f)
            path.b()
            path.k(24.661f, 70.844f)
            path.c(24.661f, 96.243f, 45.344f, 116.926f, 70.743f, 116.926f)
            path.c(96.142f, 116.926f, 116.824f, 96.243f, 116.824f, 70.844f)
            path.c(116.824f, 45.445f, 96.142f, 24.763f, 70.743f, 24.763f)
            path.c(45.344f, 24.763f, 24.661f, 45.445f, 24.661f, 70.844f)
            path.b()
            path.k(74.81f, 41.025f)
            path.m(86.944f)
            path.i(90.912f, 70.843f)
            path.i(96.658f, 76.59f)
            path.i(75.542f, 97.706f)
            path.c(74.214f, 99.034f, 72.479f, 99.684f, 70.744f, 99.684f)
            path.c(69.009f, 99.684f, 67.274f, 99.034f, 65.946f, 97.706f)
            path.i(44.83f, 76.59f)
            path.i(50.577f, 70.843f)
            path.i(66.678f, 86.944f)
            path.m(41.025f)
            path.h(74.81f)
            path.b()
            // The three subpaths above, each ended by path.b(), are added as one path with alpha
            // 0.2 for the fill and for the stroke argument.
            y0.e_2.b(builder, path.a, 1, fill, 0.2f, null, 0.2f, 0.0f, 0, 0, 4.0f)
            return builder.c().also { cachedInfoOffline = it }
        }

        @JvmStatic
        fun pauseIcon(): y0.f_2 {
            // Caches in cachedPause in the same way as infoOfflineIcon. Each bar is a separate
            // path with its own fill object, the right bar is added first, and the two bars differ
            // only in their x coordinates.
            val cached = cachedPause
            if (cached != null) {
                return cached
            }
            val builder = y0.e_2("Pause", 161.0f, 161.0f, 161.0f, 161.0f, 0L, 0, false, 224)
            val rightFill = s0.K_2(s0.m.d(4294967295L))
            val rightBar = i2_2.b(94.594f, 37.762f, 111.11f, 37.762f)
            rightBar.a(4.0f, 4.0f, 115.11f, 41.762f)
            rightBar.i(115.11f, 119.326f)
            rightBar.a(4.0f, 4.0f, 111.11f, 123.326f)
            rightBar.i(94.594f, 123.326f)
            rightBar.a(4.0f, 4.0f, 90.594f, 119.326f)
            rightBar.i(90.594f, 41.762f)
            rightBar.a(4.0f, 4.0f, 94.594f, 37.762f)
            rightBar.b()
            y0.e_2.b(builder, rightBar.a, 0, rightFill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
            val leftFill = s0.K_2(s0.m.d(4294967295L))
            val leftBar = i2_2.b(49.895f, 37.762f, 66.411f, 37.762f)
            leftBar.a(4.0f, 4.0f, 70.411f, 41.762f)
            leftBar.i(70.411f, 119.326f)
            leftBar.a(4.0f, 4.0f, 66.411f, 123.326f)
            leftBar.i(49.895f, 123.326f)
            leftBar.a(4.0f, 4.0f, 45.895f, 119.326f)
            leftBar.i(45.895f, 41.762f)
            leftBar.a(4.0f, 4.0f, 49.895f, 37.762f)
            leftBar.b()
            y0.e_2.b(builder, leftBar.a, 0, leftFill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
            return builder.c().also { cachedPause = it }
        }

        // Uses the paragraph-level direction when a neighbouring offset shares the same line.
        @JvmStatic
        fun textDirectionAt(layoutResult: V0.H_2, offset: Int): g1.j_2 {
            val layoutInput = layoutResult.a
            // With empty text there is no line to test, so g(offset) is used directly.
            if (layoutInput.a.b.length != 0) {
                val multiParagraph = layoutResult.b
                val line = multiParagraph.d(offset)
                // The previous offset is checked only when offset is not 0, and the next only when
                // offset is not at the text end, which keeps both lookups inside the text. For
                // example, with text length 10 and offset 10, only offset 9 is compared.
                if (offset != 0 && line == multiParagraph.d(offset - 1) ||
                    offset != layoutInput.a.b.length && line == multiParagraph.d(offset + 1)
                ) {
                    return layoutResult.a(offset)
                }
            }
            return layoutResult.g(offset)
        }

        @JvmStatic
        fun String.isLocalUri(): Boolean =
            startsWith("asset:///", true) || startsWith("content://", true) || startsWith("file://", true)

        @JvmStatic
        fun Byte.isNotContinuationByte(): Boolean {
            // The result is true when the signed byte is at least -64, meaning 0x00 to 0x7F or
            // 0xC0 and up. UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes,
            // so they return false. For example, 0xBF is -65 and gives false, while 0xC3 is -61
            // and gives true.
            return compareTo(-65) > 0
        }

        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            // The types accepted are DASH 20, START 21, END 22, CONNECTOR 23 and OTHER 24
            // punctuation, plus INITIAL_QUOTE 29 and FINAL_QUOTE 30. For example, ( is type 21 and
            // returns true, while $ is a currency symbol and returns false.
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun createLazy(mode: Lg.k_2, initializer: Zg.a_2): Lg.j_2 {
            // Dispatches on the enum's ordinal. 0 builds Lg.r_2; 1 and 2 build Lg.q_2 and Lg.H_2
            // with a set to the initializer and b to Lg.C_2.a. Any further ordinal throws Lg.h_2.
            return when (mode.ordinal) {
                0 -> Lg.r_2(initializer)
                1 -> Lg.q_2().apply {
                    a = initializer
                    b = Lg.C_2.a
                }
                2 -> Lg.H_2().apply {
                    a = initializer
                    b = Lg.C_2.a
                }
                else -> throw Lg.h_2()
            }
        }

        @JvmStatic
        fun createSynchronizedLazy(initializer: Zg.a_2): Lg.r_2 {
            // Produces the same type that createLazy picks for ordinal 0.
            return Lg.r_2(initializer)
        }

        @JvmStatic
        fun scaleAlpha(color: Long, factor: Float): Long {
            // A NaN factor or a factor of 1 or more leaves the colour untouched. Otherwise the
            // current alpha from s0.q_2.d is multiplied by the factor; for example, alpha 0.8 with
            // factor 0.5 gives 0.4.
            return if (!factor.isNaN() && !(factor >= 1.0f)) s0.q_2.b(color, s0.q_2.d(color) * factor) else color
        }
    }
}
