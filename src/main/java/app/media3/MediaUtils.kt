/*
 * Gathers standalone helpers in the companion of an abstract class whose instance side only
 * declares event, playback, mute and lifecycle hooks for subclasses. A few helpers depend on each
 * other: extractMediaId delegates to splitMediaId, the position-index checks build their messages
 * with formatIndexError, setViewValue clamps colour channels with clampToByte, and
 * traverseSemanticsNodes rounds bounds with toIntRect. The mutable state shared across calls is
 * the two nullable icon fields, of which createDownloadIcon fills downloadIcon on its first call.
 * Each composable function follows one sequence: build a dirty mask from changed, let N decide
 * between running the body and skipping with Q, emit nested layouts, then store a restart object
 * in the scope returned by r(). TopSection chooses between TitleSubtitleRow and ActionButtonRow by
 * window width class.
 */
package app.media3

import A.u_2
import C.t0_2
import G.A_2
import G.j0_2
import G.k0_2
import G.o0_2
import G.x_2
import I0.f0_2
import J.p_2
import L0.Q_2
import L0.u0_2
import S0.h_2
import S0.i_2
import V.J_2
import V.N2_2
import V.U2_2
import V.V2_2
import V.i2_2
import V0.L_2
import Z.n_2
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import click.SpanClickHandler
import cover.CoverImageContent
import d2.b_2
import gh.B_2
import header.ActionButtonRowRestart
import header.HeaderButtonContent
import header.TitleSubtitleRowRestart
import header.TopSectionRestart
import hex.l_2
import image.RemoteImages
import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import m0.d_2
import m0.k_2
import mapper.toTrackModel
import markup.TextSpan
import miniplayer.MiniPlayerAnimatedContent
import miniplayer.MiniPlayerState
import miniplayer.ThemedContentBlock
import model.PlaylistModel
import ph.E_2
import player.MiniPlayerContentRestart
import app.ui.util3.g_2
import r0.c_2
import remote.RemotePlaylist
import richtext.ClickableSpanTextRestart
import s0.K_2
import s0.q_2
import theme.Dimens
import theme.LocalDimens
import theme.LocalWindowSizeClass
import y0.e_2
import y0.f_2

public abstract class MediaUtils {

    companion object {
        @JvmField
        var placeholderIcon: f_2? = null

        /**
         * Lazily filled cache for createDownloadIcon. It stays null until the first call and then
         * holds that built vector for as long as the class is loaded.
         */
        @JvmField
        var downloadIcon: f_2? = null

        /**
         * Splits an id at the index that l_2.m0 returns for the "|" separator. Null comes back
         * when that index is -1, 0 or the last position, so a returned pair never has an empty
         * half. Tracing "ab|c" with an index of 2 gives ("ab", "c"), while "|c" and "ab|" give
         * null.
         */
        @JvmStatic
        public fun splitMediaId(mediaId: String): Pair<String, String>? {
            val index = l_2.m0(6, mediaId, "|")
            return if (index == -1 || index == 0 || index == mediaId.length - 1) {
                null
            } else {
                val substring = mediaId.substring(0, index)
                val substring2 = mediaId.substring(index + 1)
                Pair(substring, substring2)
            }
        }

        /**
         * Falls back to the whole id when splitMediaId rejects it, so an id without a usable
         * separator passes through unchanged; "ab|c" yields "c".
         */
        @JvmStatic
        public fun extractMediaId(mediaId: String): String {
            return splitMediaId(mediaId = mediaId)?.second ?: mediaId
        }

        /**
         * Maps protocol names in the form used by Java's SSL APIs onto E_2 constants. Matching is
         * exact and case-sensitive, so any other string, such as "tlsv1.2" or an empty name,
         * throws IllegalArgumentException with the name appended to the message.
         */
        @JvmStatic
        public fun parseTlsVersion(javaName: String): E_2 {
            return when (javaName) {
                "SSLv3" -> E_2.SSL_3_0

                "TLSv1" -> E_2.TLS_1_0

                "TLSv1.1" -> E_2.TLS_1_1

                "TLSv1.2" -> E_2.TLS_1_2

                "TLSv1.3" -> E_2.TLS_1_3

                else -> throw IllegalArgumentException("Unexpected TLS version: ".plus(javaName))
            }
        }

        /**
         * Treats value as nanoseconds, picks a unit by magnitude, rounds to the nearest whole unit
         * and right-aligns the text to six characters. Positive values add half a unit before the
         * integer division and negative values subtract it. Division truncates toward zero, so
         * without this step rounding would not be symmetric around zero.
         */
        @JvmStatic
        public fun formatDuration(value: Long): String {
            // Each threshold sits half a unit below the next unit, so a value that would round up
            // to 1000 of the smaller unit is shown in the larger one. 999_499 gives (999_499 +
            // 500) / 1000 = 999 µs, while 999_500 falls into the ms branch as (999_500 + 500_000)
            // / 1_000_000 = 1.
            val timeUnitString = when {
                value <= -999500000L -> {
                    // For -1_500_000_000 this is -2_000_000_000 / 1_000_000_000 = -2. Dividing
                    // without subtracting first would truncate to -1.
                    val valueMs = (value - 500000000) / 1000000000
                    R5.a_2.h(valueMs, " s ", StringBuilder())
                }
                value <= -999500L -> {
                    val valueMs = (value - 500000) / 1000000
                    R5.a_2.h(valueMs, " ms", StringBuilder())
                }
                // Zero lands here and becomes (0 - 500) / 1000 = 0 µs.
                value <= 0L -> {
                    val valueMicro = (value - 500) / 1000
                    R5.a_2.h(valueMicro, " \u00b5s", StringBuilder())
                }
                value < 999500L -> {
                    val valueMicro = (value + 500) / 1000
                    R5.a_2.h(valueMicro, " \u00b5s", StringBuilder())
                }
                value < 999500000L -> {
                    // For 1_500_000 this is 2_000_000 / 1_000_000 = 2 in milliseconds.
                    val valueMs = (value + 500000) / 1000000
                    R5.a_2.h(valueMs, " ms", StringBuilder())
                }
                else -> {
                    val valueMs = (value + 500000000) / 1000000000
                    R5.a_2.h(valueMs, " s ", StringBuilder())
                }
            }
            // "%6s" pads on the left with spaces up to six characters and never truncates. A
            // four-character result gains two leading spaces, and longer results keep their full
            // length.
            val fixedWidthString = "%6s".format(timeUnitString)
            return fixedWidthString
        }

        /**
         * Returns an array that contains android.R.attr.state_checked, reusing the input when it
         * already does. The scan stops at the first entry that is either state_checked or 0. A
         * state_checked entry returns the input itself, and a 0 entry is replaced with
         * state_checked in a clone. Only when neither appears is the array grown by one, with
         * state_checked at the end. For example, [5, 0, state_checked] returns the clone [5,
         * state_checked, state_checked].
         */
        @JvmStatic
        public fun withCheckedState(states: IntArray): IntArray {
            var index = 0

            while (index < states.size) {
                val intState = states[index]

                when (intState) {
                    android.R.attr.state_checked -> {
                        return states
                    }
                    0 -> {
                        // Cloning leaves the caller's array untouched even when the result differs
                        // from it.
                        val newStates = states.clone()
                        newStates[index] = android.R.attr.state_checked
                        return newStates
                    }
                }
                ++index
            }

            // copyOf fills the added last slot with 0, and the next line overwrites it.
            val resultStates = states.copyOf(states.size + 1)
            resultStates[states.size] = android.R.attr.state_checked
            return resultStates
        }

        /**
         * A k_2 that is not a d_2, or whose b is not a collection of strings, fails with
         * ClassCastException at the cast. Otherwise the collection's elements are copied, in
         * iteration order, into a new array.
         */
        @JvmStatic
        public fun toContentTypeArray(contentType: k_2): Array<String> {
            return ((contentType as d_2).b as Collection<String>).toTypedArray()
        }

        /**
         * Builds a 60-by-60 vector named "Download" on first use and stores it in downloadIcon.
         * Later calls return that same instance without rebuilding the path.
         */
        @JvmStatic
        fun createDownloadIcon(): f_2 {
            val cached = downloadIcon
            if (cached != null) {
                return cached
            }
            val size = 60.0f
            val builder = e_2("Download", size, size, 60.0f, 60.0f, 0L, 0, false, 224)
            val solidColor = K_2(s0.m.d(4294967295L))
            // The pathBuilder calls below form three groups, each finished with b(). All groups
            // reach e_2.b together as pathBuilder.a, along with solidColor.
            val pathBuilder = com.google.android.gms.internal.atv_ads_framework.a_2.f(6.7656f, 29.9961f)
            pathBuilder.c(6.7656f, 17.1823f, 17.1862f, 6.7617f, 30.0f, 6.7617f)
            pathBuilder.c(42.8138f, 6.7617f, 53.2344f, 17.1823f, 53.2344f, 29.9961f)
            pathBuilder.c(53.2344f, 42.8098f, 42.8138f, 53.2305f, 30.0f, 53.2305f)
            pathBuilder.c(17.1862f, 53.2305f, 6.7656f, 42.8098f, 6.7656f, 29.9961f)
            pathBuilder.b()
            pathBuilder.k(10.2508f, 29.9961f)
            pathBuilder.c(10.2508f, 40.8814f, 19.1147f, 49.7453f, 30.0f, 49.7453f)
            pathBuilder.c(40.8853f, 49.7453f, 49.7492f, 40.8814f, 49.7492f, 29.9961f)
            pathBuilder.c(49.7492f, 19.1108f, 40.8853f, 10.2469f, 30.0f, 10.2469f)
            pathBuilder.c(19.1147f, 10.2469f, 10.2508f, 19.1108f, 10.2508f, 29.9961f)
            pathBuilder.b()
            pathBuilder.k(31.7433f, 17.2172f)
            pathBuilder.m(36.8967f)
            pathBuilder.i(38.6439f, 29.9961f)
            pathBuilder.i(41.1068f, 32.4589f)
            pathBuilder.i(32.057f, 41.5087f)
            pathBuilder.c(31.4877f, 42.078f, 30.7442f, 42.3568f, 30.0007f, 42.3568f)
            pathBuilder.c(29.2572f, 42.3568f, 28.5137f, 42.078f, 27.9445f, 41.5087f)
            pathBuilder.i(18.8947f, 32.4589f)
            pathBuilder.i(21.3575f, 29.9961f)
            pathBuilder.i(28.2581f, 36.8967f)
            pathBuilder.m(17.2172f)
            pathBuilder.h(31.7433f)
            pathBuilder.b()
            e_2.b(builder, pathBuilder.a, 1, solidColor, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
            // Storing the icon before returning means every later call takes the early return
            // above.
            val icon = builder.c()
            downloadIcon = icon
            return icon
        }

        /**
         * Shifts first and then masks, because shr and and are infix calls of equal precedence
         * evaluated left to right. The result is always in 0..31. For packed = 108 (binary
         * 1101100) and offset 2, the shift gives 27, and 27 and 31 = 27.
         */
        @JvmStatic
        public fun extractBits(packed: Int, offset: Int): Int {
            return packed shr offset and 0x1f
        }

        /**
         * Reads one 32-bit half of the Long in orientation.t: the low half for t0_2.Vertical and
         * the high half for any other value. toInt reinterprets the 32 bits, so a half above
         * Int.MAX_VALUE comes back negative. For example, t = (7 shl 32) or 5 gives 5 for Vertical
         * and 7 otherwise.
         */
        @JvmStatic
        public fun getSizeForOrientation(orientation: p_2, packed: t0_2): Int {
            val p = if (packed == t0_2.Vertical) orientation.t and 0xffffffffL else orientation.t shr 32

            return p.toInt()
        }

        /**
         * Makes the set last as long as its longest child, measured as duration plus start delay,
         * by prepending a ValueAnimator of that length before playTogether. For children of 300 ms
         * with a 100 ms delay and 200 ms with none, the added animator runs 400 ms. The caller's
         * list is modified: it gains the extra animator at index 0.
         */
        @JvmStatic
        public fun playAllTogether(set: AnimatorSet, list: ArrayList<Animator>) {
            var maxDuration: Long = 0

            val size: Int = list.size
            run {
                var i: Int = 0
                while (i < size) {
                    val animator: Animator = list.get(i)
                    maxDuration = Math.max(maxDuration, animator.duration + animator.getStartDelay())
                    i++
                }
            }
            // ofInt(0, 0) moves between equal values, so this animator only takes up time.
            val animator: Animator = ValueAnimator.ofInt(0, 0)
            animator.duration = maxDuration
            list.add(0, animator)

            set.playTogether(list)
        }

        /**
         * Searches the font data mapped in buffer for a "meta" table, and inside it for an "Emji"
         * or "emji" data map. It returns a b_2 set up on that map's data. The table directory is
         * read big-endian and the map data little-endian. IOException is thrown when the table
         * count exceeds 100, when no "meta" table exists, or when no map matches.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun readMetadataBox(buffer: MappedByteBuffer): b_2 {
            val data: ByteBuffer = buffer.duplicate()
            // duplicate shares the bytes but has its own position and byte order, so the caller's
            // buffer is neither moved nor reordered. The first four bytes are skipped before the
            // table count is read.
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)

            // Read table count.
            val count = data.short.toInt() and 0xffff
            // Capping the count keeps a corrupt header from driving the record loop far past the
            // directory.
            if (count > 100) {
                throw IOException("Cannot read metadata.")
            }

            (data as Buffer).position(data.position() + 6)

            // Find the offset of the "meta" table.
            var offset: Long
            // Each directory record takes 16 bytes: a tag, four skipped bytes, a 32-bit offset and
            // four more skipped bytes. offset is left at -1 when no record carries the meta tag.
            var index = 0
            while (true) {
                if (index >= count) {
                    offset = -1L
                    break
                }
                val type = data.int
                (data as Buffer).position(data.position() + 4)
                // Masking with 0xffffffffL keeps offsets at or above 2^31 positive in the Long.
                offset = data.int.toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                if (0x6d657461 /* meta */ == type) {
                    break
                }
                index++
            }
            if (offset != -1L) {
                // The record offset is absolute, so the position advances by its distance from the
                // current position. Then 12 more bytes are skipped before the map count.
                val headSize = (offset - data.position()).toInt()
                (data as Buffer).position(data.position() + headSize)
                (data as Buffer).position(data.position() + 12)

                // Walk through the data maps looking for the emoji metadata.
                val mapCount = data.int.toLong() and 0xffffffffL
                // Each map entry takes three ints: a tag, an offset relative to the start of the
                // meta table, and a third value that is read and dropped.
                var mapIndex = 0
                while (mapIndex < mapCount) {
                    val tag = data.int
                    val dataOffset = data.int.toLong() and 0xffffffffL
                    // Reading the third int keeps the position aligned on the next entry when this
                    // one is skipped.
                    data.int
                    if (0x456d6a69 /* Emji */ != tag && 0x656d6a69 /* emji */ != tag) {
                        mapIndex++
                        continue
                    }
                    (data as Buffer).position((dataOffset + offset).toInt())
                    // At this point the position is the meta table offset plus the map's own
                    // offset.
                    val box = b_2()
                    // From here values are little-endian. The int at the current position is added
                    // to reach the root table, and the int stored at the table is subtracted to
                    // reach its vtable, following the FlatBuffers layout. For example, 16 at
                    // position 1000 puts the table at 1016, and 10 stored there puts the vtable at
                    // 1006. The b_2 receives the buffer in d, the table in a, the vtable in b and
                    // the vtable's first short in c.
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = data.getInt(data.position())
                    val tablePosition = data.position() + rootOffset
                    box.d = data
                    box.a = tablePosition
                    val vtablePosition = tablePosition - data.getInt(tablePosition)
                    box.b = vtablePosition
                    box.c = (box.d as ByteBuffer).getShort(vtablePosition).toInt()
                    return box
                }
            }
            // Reached when meta is missing or none of its maps matches either tag.
            throw IOException("Cannot read metadata.")
        }

        /**
         * Drains the reader to its end in 8192-char chunks through a StringWriter. read returns -1
         * at the end, which stops the loop, and an IOException from read propagates to the caller.
         * A reader that is already exhausted yields an empty string.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun readAllText(reader: BufferedReader): String {
            val sb = StringWriter()

            val buf = CharArray(8192)

            var bytes = reader.read(buf)

            while (0 <= bytes) {
                sb.write(buf, 0, bytes)
                bytes = reader.read(buf)
            }

            return sb.toString()
        }

        /**
         * Rounds half up through Math.round, but saturates first. Values above Int.MAX_VALUE give
         * Int.MAX_VALUE and values below Int.MIN_VALUE give Int.MIN_VALUE, so 3e9 gives 2147483647
         * instead of a wrapped number. 2.5 gives 3 and -2.5 gives -2, while NaN throws
         * IllegalArgumentException.
         */
        @JvmStatic
        public fun roundDoubleToInt(value: Double): Int {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else if (value > 2.147483647E9) {
                return Int.MAX_VALUE
            } else if (value < -2.147483648E9) {
                return Int.MIN_VALUE
            }
            return Math.round(value).toInt()
        }

        /**
         * Math.round(Float) already returns an Int that saturates at the Int range, so only NaN
         * needs its own check. Widening the Float to Double keeps NaN as NaN.
         */
        @JvmStatic
        public fun roundFloatToInt(value: Float): Int {
            if (java.lang.Double.isNaN(value.toDouble())) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Rounds each of a, b, c and d to the nearest Int with Math.round and passes them to
         * h1.k_2 in that order. 1.5 becomes 2 and -1.5 becomes -1.
         */
        @JvmStatic
        fun c_2.toIntRect(): h1.k_2 {
            return h1.k_2(
                Math.round(a),
                Math.round(b),
                Math.round(c),
                Math.round(d)
            )
        }

        /**
         * Math.round(Double) saturates at the Long range and turns NaN into 0. This wrapper
         * rejects NaN instead of returning that 0.
         */
        @JvmStatic
        public fun roundDoubleToLong(value: Double): Long {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Calls a setter named "set" plus c.b on view through reflection. The parameter type and
         * the conversion of value depend on the case number that i2_2.d returns for c.c. A null
         * view throws NullPointerException at view!!. A missing or inaccessible setter is logged
         * and printed, while case 4 throws RuntimeException out of the method because only
         * reflection exceptions are caught.
         */
        @JvmStatic
        public fun setViewValue(c: androidx.constraintlayout.widget.a_2, view: View?, value: FloatArray) {
            val cls = view!!.javaClass
            val methodName = "set" + c.b
            try {
                when (i2_2.d(c.c)) {
                    // value[0] is truncated toward zero, so 2.9 is set as 2.
                    0 -> cls.getMethod(methodName, Int::class.javaPrimitiveType).invoke(view, value[0].toInt())

                    1 -> cls.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, value[0])

                    2 -> {
                        val m = cls.getMethod(methodName, Int::class.javaPrimitiveType)
                        // Gamma-encode the components (1 / 2.2) and pack them as ARGB.
                        val r = (Math.pow(value[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt().clampToByte()
                        val g = (Math.pow(value[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt().clampToByte()
                        val b = (Math.pow(value[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt().clampToByte()
                        val a = (value[3] * 255.0f).toInt().clampToByte()
                        // Channels are placed as alpha in bits 24-31, red in 16-23, green in 8-15
                        // and blue in 0-7; the order of the ORs does not matter. For example,
                        // white at alpha 0.5 packs to 0x7FFFFFFF.
                        m.invoke(view, (r shl 16) or (a shl 24) or (g shl 8) or b)
                    }

                    3 -> {
                        val m = cls.getMethod(methodName, Drawable::class.java)
                        val r = (Math.pow(value[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt().clampToByte()
                        val g = (Math.pow(value[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt().clampToByte()
                        val b = (Math.pow(value[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt().clampToByte()
                        val color = (r shl 16) or ((value[3] * 255.0f).toInt().clampToByte() shl 24) or (g shl 8) or b
                        // A new ColorDrawable is created on every call because this setter takes a
                        // Drawable rather than an int.
                        val drawable = ColorDrawable()
                        drawable.color = color
                        m.invoke(view, drawable)
                    }

                    4 -> throw RuntimeException("unable to interpolate strings " + c.b)

                    // Booleans arrive as floats, and only values above 0.5 become true, so exactly
                    // 0.5 is false.
                    5 -> cls.getMethod(methodName, Boolean::class.javaPrimitiveType).invoke(view, value[0] > 0.5f)

                    6 -> cls.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, value[0])

                    else -> {}
                }
            } catch (e: NoSuchMethodException) {
                Log.e(
                    "CustomSupport", "no method $methodName on View \"" + g_2.G(view) + "\""
                )
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                Log.e(
                    "CustomSupport",
                    "cannot access method $methodName on View \"" + g_2.G(view) + "\""
                )
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside the setter itself are printed but not logged under the
                // CustomSupport tag.
                e.printStackTrace()
            }
        }

        /**
         * Uses the widest path support the running API level allows. API 30 and above accept any
         * path, and API 29 tries setConvexPath. Earlier levels only set the path when
         * Path.isConvex is true. outline must be non-null in every branch that touches it, because
         * each one uses !!.
         */
        @JvmStatic
        public fun setOutlinePath(outline: Outline?, path: Path) {
            val buildVersion: Int = Build.VERSION.SDK_INT
            if (buildVersion >= Build.VERSION_CODES.R) {
                outline!!.setPath(path)
            } else if (buildVersion >= 29) {
                try {
                    outline!!.setConvexPath(path)
                } catch (e: IllegalArgumentException) {
                    // Computing convexity can fail; the outline is left unchanged.
                }
            } else {
                // Only convex paths can be set on the outline.
                val convex: Boolean = path.isConvex
                if (convex) {
                    outline!!.setConvexPath(path)
                }
            }
        }

        /**
         * Builds the model from the permalink passed in and every track mapped with toTrackModel,
         * keeping track order. An empty track list gives a model with an empty list.
         */
        @JvmStatic
        fun RemotePlaylist.toPlaylistModel(permalink: String): PlaylistModel =
            PlaylistModel(
                permalink,
                tracks.map { it.toTrackModel() }
            )

        /**
         * Walks the semantics tree below this node depth-first with an explicit stack. It reports
         * each node that has non-empty rounded bounds, an i_2.e entry, and an S0.p_2.t entry whose
         * function returns a value above zero. A reported node goes to onTraversalResultsFound as
         * R0.k_2 with depth startDepth + 1, and its subtree is searched recursively at that depth.
         * Any other node with non-empty bounds just has its own list pushed at the current depth.
         */
        @JvmStatic
        fun S0.m.traverseSemanticsNodes(
            startDepth: Int,
            onTraversalResultsFound: Dc.f_2,
        ) {
            // pending starts with room for 16 entries and acts as a LIFO. The list from g(false,
            // false) is appended at the end and entries are taken from the end, so the last
            // element of each list is visited first.
            val pending = b0.e_2(arrayOfNulls<S0.m>(16))
            var children = g(false, false)
            while (true) {
                // Reached first with this node's list, and again each time the inner loop breaks
                // with a new child's list.
                pending.d(pending.c, children)
                while (true) {
                    var size = pending.c
                    if (size == 0) {
                        return
                    }
                    size--
                    val child = pending.k(size) as S0.m
                    // A node rejected by Q_2.k, or whose properties contain S0.p_2.i, is dropped
                    // together with everything below it, because its list is never pushed.
                    if (Q_2.k(child)) continue
                    val config = child.d
                    val properties = config.a
                    if (properties.c(S0.p_2.i)) continue

                    val coordinator = child.c()
                        ?: throw j6.d_2.d("Expected semantics node to have a coordinator.")
                    val boundsInRoot = f0_2.f(coordinator).toIntRect()
                    // Rounded bounds need positive width and height. Left 10.0 and right 10.4 both
                    // round to 10, so that node counts as empty, and like any empty node its
                    // subtree is skipped.
                    if (boundsInRoot.a < boundsInRoot.c && boundsInRoot.b < boundsInRoot.d) {
                        val clickable = config.a.g(i_2.e) as Function2<*, *, *>?
                        val horizontalRoutine = properties.g(S0.p_2.t) as h_2?

                        if (clickable != null && horizontalRoutine != null &&
                            ((horizontalRoutine.b as () -> Any?).invoke() as Number).toFloat() > 0.0f
                        ) {
                            // Reached only when both entries exist and the returned number is
                            // strictly above 0, so a value of 0 does not qualify.
                            val depth = startDepth + 1
                            onTraversalResultsFound.invoke(R0.k_2(child, depth, boundsInRoot, coordinator))
                            // The recursive call builds its own pending stack. After it returns,
                            // this loop goes on popping the remaining siblings, so nested results
                            // are reported right after their parent.
                            child.traverseSemanticsNodes(depth, onTraversalResultsFound)
                            continue
                        }
                        // This is the only break out of the inner loop, so the outer loop can
                        // append this child's list before popping again.
                        children = child.g(false, false)
                        break
                    }
                }
            }
        }

        /**
         * Lays out an optional label in a column above a row of two buttons. Each of the six
         * parameters owns three bits of dirty, starting at bit 1 for deviceAvailable and moving up
         * three bits per parameter. A slot that changed leaves as zero is filled here from f, g or
         * h. The larger constant (4, 32, 256 and so on) is used when the call returns true, and
         * the smaller one (2, 16, 128 and so on) otherwise.
         */
        @JvmStatic
        fun ActionButtonRow(
            deviceAvailable: Boolean,
            buttonLabel: String,
            showResend: Boolean,
            showChooseDevice: Boolean,
            onSendClick: () -> Unit,
            onChooseDeviceClick: () -> Unit,
            composer: n_2,
            changed: Int,
        ) {
            composer.Y(53890579)
            var dirty = if ((changed and 6) == 0) (if (composer.g(deviceAvailable)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(buttonLabel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(showResend)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.g(showChooseDevice)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(onSendClick)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onChooseDeviceClick)) 131072 else 65536)
            }
            // 0x12493 selects bit 0 plus the smaller constant's bit in each of the six slots. The
            // comparison with 74898 (0x12492) is false only when every slot holds its smaller
            // constant and bit 0 is clear, the only case in which N receives false. For example,
            // if f returns true just for buttonLabel, its slot holds 32 instead of 16, bit 4 is
            // clear and the body runs.
            if (composer.N(dirty and 1, (dirty and 0x12493) != 74898)) {
                val base = l0.m.a
                val outerModifier = androidx.compose.foundation.layout.d_2.o(base)
                val dimensLocal = LocalDimens
                val spacing = (composer.j(dimensLocal) as Dimens).spacing
                // The column spaces its children by LocalDimens spacing. composer.P is read before
                // the node is set up so that the hash check below can compare against it.
                val columnPolicy = x_2.a(G.h_2(spacing, false, G.j_2(2, 2)), l0.c_2.u, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.l()
                val columnModifier = l0.a_2.c(composer, outerModifier)
                val factory = K0.j_2.b
                composer.a0()
                // When O is set, the node is created with the K0.j_2.b factory; otherwise k0 is
                // called. Both paths then write measure policy, locals and modifier through
                // Z.b_2.i. The composite hash is written only when O is set or I() no longer
                // equals the hash captured above.
                if (composer.O) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = K0.j_2.g
                Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
                val setLocals = K0.j_2.f
                Z.b_2.i(composer, setLocals, columnLocals)
                val setCompositeHash = K0.j_2.i
                if (composer.O || composer.I() != columnHash) {
                    wh.b_2.g(columnHash, composer, columnHash, setCompositeHash)
                }
                val setModifier = K0.j_2.d
                Z.b_2.i(composer, setModifier, columnModifier)
                // An empty label emits no text but still opens and closes a W group with its own
                // key, so both branches leave a matching group for p(false) to close.
                if (buttonLabel.length > 0) {
                    composer.W(-1392710523)
                    val fillModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
                    // The constant weight 1.0 always passes this check. LayoutWeightElement(1.0f,
                    // false) gives the label weight 1 without forcing it to fill its share.
                    if (!(1.0f > 0.0)) {
                        H.a_2.a("invalid weight; must be greater than zero")
                    }
                    val labelModifier = fillModifier.f(LayoutWeightElement(1.0f, false))
                    val labelStyle = (composer.j(V2_2.a) as U2_2).l
                    // (dirty shr 3) and 0xe moves buttonLabel's slot down into the first slot,
                    // which belongs to N2_2.b's first argument.
                    N2_2.b(
                        buttonLabel, labelModifier, q_2.b((composer.j(V.L_2.a) as J_2).o, 0.7f), 0L, null, null, 0L,
                        null, 0L, 2, false, 0, 0, labelStyle, composer, (dirty shr 3) and 0xe, 48, 63480
                    )
                    composer.p(false)
                } else {
                    composer.W(-1392312359)
                    composer.p(false)
                }
                val rowPolicy = o0_2.a(G.k_2.g((composer.j(dimensLocal) as Dimens).spacing), l0.c_2.r, composer, 0)
                val rowHash = composer.P
                val rowLocals = composer.l()
                val rowModifier = l0.a_2.c(composer, base)
                composer.a0()
                if (composer.O) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, setMeasurePolicy, rowPolicy)
                Z.b_2.i(composer, setLocals, rowLocals)
                if (composer.O || composer.I() != rowHash) {
                    wh.b_2.g(rowHash, composer, rowHash, setCompositeHash)
                }
                Z.b_2.i(composer, setModifier, rowModifier)
                val sendModifier = androidx.compose.foundation.layout.d_2.d(base, (composer.j(dimensLocal) as Dimens).buttonHeight)
                val sendHorizontal = (composer.j(dimensLocal) as Dimens).spacing
                val sendSpacing = (composer.j(dimensLocal) as Dimens).spacing
                val two = 2f
                val three = 3f
                // Both buttons use spacing as horizontal padding and two thirds of spacing as
                // vertical padding; with spacing 12 that is 12 and 8.
                val sendVertical = sendSpacing * two / three
                val sendPadding = k0_2(sendHorizontal, sendVertical, sendHorizontal, sendVertical)
                val sendContent = h0.d_2.e(1662667645, HeaderButtonContent(showResend, 0), composer)
                // Shifting dirty left by three moves showChooseDevice's slot into bits 13-15 and
                // onSendClick's into bits 16-18. These are the slots of the fifth and sixth
                // arguments of q2.b_2.d, and 0x180000 fills the seventh argument's slot with a
                // fixed value.
                val shifted = dirty shl 3
                q2.b_2.d(
                    sendModifier, 0L, 0L, sendPadding, showChooseDevice, onSendClick, sendContent, composer,
                    (0xe000 and shifted) or 0x180000 or (shifted and 0x70000), 6
                )
                val chooseModifier = androidx.compose.foundation.layout.d_2.d(base, (composer.j(dimensLocal) as Dimens).buttonHeight)
                val chooseHorizontal = (composer.j(dimensLocal) as Dimens).spacing
                val chooseVertical = (composer.j(dimensLocal) as Dimens).spacing * two / three
                // The second button passes false where the first passes showChooseDevice. dirty
                // and 0x70000 is onChooseDeviceClick's slot, which already sits at the sixth
                // position, so no shift is needed.
                q2.b_2.d(
                    chooseModifier, 0L, 0L, k0_2(chooseHorizontal, chooseVertical, chooseHorizontal, chooseVertical),
                    false, onChooseDeviceClick, h0.d_2.e(-612217804, HeaderButtonContent(deviceAvailable, 1), composer),
                    composer, (dirty and 0x70000) or 0x180000, 22
                )
                // These two p(true) calls close the row and then the column, matching the two a0
                // calls above.
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            // When r() returns a scope, its d receives an ActionButtonRowRestart holding the same
            // arguments and the caller's original changed, not dirty.
            val scope = composer.r()
            if (scope != null) {
                scope.d = ActionButtonRowRestart(
                    deviceAvailable, buttonLabel, showResend, showChooseDevice, onSendClick, onChooseDeviceClick, changed
                )
            }
        }

        /**
         * Wraps the result of B_2.w for hint in a new d_2, the type that toContentTypeArray casts
         * to.
         */
        @JvmStatic
        fun contentTypeOf(hint: String): d_2 {
            return d_2(B_2.w(hint))
        }

        /**
         * Shows a header row whose height is set to headerHeight: an image first, then a weighted
         * text column whose content depends on the window width class. Width class 2 gets
         * TitleSubtitleRow, which renders name. Any other class gets ActionButtonRow, which never
         * receives name. There, metaSubtitle, registerLabel, showChooseDevice and
         * showRegisterImmediately become deviceAvailable, buttonLabel, showResend and
         * showChooseDevice.
         */
        @JvmStatic
        public fun TopSection(
            modifier: l0.p_2,
            imageUrl: String,
            name: String,
            metaSubtitle: Boolean,
            registerLabel: String,
            showChooseDevice: Boolean,
            showRegisterImmediately: Boolean,
            onListenNowClicked: () -> Unit,
            onFavoritesClicked: () -> Unit,
            composer: n_2,
            changed: Int,
        ) {
            composer.Y(-65449566)
            // Every one of the nine slots is queried and ORed into changed without first checking
            // whether the caller already filled it, so the slots span bits 1-27. 0x2492493 covers
            // bit 0 and the smaller constant's bit in each slot, so the body is skipped only when
            // all nine compare as unchanged.
            val dirty = changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.f(imageUrl)) 32 else 16) or
                (if (composer.f(name)) 256 else 128) or (if (composer.g(metaSubtitle)) 2048 else 1024) or
                (if (composer.f(registerLabel)) 16384 else 8192) or (if (composer.g(showChooseDevice)) 131072 else 65536) or
                (if (composer.g(showRegisterImmediately)) 1048576 else 524288) or
                (if (composer.h(onListenNowClicked)) 8388608 else 4194304) or
                (if (composer.h(onFavoritesClicked)) 67108864 else 33554432)
            if (composer.N(dirty and 1, (0x2492493 and dirty) != 38347922)) {
                val dimensLocal = LocalDimens
                val rowModifier = androidx.compose.foundation.layout.d_2.g(modifier, (composer.j(dimensLocal) as Dimens).headerHeight)
                val rowPolicy = o0_2.a(G.k_2.g((composer.j(dimensLocal) as Dimens).smallSpacing), l0.c_2.s, composer, 48)
                val rowHash = composer.P
                val rowLocals = composer.l()
                val rowMaterialized = l0.a_2.c(composer, rowModifier)
                val factory = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = K0.j_2.g
                Z.b_2.i(composer, setMeasurePolicy, rowPolicy)
                val setLocals = K0.j_2.f
                Z.b_2.i(composer, setLocals, rowLocals)
                val setCompositeHash = K0.j_2.i
                if (composer.O || composer.I() != rowHash) {
                    wh.b_2.g(rowHash, composer, rowHash, setCompositeHash)
                }
                val setModifier = K0.j_2.d
                Z.b_2.i(composer, setModifier, rowMaterialized)
                val base = l0.m.a
                // dirty and 0x70 forwards imageUrl's slot unshifted, because imageUrl is the
                // second argument of HeaderImage just as it is of TopSection.
                RemoteImages.HeaderImage(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.d_2.b(base, 1.0f), 1.0f),
                        0.0f, 0.0f, 0.0f, (composer.j(dimensLocal) as Dimens).spacing / 2, 7
                    ),
                    imageUrl, null, composer, dirty and 0x70
                )
                // The column receives contentMinWidth through d_2.n and then weight 1 with fill
                // true, so it takes the width left over after the image.
                val textModifier = androidx.compose.foundation.layout.d_2.n(base, (composer.j(dimensLocal) as Dimens).contentMinWidth, 0.0f, 2)
                if (!(1.0f > 0.0)) {
                    H.a_2.a("invalid weight; must be greater than zero")
                }
                val weightedModifier = textModifier.f(LayoutWeightElement(1.0f, true))
                val columnPolicy = x_2.a(G.k_2.g((composer.j(dimensLocal) as Dimens).spacing), l0.c_2.u, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.l()
                val columnMaterialized = l0.a_2.c(composer, weightedModifier)
                composer.a0()
                if (composer.O) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
                Z.b_2.i(composer, setLocals, columnLocals)
                if (composer.O || composer.I() != columnHash) {
                    wh.b_2.g(columnHash, composer, columnHash, setCompositeHash)
                }
                Z.b_2.i(composer, setModifier, columnMaterialized)
                // LocalWindowSizeClass is read as a Y.b_2 and its a value is compared; only
                // exactly 2 selects TitleSubtitleRow.
                val widthSizeClass = (composer.j(LocalWindowSizeClass) as Y.b_2).a
                if (widthSizeClass == 2) {
                    composer.W(-1902046201)
                    // shr 3 moves name from TopSection's third slot into TitleSubtitleRow's second
                    // slot (headerTitle), and every following parameter moves with it. The
                    // constant 6 fills the first slot, which TitleSubtitleRow uses for its own
                    // column scope rather than for a parameter.
                    val shifted = dirty shr 3
                    TitleSubtitleRow(
                        name,
                        metaSubtitle,
                        registerLabel,
                        showChooseDevice,
                        showRegisterImmediately,
                        onListenNowClicked,
                        onFavoritesClicked,
                        composer,
                        (shifted and 0x1c00000) or ((shifted and 0x70) or 6 or (shifted and 0x380) or (shifted and 0x1c00) or
                            (0xe000 and shifted) or (0x70000 and shifted) or (0x380000 and shifted)),
                    )
                    composer.p(false)
                } else {
                    composer.W(-1902033147)
                    // (dirty shr 9) and 0x7fffe drops the slots of modifier, imageUrl and name.
                    // That leaves metaSubtitle through onFavoritesClicked in the six slots
                    // ActionButtonRow reads.
                    ActionButtonRow(
                        metaSubtitle,
                        registerLabel,
                        showChooseDevice,
                        showRegisterImmediately,
                        onListenNowClicked,
                        onFavoritesClicked,
                        composer,
                        (dirty shr 9) and 0x7fffe,
                    )
                    composer.p(false)
                }
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = TopSectionRestart(
                    modifier, imageUrl, name, metaSubtitle, registerLabel, showChooseDevice, showRegisterImmediately,
                    onListenNowClicked, onFavoritesClicked, changed
                )
            }
        }

        /**
         * Shows headerTitle and registerLabel as two texts, followed by a row of two buttons
         * spaced by smallSpacing. The first dirty slot tracks A_2.a rather than a parameter, so
         * the seven parameters occupy slots one to seven. The skip mask 0x492493 therefore covers
         * eight slots plus bit 0.
         */
        @JvmStatic
        fun TitleSubtitleRow(
            headerTitle: String,
            metaSubtitle: Boolean,
            registerLabel: String,
            showChooseDevice: Boolean,
            showRegisterImmediately: Boolean,
            onRegister: () -> Unit,
            onChooseDevice: () -> Unit,
            composer: n_2,
            changed: Int,
        ) {
            val columnScope = A_2.a
            composer.Y(-17922328)
            var dirty = if ((changed and 6) == 0) (if (composer.f(columnScope)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(headerTitle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(metaSubtitle)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(registerLabel)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(showChooseDevice)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.g(showRegisterImmediately)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.h(onRegister)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onChooseDevice)) 8388608 else 4194304)
            }
            if (composer.N(dirty and 1, (dirty and 0x492493) != 4793490)) {
                val typographyLocal = V2_2.a
                val titleStyle = (composer.j(typographyLocal) as U2_2).e
                val colorSchemeLocal = V.L_2.a
                val titleColor = (composer.j(colorSchemeLocal) as J_2).o
                // shifted moves headerTitle's slot into the first slot, which belongs to the first
                // argument of N2_2.b.
                val shifted = dirty shr 3
                N2_2.b(
                    headerTitle, null, titleColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer,
                    shifted and 0xe, 3120, 55290
                )
                val base = l0.m.a
                val subtitleModifier = A_2.a(androidx.compose.foundation.layout.d_2.c(base, 1.0f), 1.0f)
                val subtitleStyle = (composer.j(typographyLocal) as U2_2).l
                // (dirty shr 9) and 0xe moves registerLabel from slot three down to the first
                // slot.
                N2_2.b(
                    registerLabel, subtitleModifier, q_2.b((composer.j(colorSchemeLocal) as J_2).o, 0.7f), 0L, null,
                    null, 0L, null, 0L, 2, false, 4, 0, subtitleStyle, composer, (dirty shr 9) and 0xe, 3120, 55288
                )
                val dimensLocal = LocalDimens
                val spacing = (composer.j(dimensLocal) as Dimens).spacing
                val three = 3f
                // The fourth float given to a_2.n is spacing / 3, which is 4 when spacing is 12.
                val rowModifier = androidx.compose.foundation.layout.a_2.n(base, 0.0f, 0.0f, 0.0f, spacing / three, 7)
                val rowPolicy = o0_2.a(G.k_2.g((composer.j(dimensLocal) as Dimens).smallSpacing), l0.c_2.r, composer, 0)
                val rowHash = composer.P
                val rowLocals = composer.l()
                val rowMaterialized = l0.a_2.c(composer, rowModifier)
                val factory = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, K0.j_2.g, rowPolicy)
                Z.b_2.i(composer, K0.j_2.f, rowLocals)
                val setCompositeHash = K0.j_2.i
                if (composer.O || composer.I() != rowHash) {
                    wh.b_2.g(rowHash, composer, rowHash, setCompositeHash)
                }
                Z.b_2.i(composer, K0.j_2.d, rowMaterialized)
                val registerModifier = androidx.compose.foundation.layout.d_2.d(base, (composer.j(dimensLocal) as Dimens).buttonHeight)
                val registerHorizontal = (composer.j(dimensLocal) as Dimens).smallSpacing
                val registerSpacing = (composer.j(dimensLocal) as Dimens).spacing
                val two = 2f
                val registerVertical = registerSpacing * two / three
                // The register button passes showRegisterImmediately where the other button passes
                // false, and shows HeaderButtonContent(showChooseDevice, 2). shifted moves
                // showRegisterImmediately and onRegister into the fifth and sixth argument slots
                // (bits 13-18). Horizontal padding is smallSpacing here, unlike ActionButtonRow,
                // while vertical padding stays at two thirds of spacing.
                q2.b_2.d(
                    registerModifier, 0L, 0L, k0_2(registerHorizontal, registerVertical, registerHorizontal, registerVertical),
                    showRegisterImmediately, onRegister,
                    h0.d_2.e(1152292188, HeaderButtonContent(showChooseDevice, 2), composer), composer,
                    (shifted and 0xe000) or 0x180000 or (shifted and 0x70000), 6
                )
                val chooseModifier = androidx.compose.foundation.layout.d_2.d(base, (composer.j(dimensLocal) as Dimens).buttonHeight)
                val chooseHorizontal = (composer.j(dimensLocal) as Dimens).smallSpacing
                val chooseVertical = (composer.j(dimensLocal) as Dimens).spacing * two / three
                // (dirty shr 6) and 0x70000 moves onChooseDevice from bits 22-24 down to bits
                // 16-18. The content shown is HeaderButtonContent(metaSubtitle, 3).
                q2.b_2.d(
                    chooseModifier, 0L, 0L, k0_2(chooseHorizontal, chooseVertical, chooseHorizontal, chooseVertical),
                    false, onChooseDevice, h0.d_2.e(-783338989, HeaderButtonContent(metaSubtitle, 3), composer),
                    composer, ((dirty shr 6) and 0x70000) or 0x180000, 22
                )
                // Only one p(true) appears because this function opens just the row; the two texts
                // go straight into the enclosing layout.
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = TitleSubtitleRowRestart(
                    headerTitle, metaSubtitle, registerLabel, showChooseDevice, showRegisterImmediately, onRegister,
                    onChooseDevice, changed
                )
            }
        }

        /**
         * Nests a full-size inner layout, given topPadding through a_2.n, inside an outer layout
         * built from modifier. The inner layout holds the background image and, while state.title
         * is non-empty, MiniPlayerAnimatedContent. The cover animation is added to the outer
         * layout after the inner one closes, and it is visible only while state.coverUrl is
         * non-empty. Both visibility flags are computed as non-null and non-empty, so null and ""
         * behave the same.
         */
        @JvmStatic
        public fun MiniPlayerContent(
            innerPadding: j0_2,
            state: MiniPlayerState,
            eventHandler: (Any?) -> Unit,
            modifier: l0.p_2,
            isDarkTheme: Boolean,
            composer: n_2,
            changed: Int,
        ) {
            composer.Y(-894201193)
            val dirty = changed or (if (composer.f(innerPadding)) 4 else 2) or (if (composer.f(state)) 32 else 16) or
                (if (composer.h(eventHandler)) 256 else 128) or (if (composer.f(modifier)) 2048 else 1024) or
                (if (composer.g(isDarkTheme)) 16384 else 8192) or (if (composer.h(null)) 131072 else 65536)
            if (composer.N(dirty and 1, (0x12493 and dirty) != 74898)) {
                val outerPolicy = G.r_2.d(l0.c_2.b, false)
                val outerHash = composer.P
                val outerLocals = composer.l()
                val outerModifier = l0.a_2.c(composer, modifier)
                val factory = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = K0.j_2.g
                Z.b_2.i(composer, setMeasurePolicy, outerPolicy)
                val setLocals = K0.j_2.f
                Z.b_2.i(composer, setLocals, outerLocals)
                val setCompositeHash = K0.j_2.i
                if (composer.O || composer.I() != outerHash) {
                    wh.b_2.g(outerHash, composer, outerHash, setCompositeHash)
                }
                val setModifier = K0.j_2.d
                Z.b_2.i(composer, setModifier, outerModifier)
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(
                    l0.m.a, 0.0f, (composer.j(LocalDimens) as Dimens).topPadding, 0.0f, 0.0f, 13
                )
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                val innerModifier = paddedModifier.f(fillMaxSize)
                val innerPolicy = G.r_2.d(l0.c_2.a, false)
                val innerHash = composer.P
                val innerLocals = composer.l()
                val innerMaterialized = l0.a_2.c(composer, innerModifier)
                composer.a0()
                if (composer.O) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, setMeasurePolicy, innerPolicy)
                Z.b_2.i(composer, setLocals, innerLocals)
                if (composer.O || composer.I() != innerHash) {
                    wh.b_2.g(innerHash, composer, innerHash, setCompositeHash)
                }
                Z.b_2.i(composer, setModifier, innerMaterialized)
                // The background image is drawn in every state, whatever the title and cover
                // values are.
                RemoteImages.BackgroundImage(fillMaxSize, state.backgroundImage, null, composer, 6, 4)
                val title = state.title
                androidx.compose.animation.a_2.a(
                    !(title == null || title.length == 0), null, null, null, "MiniPlayerContentAnimation", null,
                    h0.d_2.e(1509092264, MiniPlayerAnimatedContent(innerPadding, state, eventHandler, isDarkTheme), composer),
                    composer, 1597440, 46
                )
                // This p(true) closes the inner layout, so the cover animation below becomes its
                // sibling in the outer layout; the last p(true) closes the outer one.
                composer.p(true)
                val coverUrl = state.coverUrl
                androidx.compose.animation.b_2.c(
                    !(coverUrl == null || coverUrl.length == 0), null, null, null, "CoverImageAnimation",
                    h0.d_2.e(2021267833, CoverImageContent(state, 12), composer), composer, 221184, 14
                )
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = MiniPlayerContentRestart(innerPadding, state, eventHandler, modifier, isDarkTheme, changed)
            }
        }

        /**
         * Renders a ThemedContentBlock built from state and onAction inside Z.b_2.a, with
         * u0_2.n.a(h1.m.Ltr) as the first argument. The skip mask 0x13 covers bit 0 and the
         * smaller constants for the state and onAction slots. The restart scope also stores a
         * ThemedContentBlock, built here with the extra changed argument.
         */
        @JvmStatic
        public fun ThemedContent(state: MiniPlayerState, onAction: (Any?) -> Unit, composer: n_2, changed: Int) {
            composer.Y(533794202)
            val dirty = (if (composer.f(state)) 4 else 2) or changed or (if (composer.h(onAction)) 32 else 16)
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                // Always lay the player out left-to-right.
                Z.b_2.a(
                    u0_2.n.a(h1.m.Ltr),
                    h0.d_2.e(-1463897894, ThemedContentBlock(state, onAction), composer),
                    composer,
                    56
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = ThemedContentBlock(state, onAction, changed)
            }
        }

        /**
         * Displays text with the parts matching spans styled and annotated, and routes clicks
         * through a remembered SpanClickHandler. The spans must occur in list order, each exactly
         * once in the text left over after the previous one. Otherwise the whole text is shown as
         * a single plain part.
         */
        @JvmStatic
        fun ClickableSpanText(
            text: String,
            spans: List<TextSpan>,
            modifier: l0.p_2,
            style: L_2,
            maxLines: Int,
            onSpanClick: (TextSpan) -> Unit,
            composer: n_2,
            changed: Int,
        ) {
            composer.Y(-157682387)
            val dirty = changed or (if (composer.f(text)) 4 else 2) or (if (composer.h(spans)) 32 else 16) or
                (if (composer.f(style)) 2048 else 1024) or (if (composer.d(maxLines)) 16384 else 8192) or
                (if (composer.h(onSpanClick)) 131072 else 65536)
            if (composer.N(dirty and 1, (0x12493 and dirty) != 74898)) {
                composer.S()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.Q()
                }
                composer.q()

                // Split the text around each span in order; fall back to the plain text when a span is not found once.
                val pieces = ArrayList<String>()
                var remainingText = text
                var fallback: List<Pair<String, TextSpan?>>? = null
                // Example: for "Read terms and privacy" with spans "terms" then "privacy", pieces
                // become "Read ", "terms", " and ", "privacy". The trailing remainder "" is not
                // added.
                for (span in spans) {
                    val split = remainingText.split(span.text)
                    // A span text that is missing from the remaining text, appears in it twice, or
                    // is empty all give a split size other than two and switch to the fallback.
                    if (split.size != 2) {
                        fallback = listOf(Pair(text, null))
                        break
                    }
                    val before = split[0]
                    remainingText = split[1]
                    pieces.add(before)
                    pieces.add(span.text)
                }
                val parts: List<Pair<String, TextSpan?>> = fallback ?: run {
                    if (remainingText.length > 0) {
                        pieces.add(remainingText)
                    }
                    // Pieces are matched back to spans by equal text. A plain piece that happens
                    // to equal a span's text is therefore linked too, and duplicate span texts all
                    // resolve to the first such span.
                    pieces.map { part -> Pair(part, spans.firstOrNull { it.text == part }) }
                }

                // Build annotated string
                val builder = V0.d_2()
                for ((part, spanPart) in parts) {
                    val sb = builder.a
                    if (spanPart == null) {
                        sb.append(part)
                        continue
                    }
                    // The index returned by c is handed back to b in the finally block, so that
                    // call happens even when building or adding the annotation throws.
                    val styleIndex = builder.c(spanPart.style)
                    try {
                        // The annotation starts at the current length of the text built so far and
                        // carries spanPart.value.
                        val annotation = V0.c_2(V0.E_2(part), sb.length, 0, spanPart.value, 4)
                        val annotations = builder.b
                        annotations.add(annotation)
                        builder.c.add(annotation)
                        sb.append(part)
                    } finally {
                        builder.b(styleIndex)
                    }
                }
                val annotatedString = builder.d()
                val mergedStyle = L_2.a(style, 0L, 0L, null, null, 0L, maxLines, 0L, null, 16744447)
                // Uses or rather than ||, so f and h are always called. The handler is rebuilt
                // when f reports a new annotated string, when onSpanClick's slot holds 131072,
                // when h reports new spans, or when I() returns the Z.k_2.a marker. Otherwise the
                // stored handler is reused with the spans it was created with.
                val invalid = composer.f(annotatedString) or ((dirty and 0x70000) == 131072) or composer.h(spans)
                var onClick = composer.I()
                if (invalid || onClick === Z.k_2.a) {
                    onClick = SpanClickHandler(annotatedString, onSpanClick, spans, 1)
                    composer.h0(onClick)
                }
                P.a0_2.e(annotatedString, modifier, mergedStyle, false, 0, 0, null, onClick as (Int) -> Unit, composer, 48)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = ClickableSpanTextRestart(text, spans, modifier, style, maxLines, onSpanClick, changed)
            }
        }

        /**
         * Returns a new array two longer, with element1 and element2 at index and index + 1 and
         * the old elements from index onward shifted right by two. For example, [a, b, c] with
         * index 1 gives [a, e1, e2, b, c]. index must be in 0..array.size, or copyInto throws; the
         * input is not modified.
         */
        @JvmStatic
        public fun insertTwoAt(array: Array<Any?>, index: Int, element1: Any?, element2: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = element1
            result[index + 1] = element2
            return result
        }

        /**
         * Passes one line to fine on sh.e_2.j: queue.b, then message left-justified to 22
         * characters, a colon, and task.a. Messages longer than 22 characters are not cut.
         */
        @JvmStatic
        fun logTask(task: sh.a_2, queue: sh.c_2, message: String) {
            sh.e_2.j.fine(queue.b + " " + String.format("%-22s", message) + ": " + task.a)
        }

        /**
         * Drops the entries at index and index + 1 into a new array; [a, e1, e2, b, c] with index
         * 1 gives [a, b, c]. array needs at least two elements and index at most array.size - 2,
         * or copyInto throws.
         */
        @JvmStatic
        public fun removeTwoAt(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        /**
         * Same pattern for one entry: index must be in 0 until array.size. An empty array fails
         * when arrayOfNulls receives -1.
         */
        @JvmStatic
        public fun removeElementAt(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        /**
         * Passes state, index and the value from z.e_2.r(200.0f, null, 5) to L.I_2.g. A
         * COROUTINE_SUSPENDED result is passed up so the caller suspends, and any other result is
         * replaced by Unit.
         */
        @JvmStatic
        public fun scrollToItem(state: L.e_2, index: Int, continuation: Sg.i_2): Any? {
            val result = L.I_2.g(state, index, z.e_2.r(200.0f, null, 5), continuation, 2)
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Only builds message text, and throws just when index is non-negative and size is
         * negative. A negative index takes precedence: -1 fills the "must not be negative"
         * template with desc and -1, whatever size is. Otherwise the "greater than size" template
         * is used unconditionally, which is why both callers here reach this function only after
         * finding index outside 0..size.
         */
        @JvmStatic
        public fun formatIndexError(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return c5.a_2.C("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(j6.d_2.h(size, "negative size: "))
            }
            return c5.a_2.C("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        // Finds the nearest ancestor P0.a_2 node and hands the request to it.
        @JvmStatic
        public fun visitAncestors(
            node: K0.m,
            delegatedTask: () -> Any?,
            continuation: Sg.c_2,
        ): Any? {
            // Does nothing and returns Unit unless a_4.v is true. The search starts at this node's
            // a_4.e and at K0.f_2.x(node), then moves up through layout nodes with v(). Within
            // each layout node the chain through e is scanned only when N.f's d has bit 0x80000.
            // Among nodes whose c has that bit, the first that is a P0.a_2, directly or as a
            // delegate, is taken.
            val modifierNode = node as l0.o_2
            val attached = modifierNode.a_4.v
            if (attached) {
                if (!attached) {
                    H0.a_2.b("visitAncestors called on an unattached node")
                }
                var nearestAncestor: l0.o_2? = modifierNode.a_4.e
                var layoutNode: K0.I_2? = K0.f_2.x(node)
                var found: l0.o_2?
                outer@ while (true) {
                    found = null
                    if (layoutNode == null) {
                        break
                    }
                    // This aggregate check lets a layout node with no 0x80000 nodes be passed over
                    // without walking its chain.
                    if (((layoutNode.N.f as l0.o_2).d and 0x80000) != 0) {
                        while (nearestAncestor != null) {
                            if ((nearestAncestor.c and 0x80000) != 0) {
                                found = nearestAncestor
                                var stack: b0.e_2? = null
                                while (found != null) {
                                    if (found is P0.a_2) {
                                        break@outer
                                    }
                                    // A K0.n_2 with the bit is opened up by scanning its chain
                                    // through x and n for entries with the bit. A single match is
                                    // followed directly in place of the current node. When there
                                    // are several, they go onto stack along with the match held so
                                    // far; stack is created on first need with room for 16.
                                    if ((found.c and 0x80000) != 0 && found is K0.n_2) {
                                        var child: l0.o_2? = found.x
                                        var count = 0
                                        while (child != null) {
                                            if ((child.c and 0x80000) != 0) {
                                                if (++count == 1) {
                                                    found = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = b0.e_2(arrayOfNulls<l0.o_2>(16))
                                                    }
                                                    if (found != null) {
                                                        stack.b(found)
                                                        found = null
                                                    }
                                                    stack.b(child)
                                                }
                                            }
                                            child = child.n
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // When no single child was followed, the next candidate comes
                                    // from K0.f_2.f(stack).
                                    found = K0.f_2.f(stack)
                                }
                            }
                            nearestAncestor = nearestAncestor.e
                        }
                    }
                    // After this layout node the walk moves to v() and restarts at that node's
                    // nodes.e. When v() returns null, the next pass breaks with found left null.
                    layoutNode = layoutNode.v()
                    if (layoutNode != null) {
                        val nodes = layoutNode.N
                        if (nodes != null) {
                            nearestAncestor = nodes.e
                            continue@outer
                        }
                    }
                    nearestAncestor = null
                }
                // Without a P0.a_2 ancestor nothing is called and Unit is returned.
                val parent = found as P0.a_2? ?: return Unit
                val coordinates = K0.f_2.w(node)
                // The ancestor's z receives this node's coordinates from K0.f_2.w and a u_2
                // wrapping delegatedTask with the same coordinates. A COROUTINE_SUSPENDED result
                // is passed up and anything else becomes Unit.
                val result = parent.z(coordinates, u_2(delegatedTask, coordinates), continuation)
                if (result === COROUTINE_SUSPENDED) {
                    return result
                }
                return Unit
            }
            return Unit
        }

        /**
         * Throws an [IllegalArgumentException] whose message is [message] formatted with [convertTo]
         * when [expression] is false.
         */
        @JvmStatic
        public fun checkArgument(
            message: String,
            convertTo: Long,
            expression: Boolean,
        ) {
            if (!expression) {
                throw IllegalArgumentException(c5.a_2.C(message, convertTo))
            }
        }

        @JvmStatic
        public fun checkArgument(
            message: String,
            expression: Boolean,
        ) {
            // Throws with message exactly as given, without any formatting.
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        public fun checkArgument(expression: Boolean) {
            // Throws an IllegalArgumentException that carries no message.
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Accepts 0 <= index < size, which is stricter than checkPositionIndex, where index ==
         * size also passes. Index 3 with size 3 throws IndexOutOfBoundsException using the "must
         * be less than size" template with "index", 3 and 3. Index -1 uses the "must not be
         * negative" template. A non-negative index with a negative size throws
         * IllegalArgumentException instead.
         */
        @JvmStatic
        public fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val desc: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(j6.d_2.h(size, "negative size: "))
                }
                desc = c5.a_2.C("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                desc = c5.a_2.C("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(desc)
        }

        /**
         * Throws NullPointerException with convertTo as its message when the receiver is null;
         * non-null receivers pass without effect.
         */
        @JvmStatic
        public fun Any?.checkNotNull(convertTo: String) {
            if (this == null) throw NullPointerException(convertTo)
        }

        /**
         * Accepts 0..size inclusive, so index == size passes. With size 3, index -1 or 4 throws
         * IndexOutOfBoundsException with text from formatIndexError.
         */
        @JvmStatic
        public fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(formatIndexError(index, size, "index"))
            }
        }

        /**
         * Requires 0 <= start <= end <= size, and the message names the first failing bound. A bad
         * start is reported first, then a bad end, and the order complaint is used only when both
         * lie in 0..size. With size 5, (6, 7) reports the start index, (2, 7) the end index, and
         * (3, 1) that end is less than start.
         */
        @JvmStatic
        public fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            c5.a_2.C("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            formatIndexError(index = end, size = size, desc = "end index")
                        }
                    } else {
                        formatIndexError(index = start, size = size, desc = "start index")
                    }
                )
            }
        }

        /**
         * Throws IllegalStateException with message when expression is false; true passes without
         * effect.
         */
        @JvmStatic
        public fun checkState(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(message)
            }
        }

        // Branch-free clamp to the range 0..255.
        @JvmStatic
        public fun Int.clampToByte(): Int {
            // this shr 31 is -1 for negative numbers and 0 otherwise, so its inverse masks a
            // negative value to 0 and keeps any other value. Subtracting 255 makes only values
            // above 255 non-negative. The next line keeps the difference when it is negative, and
            // otherwise zeroes it, before adding 255 back. Traces: -5 becomes 0, then -255, then
            // 0. 100 becomes -155, then 100. 300 becomes 45, then 0, then 255.
            val shifted = (this and (this shr 31).inv()) - 255
            return (shifted and (shifted shr 31)) + 255
        }

        /**
         * Returns the other argument when one is null. Otherwise it returns a two-layer
         * LayerDrawable with newDrawables centred over allDrawables. The top layer keeps its
         * intrinsic size when that fits inside the bottom one, and takes the bottom's size when it
         * reports no intrinsic size. In every other case it shrinks to fit, keeping its aspect
         * ratio.
         */
        @JvmStatic
        public fun combineDrawables(allDrawables: Drawable?, newDrawables: Drawable?): Drawable? {
            if (allDrawables == null) return newDrawables
            if (newDrawables == null) return allDrawables

            val layerDrawable = LayerDrawable(
                arrayOf(
                    allDrawables,
                    newDrawables,
                )
            )

            val insetWidth: Int
            val insetHeight: Int
            when {
                // -1 is the value a Drawable reports when it has no intrinsic width or height;
                // such a layer is given the bottom drawable's size.
                newDrawables.intrinsicWidth == -1 || newDrawables.intrinsicHeight == -1 -> {
                    insetWidth = allDrawables.intrinsicWidth
                    insetHeight = allDrawables.intrinsicHeight
                }
                newDrawables.intrinsicWidth <= allDrawables.intrinsicWidth && newDrawables.intrinsicHeight <= allDrawables.intrinsicHeight -> {
                    insetWidth = newDrawables.intrinsicWidth
                    insetHeight = newDrawables.intrinsicHeight
                }
                else -> {
                    // Fits by whichever dimension is tighter. With a 100x100 base, a 200x100 layer
                    // has ratio 2.0 >= 1.0, so it gets width 100 and height 100 / 2.0 = 50. A
                    // 100x200 layer has ratio 0.5, so it gets height 100 and width 0.5 * 100 = 50.
                    val newAspectRatio = newDrawables.intrinsicWidth.toFloat() / newDrawables.intrinsicHeight
                    val mainAspectRatio = allDrawables.intrinsicWidth.toFloat() / allDrawables.intrinsicHeight
                    if (newAspectRatio >= mainAspectRatio) {
                        insetWidth = allDrawables.intrinsicWidth
                        insetHeight = (insetWidth / newAspectRatio).toInt()
                    } else {
                        insetHeight = allDrawables.intrinsicHeight
                        insetWidth = (newAspectRatio * insetHeight).toInt()
                    }
                }
            }

            // Layer index 1 is newDrawables, the second entry of the array passed to
            // LayerDrawable.
            layerDrawable.setLayerSize(
                1,
                insetWidth,
                insetHeight,
            )
            layerDrawable.setLayerGravity(1, Gravity.CENTER)

            return layerDrawable
        }

        /**
         * Returns null for a null receiver and the unchanged drawable when tint is null. Otherwise
         * mutate() is called first, so later changes do not spread to other drawables sharing its
         * constant state. tintMode, when non-null, is then passed to E1.a_2.i.
         */
        @JvmStatic
        public fun Drawable?.tintDrawable(tint: ColorStateList?, tintMode: PorterDuff.Mode?): Drawable? {
            var newDrawable = this
            if (newDrawable == null) {
                return null
            }
            if (tint != null) {
                newDrawable = newDrawable.mutate()
                if (tintMode != null) {
                    E1.a_2.i(newDrawable, tintMode)
                }
            }
            return newDrawable
        }
    }

    /**
     * No companion function calls these members, so their behaviour comes entirely from the
     * subclass.
     */
    public abstract fun processEvent(event: J0.g_2): Any?

    public abstract fun consumeEvent(event: J0.g_2): Boolean

    public abstract fun isActive(): Boolean

    public abstract fun setPlaying(playing: Boolean)

    public abstract fun setMuted(muted: Boolean)

    public abstract fun onDetach()

    public abstract fun release()
}
