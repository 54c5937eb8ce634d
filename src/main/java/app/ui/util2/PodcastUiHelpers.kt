/*
 * Groups unrelated static helpers in the companion object of an abstract curve-fit base class. The
 * helpers cover Compose layout and text styling, subtitle cue emission, filling an autofill
 * ViewStructure from semantics data, clip-data encoding of span styles, drawable and preference
 * lookup, JSON and Parcel utilities, logging, and a lazily built vector icon. getCurveFit returns
 * one of three fit subclasses of the abstract type. Each composable (MiniPlayer, MessageOrLoading,
 * FadingContent, TrackTitles, OfflinePodcastsScreen) follows the same order: open a group with
 * composer.Y, build dirty bits from changed, then either emit nodes or call composer.Q, and
 * finally hand a restart object to composer.r(). The companion holds the shared mutable state: the
 * resourceCompatEnabled flag that getDrawableCompat may clear, and cachedPodcastIcon, which the
 * Podcast getter fills on first access.
 */
package app.ui.util2

import C.t0_2
import D4.m
import G.j0_2
import G.o0_2
import G.x_2
import K0.I_2
import K0.i0_2
import K3.C_2
import L.e_2
import L0.Q_2
import L0.q0_2
import L0.u0_2
import Mg.l_2
import Mg.n_2
import Mg.v_2
import R1.d_2
import S0.i_2
import S0.p_2
import S0.t_2
import V.H1_2
import V.I1_2
import V.J_2
import V.N2_2
import V.R0_2
import V.U2_2
import V.V2_2
import Z.S0_2
import Z.Z_2
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.b_2
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.util.Log
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import android.widget.EdgeEffect
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.r0_2
import androidx.lifecycle.w0_2
import dialogs.PodcastDialogs
import dimens.Dimens
import app.density.o_2
import images.ImageComposables
import java.math.RoundingMode
import java.util.Arrays
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import m0.c_2
import m0.k_2
import messages.MessageOrLoadingRecompose
import miniplayer.FadingContentBody
import miniplayer.FadingContentRecompose
import miniplayer.MiniPlayerRecompose
import miniplayer.TrackTitlesRecompose
import offline.CategoryRoutes
import offline.FlagReset
import offline.OfflinePodcastsBody
import offline.SheetActionHandler
import offlinestate.OfflinePodcastItem
import offlinestate.OfflinePodcastsUiState
import org.json.JSONException
import org.json.JSONObject
import player.PlayerUiState
import playermode.PlayerMode
import podcastsheet.PodcastSheetInfo
import podcastsheet.PodcastSheetStatus
import s0.H_2
import s0.q_2
import s2.g_2
import s2.y_2
import screens.ScreenRecompose
import sheetui.PlayerComposables
import theme.Spacing
import theme.SpacingLocals
import w.E_2
import y0.f_2

/**
 * Abstract base whose instances come from getCurveFit. The companion object carries every static
 * helper in the file, and none of them reads instance state.
 */
abstract class PodcastUiHelpers {

    // Curve evaluation, implemented by the concrete curve fits created in getCurveFit.
    abstract fun getValue(x: Double): Double

    abstract fun getSlope(x: Double): Double

    abstract val timePoints: DoubleArray
    abstract fun getPosition(x: Double, vec: DoubleArray)
    abstract fun getPositionFloat(x: Double, vec: FloatArray)
    abstract fun getSlopeVector(x: Double, vec: DoubleArray)

    companion object {
        // Starts true, and getDrawableCompat sets it to false after a NoClassDefFoundError.
        // Nothing in this file sets it back, so once it is cleared every later getDrawableCompat
        // call goes straight to the C1.i_2 fallback. @Volatile makes that write visible to other
        // threads.
        @Volatile
        @JvmField
        var resourceCompatEnabled = true

        @JvmField
        var cachedIcon: f_2? = null

        @JvmField
        var cachedAlternateIcon: f_2? = null

        // Null until the Podcast getter first runs, then holds the icon it built.
        @JvmField
        var cachedPodcastIcon: f_2? = null

        // ============ Layout Helpers ============

        @JvmStatic
        fun isNonPositiveExtent(state: e_2, delta: Float): Boolean =
            !((if (state.p()) -delta else mainAxisSize(state)) > 0.0f)

        // Size of the packed layout along its orientation.
        @JvmStatic
        fun mainAxisSize(state: e_2): Float {
            // state.o() packs two Float bit patterns into one Long. The upper 32 bits are read
            // when state.k().e is Horizontal, the lower 32 bits otherwise. For example, if the
            // upper half holds the bits of 120.0f and the lower half the bits of 40.0f, the result
            // is 120.0f for Horizontal and 40.0f for any other orientation.
            if (state.k().e == t0_2.Horizontal) {
                return Float.fromBits((state.o() shr 32).toInt())
            }
            // Masking with 0xffffffffL drops the upper half before the Int conversion, so only the
            // low 32 bits reach Float.fromBits.
            return Float.fromBits((state.o() and 0xffffffffL).toInt())
        }

        // ============ String Helpers ============

        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // Each argument is replaced in the values array by its text before any formatting
            // starts, so the placeholder loop and the bracket list below only append strings.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var argIndex = 0
            for (i in values.indices) {
                val arg = values[i]
                val text: Any
                // A null argument becomes the literal text null instead of causing an exception.
                if (arg == null) {
                    text = "null"
                } else {
                    // A toString that throws does not abort the call. The exception is logged at
                    // WARNING together with the argument's class name and identity hash. The
                    // argument is rendered as "<", that identity text, " threw ", the exception's
                    // class name and ">".
                    text = try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        com.google.android.gms.internal.atv_ads_framework.a_2.m("<", objectToString, " threw ")
                            .append(e.javaClass.name).append(">").toString()
                    }
                }
                values[i] = text
            }
            // The capacity guess allows 16 characters per argument on top of the template length.
            // It only sizes the buffer and does not cap the output.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            // Each pass consumes one %s and one argument. The loop stops when the arguments run
            // out or no further %s is found, and any remaining %s markers are copied through
            // unchanged. With template "a %s b %s" and the single argument 1, the result is "a 1 b
            // %s".
            while (argIndex < values.size) {
                val placeholder = template.indexOf("%s", templateStart)
                if (placeholder == -1) {
                    break
                }
                builder.append(template, templateStart, placeholder)
                builder.append(values[argIndex])
                // The search continues in the template, not in the builder, so an argument whose
                // text contains %s is never treated as a placeholder.
                templateStart = placeholder + 2
                argIndex++
            }
            builder.append(template, templateStart, template.length)
            // Arguments without a placeholder are appended in square brackets.
            if (argIndex < values.size) {
                // With template "x=%s" and arguments 1, 2, 3, the output is "x=1 [2, 3]". With no
                // %s at all, every argument lands inside the brackets.
                builder.append(" [")
                builder.append(values[argIndex])
                for (i in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[i])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        // Resolves a drawable, wrapping the context in the given theme first.
        @JvmStatic
        fun getDrawableWithTheme(context: Context, i: Int, theme: Resources.Theme?): Drawable? {
            var drawableContext = context
            // Without a theme, the original context resolves resource id i unchanged. With a
            // theme, the context is wrapped in p.e_2, the wrapper's b field receives the theme,
            // and a is called with the theme's resource configuration before b_2.r resolves the id
            // against the wrapper.
            if (theme != null) {
                val owrappedContext = p.e_2(drawableContext)
                owrappedContext.b = theme
                owrappedContext.a(theme.resources.configuration)
                drawableContext = owrappedContext
            }
            return b_2.r(drawableContext, i)
        }

        // ============ Navigation ============

        @JvmStatic
        fun C_2.navigateToCategory(permalink: String, categoryName: String) {
            CategoryRoutes.build("{permalink}", "{categoryName}")
            // The route handed to C_2.p, together with this C_2 receiver, is built by
            // CategoryRoutes.build from the actual permalink and categoryName.
            C_2.p(this, CategoryRoutes.build(permalink, categoryName), null, 6)
        }

        // ============ EdgeEffect Helpers ============

        @JvmStatic
        fun onPullDistanceCompat(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            // On Android S and later, the call is delegated to R1.e_2.c and its return value is
            // passed through. On older releases d_2.a is called and deltaDistance is returned
            // exactly as given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return R1.e_2.c(effect, deltaDistance, displacement)
            }
            d_2.a(effect, deltaDistance, displacement)
            return deltaDistance
        }

        @JvmStatic
        fun getDistanceCompat(effect: EdgeEffect): Float {
            // Below Android S this reports 0.0f whatever the effect's state. From S onward,
            // R1.e_2.b supplies the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return R1.e_2.b(effect)
            }
            return 0.0f
        }

        // ============ Subtitle Cues ============

        @JvmStatic
        fun emitCuesForEvent(subtitle: v3.d_2, eventIndex: Int, output: g_2) {
            // Cues are taken at the event's own time from subtitle.c, and their duration runs up
            // to the next event's time. Example: event times 100 and 250 at indices 0 and 1 give
            // one cue list starting at 100 and lasting 150.
            val startTimeUs = subtitle.c(eventIndex)
            val cues = subtitle.d(startTimeUs)
            if (!cues.isEmpty()) {
                // The last event, at index subtitle.g() - 1, has no following time to end its
                // cues. Reaching it with non-empty cues throws IllegalStateException instead of
                // emitting.
                if (eventIndex == subtitle.g() - 1) {
                    throw IllegalStateException()
                }
                val durationUs = subtitle.c(eventIndex + 1) - subtitle.c(eventIndex)
                // A next event at the same time or earlier gives durationUs <= 0, and the cues are
                // dropped without any output.
                if (durationUs > 0L) {
                    output.accept(v3.a_2(cues, startTimeUs, durationUs))
                }
            }
        }

        @JvmStatic
        fun emitCues(subtitle: v3.d_2, options: v3.k_2, output: g_2) {
            // options.a is the requested start time. When it equals the sentinel
            // -9223372036854775807L, startIndex is 0 and no partial cue can be produced, so every
            // event is emitted in index order.
            val startTimeUs = options.a
            var index = 0
            var startIndex: Int
            if (startTimeUs == -9223372036854775807L) {
                startIndex = 0
            } else {
                // Otherwise subtitle.a maps the start time to an index. A result of -1 is replaced
                // by subtitle.g(), which leaves the forward loop empty. If the event just before
                // that index starts exactly at the requested time, the index steps back one, so
                // that event is emitted whole instead of as a partial piece.
                startIndex = subtitle.a(startTimeUs)
                if (startIndex == -1) {
                    startIndex = subtitle.g()
                }
                if (startIndex > 0 && subtitle.c(startIndex - 1) == startTimeUs) {
                    startIndex--
                }
            }
            // emittedPartial records that the cues active at the start time were sent for the span
            // from the requested start to the next event. Example: event times 0, 10 and 20, a
            // start of 15, and subtitle.a returning 2. The cues at 15, if non-empty, go out with
            // start 15 and duration 5.
            var emittedPartial = false
            if (startTimeUs != -9223372036854775807L && startIndex < subtitle.g()) {
                val cues = subtitle.d(startTimeUs)
                val nextEventUs = subtitle.c(startIndex)
                if (!cues.isEmpty()) {
                    val requestedStartUs = options.a
                    // A requested start at or after the next event time produces no partial cue,
                    // and emittedPartial stays false.
                    if (requestedStartUs < nextEventUs) {
                        output.accept(v3.a_2(cues, requestedStartUs, nextEventUs - requestedStartUs))
                        emittedPartial = true
                    }
                }
            }
            // Forward pass: each event from startIndex to the end goes through emitCuesForEvent in
            // index order, after any partial cue.
            for (i in startIndex until subtitle.g()) {
                emitCuesForEvent(subtitle, i, output)
            }
            // When options.b is set, the events before startIndex are emitted afterward, so the
            // output wraps around to the beginning. If a partial cue was sent, startIndex is first
            // decremented, so the event containing the start time is not emitted whole. Its
            // leading part, from that event's time up to the requested start, is sent last
            // instead. In the example above, event 0 is emitted, then a cue starting at 10 and
            // lasting 5.
            if (options.b) {
                if (emittedPartial) {
                    startIndex--
                }
                while (index < startIndex) {
                    emitCuesForEvent(subtitle, index, output)
                    index++
                }
                if (emittedPartial) {
                    output.accept(
                        v3.a_2(subtitle.d(startTimeUs), subtitle.c(startIndex), startTimeUs - subtitle.c(startIndex))
                    )
                }
            }
        }

        // ============ Autofill ============

        @JvmStatic
        fun populateViewStructure(
            structure: ViewStructure,
            node: I_2,
            autofillId: AutofillId,
            packageName: String?,
            autofillManager: T0.a_2,
        ) {
            // Fills the structure in three passes. The first reads the node's own properties from
            // node.x(). The second reads a configuration that may pull in descendants. The third
            // derives the id, autofill type, checked state, sensitivity, text and class name.
            // Values are kept in locals first because several of those final decisions, such as
            // the autofill type or the sensitive input type, depend on more than one property.
            val config = node.x()
            // autofillType starts at 1 and keeps that value only when a contentDataType was found
            // or the node is editable; the final decision comes after the id is set.
            var autofillType: Int? = 1
            var contentDataType: c_2? = null
            var isEditable = false
            var toggleState: U0.a_2? = null
            var contentType: k_2? = null
            var selected: Boolean? = null
            var role: S0.g_2? = null
            var isPassword = false
            var maxTextLength: Int? = null
            var editableText: V0.g_2? = null
            // A null configuration skips the first pass entirely, leaving every local at its
            // initial value.
            val properties = config?.a
            if (properties != null) {
                val keys = properties.b
                val values = properties.c
                val metadata = properties.a
                // Groups 0 through size - 2 are scanned, so an array with fewer than two words is
                // treated as having no entries.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    // Walks the occupied slots of the scatter map, eight per metadata word.
                    while (true) {
                        var slot = metadata[group]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // Every group before the last yields 8 slots. When group == lastIndex,
                            // the shifted sign bit is 1, giving 7. Example with lastIndex 2:
                            // groups 0 and 1 scan 8 slots each, group 2 scans 7, and the count !=
                            // 8 check then ends the walk.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A control byte below 128 marks a filled slot. Shifting slot
                                // right by 8 after each check moves the next slot's byte into the
                                // low bits.
                                if ((slot and 0xffL) < 128L) {
                                    // The slot index is group * 8 + j, which addresses the same
                                    // entry in the parallel keys and values arrays.
                                    val index = (group shl 3) + j
                                    val key = keys[index] as t_2
                                    val value = values[index]
                                    // Keys not listed here are ignored. Some keys act on the
                                    // structure at once (description, focus, clickable,
                                    // long-clickable, focusable). Others only record a value for
                                    // the decisions below. p_2.I and i_2.j record their presence
                                    // alone and ignore the value.
                                    when (key) {
                                        p_2.q -> contentDataType = value as c_2
                                        p_2.a -> {
                                            // The p_2.a value is a list handed to n_2.k0. Only a
                                            // non-null String result becomes the content
                                            // description.
                                            val description = n_2.k0(value as List<*>) as String?
                                            if (description != null) {
                                                structure.setContentDescription(description)
                                            }
                                        }
                                        p_2.p -> contentType = value as k_2
                                        p_2.D -> editableText = value as V0.g_2
                                        p_2.k -> structure.setFocused(value as Boolean)
                                        p_2.M -> maxTextLength = value as Int
                                        p_2.I -> isPassword = true
                                        p_2.w -> role = value as S0.g_2
                                        p_2.G -> selected = value as Boolean
                                        p_2.H -> toggleState = value as U0.a_2
                                        i_2.b -> structure.setClickable(true)
                                        i_2.c -> structure.setLongClickable(true)
                                        i_2.v -> structure.setFocusable(true)
                                        i_2.j -> isEditable = true
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
            }
            // Merging happens only when mergedConfig.c is true and mergedConfig.d is false.
            // Otherwise mergedConfig stays the node's own configuration, or null. In the merging
            // case it is replaced by the result of a() before any child is merged in.
            var mergedConfig = node.x()
            if (mergedConfig != null && mergedConfig.c && !mergedConfig.d) {
                mergedConfig = mergedConfig.a()
                // Depth-first walk with an explicit stack seeded with node.p(). Each entry taken
                // from position stack.b - 1 is merged when its configuration is non-null with c
                // false. Its own children are pushed only when d is also false, so a child with d
                // set contributes its properties but stops the descent. Children whose
                // configuration is null or has c true are skipped together with their subtrees.
                val stack = E_2(((node.p() as b0.b_2).b as b0.e_2).c)
                stack.b(node.p())
                while (stack.h()) {
                    val child = stack.j(stack.b - 1) as I_2
                    val childConfig = child.x()
                    if (childConfig != null && !childConfig.c) {
                        mergedConfig.e(childConfig)
                        if (!childConfig.d) {
                            stack.b(child.p())
                        }
                    }
                }
            }
            // The second pass reads only two keys from the merged properties. p_2.i disables the
            // structure, and p_2.z supplies the list used as the node's text. Because this data is
            // merged, text from merged descendants can appear here.
            var textList: List<*>? = null
            val mergedProperties = mergedConfig?.a
            if (mergedProperties != null) {
                val keys = mergedProperties.b
                val values = mergedProperties.c
                val metadata = mergedProperties.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = metadata[group]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val index = (group shl 3) + j
                                    val key = keys[index] as t_2
                                    val value = values[index]
                                    if (key == p_2.i) {
                                        structure.setEnabled(false)
                                    } else if (key == p_2.z) {
                                        textList = value as List<*>
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
            }
            // The virtual id is node.b, replaced by -1 when node.v() returns null. The same id
            // goes to setAutofillId and setId.
            var virtualId: Int? = node.b
            if (node.v() == null) {
                virtualId = null
            }
            val id = virtualId ?: -1
            structure.setAutofillId(autofillId, id)
            structure.setId(id, packageName, null, null)
            // A node with a content data type, or one marked editable, keeps type 1. Otherwise the
            // type becomes 2 when a toggle state is present and null when not, and a null type
            // leaves setAutofillType uncalled. Example: a node whose only relevant key is p_2.H
            // ends with type 2.
            if (contentDataType == null && !isEditable) {
                autofillType = if (toggleState != null) 2 else null
            }
            if (autofillType != null) {
                structure.setAutofillType(autofillType)
            }
            // Hints come from bh.a_2.G(contentType) and are set only when that call returns
            // non-null.
            if (contentType != null) {
                val hints = bh.a_2.G(contentType)
                if (hints != null) {
                    structure.setAutofillHints(hints)
                }
            }
            // The autofill manager receives this node's id and an I.h_2 built from the structure
            // before the selected and checked state are written below.
            autofillManager.a.F(node.b, I.h_2(structure, 2))
            if (selected != null) {
                structure.setSelected(selected)
            }
            // A toggle state takes priority: the node is checkable, and checked only for
            // U0.a_2.On. Without a toggle state, a non-null selected value makes the node
            // checkable unless role.a equals 4; in that case only setSelected applies.
            if (toggleState != null) {
                structure.setCheckable(true)
                structure.setChecked(toggleState == U0.a_2.On)
            } else if (selected != null && (role == null || role.a != 4)) {
                structure.setCheckable(true)
                structure.setChecked(selected)
            }
            // A node counts as sensitive when p_2.I was present, or when the hints for its content
            // type contain the first hint produced for m0.j_2.b. The flag marks the data sensitive
            // and, for editable nodes, also selects input type 129.
            val passwordHint = l_2.o0(bh.a_2.G(m0.j_2.b)) as String?
            val contentHints = if (contentType != null) bh.a_2.G(contentType) else null
            val hasPasswordHint = contentHints != null && l_2.Y(contentHints, passwordHint)
            val isSensitive = isPassword || hasPasswordHint
            if (isSensitive) {
                structure.setDataIsSensitive(true)
            }
            // Visibility is 0 when X0() on node.N.d returns false, and 4 when it returns true.
            structure.setVisibility(if (!(node.N.d as i0_2).X0()) 0 else 4)
            // The running text is rebuilt for each item by R5.a_2.o from j6.d_2.m(text), the
            // item's b and '\n'. The class name then becomes TextView, though a role or editable
            // class name set below can replace it.
            if (textList != null) {
                val size = textList.size
                var text = ""
                for (i in 0 until size) {
                    val item = textList[i] as V0.g_2
                    text = R5.a_2.o(j6.d_2.m(text), item.b, '\n')
                }
                structure.setText(text)
                structure.setClassName("android.widget.TextView")
            }
            // Only nodes whose node.p() is empty take a class name from their role, and only when
            // Q_2.s maps role.a to a non-null name.
            if ((node.p() as b0.b_2).isEmpty() && role != null) {
                val className = Q_2.s(role.a)
                if (className != null) {
                    structure.setClassName(className)
                }
            }
            // This branch runs last, so EditText overrides any TextView or role class name set
            // above. setMaxTextLength needs Android P or later, and the current text is offered
            // through AutofillValue.forText.
            if (isEditable) {
                structure.setClassName("android.widget.EditText")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && maxTextLength != null) {
                    structure.setMaxTextLength(maxTextLength)
                }
                if (editableText != null) {
                    structure.setAutofillValue(AutofillValue.forText(editableText.b))
                }
                if (isSensitive) {
                    structure.setInputType(129)
                }
            }
        }

        // ============ Text Helpers ============

        @JvmStatic
        fun resolveLineHeightInPx(lineHeight: Long, contextFontSize: Float, density: h1.c_2): Float {
            // The unit type of lineHeight picks one of three outcomes. For the first type, a
            // density.W() at or below 1.05 (or NaN) returns density.p0(lineHeight) directly. Above
            // 1.05, the ratio of lineHeight's value to the value of density.I(contextFontSize) is
            // multiplied by contextFontSize. For the second type, the value itself multiplies
            // contextFontSize; for example, 1.5 with a 14f font gives 21f. Any other type returns
            // Float.NaN.
            val type = o_2.b(lineHeight)
            val scale: Float
            if (h1.p_2.a(type, 4294967296L)) {
                if (!(density.W() > 1.05)) {
                    return density.p0(lineHeight)
                }
                val fontSize = density.I(contextFontSize)
                scale = o_2.c(lineHeight) / o_2.c(fontSize)
            } else {
                if (!h1.p_2.a(type, 8589934592L)) {
                    return Float.NaN
                }
                scale = o_2.c(lineHeight)
            }
            return scale * contextFontSize
        }

        @JvmStatic
        fun setColorSpan(spannable: Spannable, color: Long, start: Int, end: Int) {
            // A color equal to 16L adds no span. Every other color becomes a ForegroundColorSpan
            // converted by s0.m.z. Each span set in this file uses flag 33.
            if (color != 16L) {
                spannable.setSpan(ForegroundColorSpan(s0.m.z(color)), start, end, 33)
            }
        }

        @JvmStatic
        fun setFontSizeSpan(spannable: Spannable, fontSize: Long, density: h1.c_2, start: Int, end: Int) {
            // Uses the same two unit types as resolveLineHeightInPx. The first becomes an
            // AbsoluteSizeSpan in pixels (dip false), using density.p0 passed through bh.a_2.Q.
            // The second becomes a RelativeSizeSpan that uses the raw value as its factor. Other
            // types add no span.
            val type = o_2.b(fontSize)
            if (h1.p_2.a(type, 4294967296L)) {
                spannable.setSpan(AbsoluteSizeSpan(bh.a_2.Q(density.p0(fontSize)), false), start, end, 33)
                return
            }
            if (h1.p_2.a(type, 8589934592L)) {
                spannable.setSpan(RelativeSizeSpan(o_2.c(fontSize)), start, end, 33)
            }
        }

        @JvmStatic
        fun setLocaleSpan(spannable: Spannable, localeList: c1.b_2?, start: Int, end: Int) {
            // A null list adds nothing. Otherwise each entry's Locale is collected in list order,
            // copied into an array and wrapped in a LocaleList covering start to end.
            if (localeList != null) {
                val locales = ArrayList<Locale>(Mg.o_2.U(localeList, 10))
                @Suppress("UNCHECKED_CAST")
                for (item in localeList.a as List<c1.a_2>) {
                    locales.add(item.a)
                }
                val array = locales.toTypedArray()
                val copy = Arrays.copyOf(array, array.size)
                spannable.setSpan(LocaleSpan(LocaleList(*copy)), start, end, 33)
            }
        }

        // Copies the text to a clip; span styles are parcel-encoded into Base64 annotations.
        @JvmStatic
        fun toClipEntry(text: V0.g_2): q0_2 {
            // styles starts as v_2.a and is replaced by text.c when that is non-null. When the
            // chosen list is empty, the plain text.b goes to the clip without any annotation.
            var styles: List<*> = v_2.a
            val spanStyles: List<*>? = text.c
            val isEmpty = (spanStyles ?: styles).isEmpty()
            var clipText: CharSequence = text.b
            if (!isEmpty) {
                val spannable = SpannableString(clipText)
                // One Parcel is used per style range. The previous Parcel is recycled and a fresh
                // one obtained at the start of each iteration, so each annotation carries only its
                // own range's fields.
                val encoder = z8.c_2(8)
                encoder.b = Parcel.obtain()
                if (spanStyles != null) {
                    styles = spanStyles
                }
                val size = styles.size
                for (i in 0 until size) {
                    val range = styles[i] as V0.e_2
                    val spanStyle = range.a as V0.C_2
                    (encoder.b as Parcel).recycle()
                    encoder.b = Parcel.obtain()
                    // Each field is written as a tag byte (1 to 12, in the fixed order below)
                    // followed by its value. A field is written only when it is non-null or
                    // differs from its unspecified value, so the byte layout depends on which
                    // fields the style sets. Colors are compared with q_2.c against q_2.g.
                    val color = spanStyle.a.b()
                    val unspecifiedColor = q_2.g
                    if (!q_2.c(color, unspecifiedColor)) {
                        encoder.q(1)
                        (encoder.b as Parcel).writeLong(spanStyle.a.b())
                    }
                    // Font size and letter spacing are compared with o_2.a against o_2.c, and are
                    // written through encoder.s only when they differ.
                    val unspecifiedUnit = o_2.c
                    val fontSize = spanStyle.b
                    var synthesisByte = 2
                    if (!o_2.a(fontSize, unspecifiedUnit)) {
                        encoder.q(2)
                        encoder.s(fontSize)
                    }
                    val fontWeight = spanStyle.c
                    if (fontWeight != null) {
                        encoder.q(3)
                        (encoder.b as Parcel).writeInt(fontWeight.a)
                    }
                    val fontStyle = spanStyle.d
                    if (fontStyle != null) {
                        encoder.q(4)
                        val style = fontStyle.a
                        // Font style collapses to one byte: 1 only when style is exactly 1, and 0
                        // for every other value.
                        encoder.q(if (style == 0 || style != 1) 0.toByte() else 1.toByte())
                    }
                    val fontSynthesis = spanStyle.e
                    if (fontSynthesis != null) {
                        encoder.q(5)
                        // Font synthesis maps to a byte as follows: 0 gives 0, 65535 gives 1, 1
                        // keeps the initial 2, 2 gives 3, and any other value gives 0.
                        // synthesisByte is reset to 2 for each range because it is declared inside
                        // the loop.
                        val synthesis = fontSynthesis.a
                        if (synthesis != 0) {
                            if (synthesis == 65535) {
                                synthesisByte = 1
                            } else if (synthesis != 1) {
                                synthesisByte = if (synthesis == 2) 3 else 0
                            }
                        } else {
                            synthesisByte = 0
                        }
                        encoder.q(synthesisByte.toByte())
                    }
                    val featureSettings = spanStyle.g
                    if (featureSettings != null) {
                        encoder.q(6)
                        (encoder.b as Parcel).writeString(featureSettings)
                    }
                    val letterSpacing = spanStyle.h
                    if (!o_2.a(letterSpacing, unspecifiedUnit)) {
                        encoder.q(7)
                        encoder.s(letterSpacing)
                    }
                    val baselineShift = spanStyle.i
                    if (baselineShift != null) {
                        encoder.q(8)
                        encoder.r(baselineShift.a)
                    }
                    val geometricTransform = spanStyle.j
                    if (geometricTransform != null) {
                        encoder.q(9)
                        encoder.r(geometricTransform.a)
                        encoder.r(geometricTransform.b)
                    }
                    val background = spanStyle.l
                    // Background uses the same unspecified-color test as the text color and writes
                    // the raw Long under tag 10.
                    if (!q_2.c(background, unspecifiedColor)) {
                        encoder.q(10)
                        (encoder.b as Parcel).writeLong(background)
                    }
                    val decoration = spanStyle.m
                    if (decoration != null) {
                        encoder.q(11)
                        (encoder.b as Parcel).writeInt(decoration.a)
                    }
                    val shadow: H_2? = spanStyle.n
                    if (shadow != null) {
                        encoder.q(12)
                        (encoder.b as Parcel).writeLong(shadow.a)
                        // The shadow writes its color as a Long, then the offset's two Float
                        // halves (upper 32 bits first, then lower), then shadow.c as a Float.
                        val offset = shadow.b
                        encoder.r(Float.fromBits((offset shr 32).toInt()))
                        encoder.r(Float.fromBits((offset and 0xffffffffL).toInt()))
                        encoder.r(shadow.c)
                    }
                    // The marshalled bytes are Base64 encoded with flags 0. They are attached as
                    // an Annotation keyed androidx.compose.text.SpanStyle over range.b to range.c.
                    val encoded = Base64.encodeToString((encoder.b as Parcel).marshall(), 0)
                    spannable.setSpan(Annotation("androidx.compose.text.SpanStyle", encoded), range.b, range.c, 33)
                }
                clipText = spannable
            }
            // The clip label is "plain text". clipText is either the original text.b or the
            // annotated SpannableString.
            val data = ClipData.newPlainText("plain text", clipText)
            return q0_2(data)
        }

        // ============ Timing Helpers ============

        @JvmStatic
        fun offsetByDurationUs(baseTimeUs: Long, frames: Long, startFrames: Long, sampleRate: Int): Long =
            baseTimeUs + y_2.X(frames - startFrames, 1000000L, sampleRate, RoundingMode.DOWN)

        // Converts a packed pair of ints into a packed pair of floats.
        @JvmStatic
        fun intPairToFloatPair(packed: Long): Long {
            // Each 32-bit half is read as a signed Int and converted to the Float of the same
            // value, keeping the same layout. For packed (3 shl 32) or 7, the result holds 3.0f in
            // the upper half and 7.0f in the lower half.
            val high = (packed shr 32).toInt().toFloat().toRawBits().toLong()
            // The low Float's bits are masked to 32 bits before the OR. Without the mask, a
            // negative low value such as -1 would sign-extend through toLong and overwrite the
            // upper half.
            return ((packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // ============ Reflection Guard ============

        @JvmStatic
        fun checkReflection(errorMessage: String?, block: Zg.a_2): Boolean {
            // The block's result is cast to Boolean, and false is logged under ReflectionGuard
            // only when a message is given. ClassNotFoundException and NoSuchMethodException are
            // logged and turned into false. Any other exception, including a ClassCastException
            // from a non-Boolean result, reaches the caller.
            try {
                val result = block.invoke() as Boolean
                if (!result && errorMessage != null) {
                    Log.e("ReflectionGuard", errorMessage)
                }
                return result
            } catch (e: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: " + (errorMessage ?: ""))
            } catch (e: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: " + (errorMessage ?: ""))
            }
            return false
        }

        // ============ ViewModel ============

        @JvmStatic
        fun resolveViewModel(
            vmClass: kotlin.jvm.internal.h_2,
            viewModelStore: w0_2,
            extras: k2.c_2,
            scope: mi.a_2,
            parameters: Zg.a_2?,
        ): r0_2 {
            // A factory is built from the class, scope and parameters, then m wraps the store,
            // factory and extras in a provider. A null name from kClass.b(), which the message
            // ties to local and anonymous classes, throws IllegalArgumentException before the
            // provider is asked.
            val modelClass = p9.l_2.B(vmClass)
            val factory = Yh.a_2(vmClass, scope, parameters)
            val provider = m(viewModelStore, factory, extras)
            val kClass = kotlin.jvm.internal.I_2.a(modelClass)
            val name = kClass.b()
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key is androidx.lifecycle.ViewModelProvider.DefaultKey: followed by the class
            // name, so repeated requests for the same class against the same store use the same
            // key.
            return provider.J(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$name")
        }

        // ============ Composables ============

        @JvmStatic
        fun MiniPlayer(
            modifier: l0.p_2,
            state: PlayerUiState,
            progress: Float,
            content: h0.c_2,
            composer: Z.n_2,
            changed: Int,
        ) {
            // Composes a row holding a weighted box (artwork, optional overlay and caller content)
            // and then a column with animated label text and track titles. When composer.N returns
            // false, the body is replaced by composer.Q(). Either way, a MiniPlayerRecompose built
            // from the original arguments and changed is stored on the scope.
            composer.Y(1137540465)
            var dirty: Int
            // dirty holds one bit group per parameter: modifier in the lowest bits (4 or 2), state
            // at 0x30 (32 or 16), progress at 0x180 (256 or 128) and content at 0xc00 (2048 or
            // 1024). A group already set in changed is copied and not recomputed.
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                // For state, bit 0x40 of changed chooses between composer.h and composer.f.
                val stateChanged = if ((changed and 0x40) == 0) composer.f(state) else composer.h(state)
                dirty = dirty or (if (stateChanged) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.c(progress)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(content)) 2048 else 1024)
            }
            // 1170 is 2 + 16 + 128 + 1024. The second argument to composer.N is therefore false
            // only when every group holds its lower value and bit 0 is clear.
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                val verticalAlignment = l0.c_2.v
                val rowPolicy = x_2.a(G.k_2.c, verticalAlignment, composer, 48)
                val rowKey = composer.P
                val rowLocals = composer.l()
                val rowModifier = l0.a_2.c(composer, modifier)
                val constructor = K0.j_2.b
                // Each layout node follows the same order: a0, then k(constructor) when composer.O
                // is true or k0 otherwise, then measure policy, locals, the composite key when
                // needed, and the modifier through Z.b_2.i. The box and column below repeat this
                // sequence with their own policies.
                composer.a0()
                if (composer.O) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = K0.j_2.g
                Z.b_2.i(composer, setMeasurePolicy, rowPolicy)
                val setLocals = K0.j_2.f
                Z.b_2.i(composer, setLocals, rowLocals)
                val setCompositeKey = K0.j_2.i
                // The composite key is written only while composer.O is true, or when composer.I()
                // differs from the key captured before the node started.
                if (composer.O || composer.I() != rowKey) {
                    wh.b_2.g(rowKey, composer, rowKey, setCompositeKey)
                }
                val setModifier = K0.j_2.d
                Z.b_2.i(composer, setModifier, rowModifier)
                val base = l0.m.a
                val filled = androidx.compose.foundation.layout.a_2.d(base, 1.0f)
                if (!(1.0f > 0.0)) {
                    H.a_2.a("invalid weight; must be greater than zero")
                }
                val weighted = filled.f(LayoutWeightElement(1.0f, false))
                val boxPolicy = G.r_2.d(l0.c_2.e, false)
                val boxKey = composer.P
                val boxLocals = composer.l()
                val boxModifier = l0.a_2.c(composer, weighted)
                composer.a0()
                if (composer.O) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, setMeasurePolicy, boxPolicy)
                Z.b_2.i(composer, setLocals, boxLocals)
                if (composer.O || composer.I() != boxKey) {
                    wh.b_2.g(boxKey, composer, boxKey, setCompositeKey)
                }
                Z.b_2.i(composer, setModifier, boxModifier)
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                // The artwork modifier passes through qi.g_2.m with progress, then xh.d_2.v with
                // Dimens.artworkElevation and the shape read from the I1_2.a local.
                val faded = qi.g_2.m(fillMaxSize, progress)
                val shape = (composer.j(I1_2.a) as H1_2).d
                val artworkModifier = xh.d_2.v(faded, Dimens.artworkElevation, shape)
                var label = state.artworkUrl
                ImageComposables.RemoteImage(artworkModifier, label, null, composer, 0)
                val showsOverlay = state.showsOverlay
                val isPlaying = state.isPlaying
                // The overlay appears only when showsOverlay and isPlaying are both true. Each
                // branch opens and closes its own W group with a distinct key.
                if (showsOverlay && isPlaying) {
                    composer.W(-309235539)
                    PlayerMode.FullPlayer
                    PlayerComposables.PlayerOverlay(fillMaxSize, composer, 54)
                    composer.p(false)
                } else {
                    composer.W(-309051027)
                    composer.p(false)
                }
                // The caller's content runs after the artwork and overlay. Its bits come from
                // dirty shifted right by 9 and masked with 0xe, which selects content's group.
                A.t_2.t((dirty shr 9) and 0xe, content, composer, true)
                val largeFont: Int
                // largeFont is 1 when W() of the u0_2.h local exceeds 1.0f. It widens the column
                // by Spacing.extraSmall and picks l0.c_2.r instead of l0.c_2.s for horizontal
                // alignment. TrackTitles applies the same test.
                if ((composer.j(u0_2.h) as h1.c_2).W() > 1.0f) {
                    largeFont = 1
                } else {
                    largeFont = 0
                }
                val spacingLocal = SpacingLocals.LocalSpacing
                val extraSmall = (composer.j(spacingLocal) as Spacing).extraSmall
                // The second float passed to a_2.n is Spacing.medium / 2 + extraSmall; for
                // example, medium 16 and extraSmall 4 give 12.
                val columnModifier = androidx.compose.foundation.layout.a_2.n(
                    base, 0.0f, (composer.j(spacingLocal) as Spacing).medium / 2 + extraSmall, 0.0f, 0.0f, 13
                )
                val columnWidth: Float
                if (largeFont == 1) {
                    composer.W(454602217)
                    columnWidth = (composer.j(spacingLocal) as Spacing).controlSize +
                        (composer.j(spacingLocal) as Spacing).extraSmall
                    composer.p(false)
                } else {
                    if (largeFont != 0) {
                        throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, 454600549, false)
                    }
                    composer.W(454606355)
                    columnWidth = (composer.j(spacingLocal) as Spacing).controlSize
                    composer.p(false)
                }
                val sizedColumn = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.d_2.f(columnModifier, columnWidth, 0.0f, 2), 1.0f
                )
                val horizontalAlignment: l0.g_2
                if (largeFont == 1) {
                    horizontalAlignment = l0.c_2.r
                } else {
                    if (largeFont != 0) {
                        throw Lg.h_2()
                    }
                    horizontalAlignment = l0.c_2.s
                }
                // The arrangement given to o0_2.a is built from Spacing.medium, together with the
                // alignment chosen above.
                val columnPolicy = o0_2.a(
                    G.k_2.g((composer.j(spacingLocal) as Spacing).medium), horizontalAlignment, composer, 0
                )
                val columnKey = composer.P
                val columnLocals = composer.l()
                val columnNodeModifier = l0.a_2.c(composer, sizedColumn)
                composer.a0()
                if (composer.O) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
                Z.b_2.i(composer, setLocals, columnLocals)
                if (composer.O || composer.I() != columnKey) {
                    wh.b_2.g(columnKey, composer, columnKey, setCompositeKey)
                }
                Z.b_2.i(composer, setModifier, columnNodeModifier)
                // While paused with progress, the alternate artwork is shown instead.
                val labelMode: Int
                if (progress != 0.0f && !isPlaying) {
                    labelMode = 0
                } else {
                    labelMode = 1
                }
                if (labelMode != 1) {
                    if (labelMode != 0) {
                        throw Lg.h_2()
                    }
                    label = state.alternateArtworkUrl
                }
                // FadingContent receives the chosen URL string as its value, so a null or empty
                // URL leaves that area hidden.
                FadingContent(label, composer, 0)
                TrackTitles(state.title, state.subtitle, state.description, composer, 6)
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            val recomposeScope = composer.r()
            if (recomposeScope != null) {
                recomposeScope.d = MiniPlayerRecompose(modifier, state, progress, content, changed)
            }
        }

        @JvmStatic
        fun MessageOrLoading(
            modifier: l0.p_2?,
            message: String,
            isLoading: Boolean,
            composer: Z.n_2,
            changed: Int,
            defaults: Int,
        ) {
            // Shows q2.b_2.c while isLoading, and otherwise the message text, inside a box padded
            // by Dimens.messageTopPadding. Bit 1 of defaults marks modifier as not supplied: its
            // dirty group becomes 6, and l0.m.a is used in its place.
            composer.Y(-835683942)
            val modifierDefault = defaults and 1
            val modifierFlags: Int
            var actualModifier: l0.p_2?
            if (modifierDefault != 0) {
                modifierFlags = changed or 6
                actualModifier = modifier
            } else {
                actualModifier = modifier
                modifierFlags = changed or (if (composer.f(modifier)) 4 else 2)
            }
            // Apart from a defaulted modifier, groups are always recomputed here, ignoring
            // changed: message at 32 or 16 and isLoading at 256 or 128. The mask 0x93 against 146
            // (2 + 16 + 128) gates the skip.
            val dirty = modifierFlags or (if (composer.f(message)) 32 else 16) or (if (composer.g(isLoading)) 256 else 128)
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                val base = l0.m.a
                if (modifierDefault != 0) {
                    actualModifier = base
                }
                val padded = androidx.compose.foundation.layout.a_2.n(
                    actualModifier, 0.0f, Dimens.messageTopPadding, 0.0f, 0.0f, 13
                )
                val boxPolicy = G.r_2.d(l0.c_2.b, false)
                val boxKey = composer.P
                val boxLocals = composer.l()
                val boxModifier = l0.a_2.c(composer, padded)
                val constructor = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, K0.j_2.g, boxPolicy)
                Z.b_2.i(composer, K0.j_2.f, boxLocals)
                val setCompositeKey = K0.j_2.i
                if (composer.O || composer.I() != boxKey) {
                    wh.b_2.g(boxKey, composer, boxKey, setCompositeKey)
                }
                Z.b_2.i(composer, K0.j_2.d, boxModifier)
                // The loading and message branches use different W keys, so switching between them
                // swaps whole groups.
                if (isLoading) {
                    composer.W(-902616569)
                    q2.b_2.c(0.0f, 0L, composer, 0, 3)
                    composer.p(false)
                } else {
                    if (isLoading) {
                        throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, -902617457, false)
                    }
                    composer.W(2083706477)
                    // The message width is constrained through d_2.m with 350.0f. It is drawn with
                    // the j style of the V2_2.a local and the f color of V.L_2.a.
                    val messageModifier = androidx.compose.foundation.layout.d_2.m(base, 350.0f)
                    val bodyStyle = (composer.j(V2_2.a) as U2_2).j
                    N2_2.b(
                        message, messageModifier, (composer.j(V.L_2.a) as J_2).f, 0L, null, null, 0L, g1.k_2(3), 0L,
                        0, false, 0, 0, bodyStyle, composer, ((dirty shr 3) and 0xe) or 0x30, 0, 65016
                    )
                    composer.p(false)
                }
                composer.p(true)
            } else {
                composer.Q()
            }
            val recomposeScope = composer.r()
            if (recomposeScope != null) {
                // The restart object receives actualModifier, which is l0.m.a only when the body
                // ran with a defaulted modifier; the original defaults bits go along too.
                recomposeScope.d = MessageOrLoadingRecompose(actualModifier, message, isLoading, changed, defaults)
            }
        }

        @JvmStatic
        fun FadingContent(value: String?, composer: Z.n_2, changed: Int) {
            // visible is false for a null or empty value. Enter and exit transitions are built
            // from y.C_2 around l0.c_2.e, and FadingContentBody, built with value, is the animated
            // content.
            composer.Y(697845077)
            val dirty = (if (composer.f(value)) 4 else 2) or changed
            if (composer.N(dirty and 1, (dirty and 3) != 2)) {
                val visible = !(value == null || value.length == 0)
                val fadeIn = y.C_2.c(null, 3)
                val center = l0.c_2.e
                androidx.compose.animation.b_2.c(
                    visible, null, fadeIn.a(y.C_2.b(center, null, 13)),
                    y.C_2.d(null, 3).a(y.C_2.f(center, null, 13)), null,
                    h0.d_2.e(-1452793475, FadingContentBody(value, 0), composer), composer,
                    200064, 18
                )
            } else {
                composer.Q()
            }
            val recomposeScope = composer.r()
            if (recomposeScope != null) {
                recomposeScope.d = FadingContentRecompose(value, changed)
            }
        }

        @JvmStatic
        fun TrackTitles(title: String, subtitle: String?, description: String?, composer: Z.n_2, changed: Int) {
            // Lays out the title and, when non-empty, the subtitle and description in a weighted
            // column spaced by Dimens.titleSpacing. Dirty groups are title at 32 or 16, subtitle
            // at 256 or 128 and description at 2048 or 1024, with 1170 as the skip value under
            // 0x493.
            composer.Y(802975317)
            val dirty = changed or (if (composer.f(title)) 32 else 16) or
                (if (composer.f(subtitle)) 256 else 128) or (if (composer.f(description)) 2048 else 1024)
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                val largeFont: Int
                if ((composer.j(u0_2.h) as h1.c_2).W() > 1.0f) {
                    largeFont = 1
                } else {
                    largeFont = 0
                }
                // When W() of the u0_2.h local is above 1.0f, the subtitleLines and
                // descriptionLines values passed to N2_2.b become 2 instead of 1. The title's
                // arguments do not depend on this.
                val subtitleLines = if (largeFont != 0) 2 else 1
                val descriptionLines = if (largeFont != 0) 2 else 1
                val base = l0.m.a
                val weighted = G.r0_2.a(base, 1.0f)
                val titleSpacing = Dimens.titleSpacing
                val columnPolicy = x_2.a(G.k_2.g(titleSpacing), l0.c_2.u, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.l()
                val columnModifier = l0.a_2.c(composer, weighted)
                val constructor = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, K0.j_2.g, columnPolicy)
                Z.b_2.i(composer, K0.j_2.f, columnLocals)
                val setCompositeKey = K0.j_2.i
                if (composer.O || composer.I() != columnKey) {
                    wh.b_2.g(columnKey, composer, columnKey, setCompositeKey)
                }
                Z.b_2.i(composer, K0.j_2.d, columnModifier)
                // The fourth float passed to a_2.n is Spacing.medium minus titleSpacing; for
                // example, 16 and 4 give 12.
                val padded = androidx.compose.foundation.layout.a_2.n(
                    base, 0.0f, 0.0f, 0.0f,
                    (composer.j(SpacingLocals.LocalSpacing) as Spacing).medium - titleSpacing, 7
                )
                // All three texts go through androidx.compose.foundation.a_2.c with the same 45.0f
                // value.
                val edgeWidth = 45.0f
                val titleModifier = androidx.compose.foundation.a_2.c(padded, edgeWidth)
                val typography = V2_2.a
                val titleStyle = (composer.j(typography) as U2_2).g
                val colors = V.L_2.a
                N2_2.b(
                    title, titleModifier, (composer.j(colors) as J_2).f, 0L, null, null, 0L, null, 0L, 2, false, 1,
                    0, titleStyle, composer, (dirty shr 3) and 0xe, 3120, 55288
                )
                // An empty string is treated like null, so an empty subtitle adds no text. Each
                // branch still opens a distinct W group.
                if (subtitle != null && subtitle.length != 0) {
                    composer.W(-359122112)
                    val subtitleModifier = androidx.compose.foundation.a_2.c(base, edgeWidth)
                    val subtitleStyle = (composer.j(typography) as U2_2).e
                    // Subtitle and description use the f color of V.L_2.a with 0.7f applied
                    // through q_2.b, while the title uses that color unchanged.
                    N2_2.b(
                        subtitle, subtitleModifier, q_2.b((composer.j(colors) as J_2).f, 0.7f), 0L, null, null, 0L,
                        null, 0L, 2, false, subtitleLines, 0, subtitleStyle, composer,
                        ((dirty shr 6) and 0xe) or 0x30, 48, 55288
                    )
                    composer.p(false)
                } else {
                    composer.W(-358648029)
                    composer.p(false)
                }
                if (description != null && description.length != 0) {
                    composer.W(-358575458)
                    val descriptionModifier = androidx.compose.foundation.a_2.c(base, edgeWidth)
                    val descriptionStyle = (composer.j(typography) as U2_2).k
                    N2_2.b(
                        description, descriptionModifier, q_2.b((composer.j(colors) as J_2).f, 0.7f), 0L, null, null,
                        0L, null, 0L, 2, false, descriptionLines, 0, descriptionStyle, composer,
                        ((dirty shr 9) and 0xe) or 0x30, 48, 55288
                    )
                    composer.p(false)
                } else {
                    composer.W(-358099453)
                    composer.p(false)
                }
                composer.p(true)
            } else {
                composer.Q()
            }
            val recomposeScope = composer.r()
            if (recomposeScope != null) {
                recomposeScope.d = TrackTitlesRecompose(changed, 0, title, subtitle, description)
            }
        }

        @JvmStatic
        fun OfflinePodcastsScreen(
            state: OfflinePodcastsUiState,
            innerPadding: j0_2,
            actionHandler: Zg.d_2,
            onNavigateToPlayer: Zg.a_2,
            onNavigateToHomePodcasts: Zg.a_2,
            composer: Z.n_2,
            changed: Int,
        ) {
            // Shows the offline list and, for the podcast held in selectedPodcast, an options
            // sheet and a details dialog. Four values are read in a fixed sequence with
            // composer.I(): a coroutine scope from Z.H_2.g, the sheet-visible flag, the
            // details-visible flag (both starting false) and the selection (starting null). Each
            // is created and stored with h0 only when the read returns Z.k_2.a.
            composer.Y(118016673)
            // There are five dirty groups: state 4/2, innerPadding 32/16, actionHandler 256/128,
            // onNavigateToPlayer 2048/1024 and onNavigateToHomePodcasts 16384/8192. 9362 is the
            // sum of the lower values, checked under mask 0x2493.
            val dirty = changed or (if (composer.f(state)) 4 else 2) or (if (composer.f(innerPadding)) 32 else 16) or
                (if (composer.h(actionHandler)) 256 else 128) or (if (composer.h(onNavigateToPlayer)) 2048 else 1024) or
                (if (composer.h(onNavigateToHomePodcasts)) 16384 else 8192)
            if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
                var rememberedScope = composer.I()
                val empty = Z.k_2.a
                if (rememberedScope == empty) {
                    rememberedScope = Z.H_2.g(composer)
                    composer.h0(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                val sheetState = R0_2.f(composer, 6, 2)
                var rememberedSheetVisible = composer.I()
                if (rememberedSheetVisible == empty) {
                    rememberedSheetVisible = androidx.compose.runtime.d_2.j(false)
                    composer.h0(rememberedSheetVisible)
                }
                val showSheet = rememberedSheetVisible as Z_2
                var rememberedDetailsVisible = composer.I()
                if (rememberedDetailsVisible == empty) {
                    rememberedDetailsVisible = androidx.compose.runtime.d_2.j(false)
                    composer.h0(rememberedDetailsVisible)
                }
                val showDetails = rememberedDetailsVisible as Z_2
                var rememberedSelection = composer.I()
                if (rememberedSelection == empty) {
                    rememberedSelection = androidx.compose.runtime.d_2.j(null)
                    composer.h0(rememberedSelection)
                }
                val selectedPodcast = rememberedSelection as Z_2
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                val boxPolicy = G.r_2.d(l0.c_2.a, false)
                val boxKey = composer.P
                val boxLocals = composer.l()
                val boxModifier = l0.a_2.c(composer, fillMaxSize)
                val constructor = K0.j_2.b
                composer.a0()
                if (composer.O) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                Z.b_2.i(composer, K0.j_2.g, boxPolicy)
                Z.b_2.i(composer, K0.j_2.f, boxLocals)
                val setCompositeKey = K0.j_2.i
                if (composer.O || composer.I() != boxKey) {
                    wh.b_2.g(boxKey, composer, boxKey, setCompositeKey)
                }
                Z.b_2.i(composer, K0.j_2.d, boxModifier)
                // isEmpty drives the animated content labelled OfflinePodcastsContentAnimation.
                // The body receives showSheet and selectedPodcast, the same state objects read
                // below.
                val isEmpty: Boolean = state.podcasts.isEmpty()
                val body = OfflinePodcastsBody(
                    innerPadding, onNavigateToHomePodcasts, state, actionHandler, onNavigateToPlayer, showSheet,
                    selectedPodcast
                )
                val selectedState: S0_2 = selectedPodcast
                androidx.compose.animation.a_2.a(
                    isEmpty, fillMaxSize, null, null, "OfflinePodcastsContentAnimation", null,
                    h0.d_2.e(354208426, body, composer), composer, 1597488, 44
                )
                // The sheet is composed only while a podcast is selected. Its info and status are
                // copied field by field from the OfflinePodcastItem, with the third status
                // argument fixed to false.
                val selected = selectedState.getValue() as OfflinePodcastItem?
                if (selected == null) {
                    composer.W(215585046)
                    composer.p(false)
                } else {
                    composer.W(215585047)
                    val info = PodcastSheetInfo(
                        selected.episodeId, selected.podcastId, selected.title, selected.description,
                        selected.imageUrl, selected.audioUrl, selected.publishedAt, selected.durationSeconds
                    )
                    val status = PodcastSheetStatus(
                        selected.isDownloaded, selected.downloadProgress, false, selected.downloadStatus
                    )
                    val insets = G.b_2.e(composer)
                    // The action handler is rebuilt when actionHandler's dirty group equals 256,
                    // or when composer.f(sheetState) or composer.h(scope) returns true. Otherwise
                    // the remembered instance is reused.
                    val handlerChanged = ((dirty and 0x380) == 256) or composer.f(sheetState) or composer.h(scope)
                    var rememberedHandler = composer.I()
                    if (handlerChanged || rememberedHandler == empty) {
                        val handler = SheetActionHandler(showDetails, actionHandler, sheetState, scope, showSheet, 1)
                        composer.h0(handler)
                        rememberedHandler = handler
                    }
                    val onAction = rememberedHandler as Zg.d_2
                    PlayerComposables.PodcastOptionsSheet(
                        true, info, selected.podcastId, status, insets.e, sheetState, showSheet, onAction, composer,
                        1572870
                    )
                    composer.p(false)
                }
                composer.p(true)
                // The details dialog also requires a non-null selection. showDetails is passed to
                // it, and its dismiss callback FlagReset(showDetails, 8) is created once and then
                // remembered.
                val detailsItem = selectedState.getValue() as OfflinePodcastItem?
                if (detailsItem == null) {
                    composer.W(-1738638678)
                    composer.p(false)
                } else {
                    composer.W(-1738638677)
                    var rememberedDismiss = composer.I()
                    if (rememberedDismiss == empty) {
                        rememberedDismiss = FlagReset(showDetails, 8)
                        composer.h0(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as Zg.a_2
                    PodcastDialogs.DetailsDialog(
                        detailsItem.title, detailsItem.description, detailsItem.imageUrl, showDetails, onDismiss,
                        composer, 27648
                    )
                    composer.p(false)
                }
            } else {
                composer.Q()
            }
            val recomposeScope = composer.r()
            if (recomposeScope != null) {
                recomposeScope.d = ScreenRecompose(
                    state, innerPadding, actionHandler, onNavigateToPlayer, onNavigateToHomePodcasts, changed, 5
                )
            }
        }

        // ============ Context Helpers ============

        @JvmStatic
        fun Context.getAppPreferences(): SharedPreferences =
            this.getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)

        @JvmStatic
        fun getDrawableCompat(context: Context, themedContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            // The themed lookup is tried first while resourceCompatEnabled is true. A
            // NoClassDefFoundError clears that flag for the rest of the process, and a
            // Resources.NotFoundException likewise falls through to C1.i_2.a. An
            // IllegalStateException is rethrown when both contexts report the same package name;
            // otherwise A1.h_2.getDrawable on themedContext answers instead.
            try {
                if (resourceCompatEnabled) {
                    return getDrawableWithTheme(themedContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                resourceCompatEnabled = false
            } catch (e: IllegalStateException) {
                if (context.packageName == themedContext.packageName) {
                    throw e
                }
                return A1.h_2.getDrawable(themedContext, resId)
            } catch (e: Resources.NotFoundException) {
            }
            // The fallback uses the given theme, or themedContext.theme when theme is null.
            val resolvedTheme = theme ?: themedContext.theme
            val resources = themedContext.resources
            return C1.i_2.a(resources, resId, resolvedTheme)
        }

        // ============ Error Logging ============

        private const val LOG_PREFIX = "WearEngine_"

        @JvmStatic
        fun logError(tag: String, message: String) {
            // Each tag is prefixed with LOG_PREFIX, so the same tag written through logError,
            // logWarning or logInfo appears under one combined tag.
            Log.e("$LOG_PREFIX$tag", message)
        }

        @JvmStatic
        fun logWarning(tag: String, message: String) {
            Log.w("$LOG_PREFIX$tag", message)
        }

        @JvmStatic
        fun logInfo(tag: String, message: String) {
            Log.i("$LOG_PREFIX$tag", message)
        }

        // ============ Preconditions ============

        @JvmStatic
        fun checkNotNull(value: Any?, message: String): Unit {
            // A null value is logged under the Preconditions tag with the given message before
            // R8.q_2(5) is thrown. A non-null value returns with no effect.
            if (value == null) {
                logError("Preconditions", message)
                throw R8.q_2(5)
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before ordering. (-1, 2, 5) and (0, 6, 5) throw
            // IndexOutOfBoundsException, and (3, 1, 5) throws IllegalArgumentException. (2, 2, 5)
            // and (0, 5, 5) pass, so an empty range and a toIndex equal to size are allowed.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    j6.d_2.l(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: ").append(size).toString()
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    com.google.android.gms.internal.atv_ads_framework.a_2.i(fromIndex, toIndex, "fromIndex: ", " > toIndex: ")
                )
            }
        }

        // ============ ClientJson Helpers ============

        @JvmStatic
        fun getJsonString(json: String?, errTag: String, key: String): String {
            // Returns an empty string when json is null or empty, when key is absent, or when
            // parsing throws JSONException. Each case logs a warning under ClientJsonUtil,
            // prefixed with errTag.
            var outString = ""
            if (!TextUtils.isEmpty(json)) {
                try {
                    val jsonObject = JSONObject(json!!)
                    if (jsonObject.has(key)) {
                        outString = jsonObject.getString(key)
                    } else {
                        logWarning("ClientJsonUtil", "$errTag input json not has key")
                    }
                } catch (e: JSONException) {
                    logWarning("ClientJsonUtil", "$errTag catch JSONException")
                }
            } else {
                logWarning("ClientJsonUtil", "$errTag jsonString is empty")
            }
            return outString
        }

        @JvmStatic
        fun getJsonInt(jsonString: String?, errTag: String, key: String): Int {
            // The fallback result is 2, so a stored 2 and any failure (empty input, a missing key,
            // or a non-numeric value whose getInt throws JSONException) return the same value.
            var outInt = 2
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    val jsonObject = JSONObject(jsonString!!)
                    if (jsonObject.has(key)) {
                        outInt = jsonObject.getInt(key)
                    } else {
                        logWarning("ClientJsonUtil", "$errTag input json not has key")
                    }
                } catch (e: JSONException) {
                    logWarning("ClientJsonUtil", "$errTag catch JSONException")
                }
            } else {
                logWarning("ClientJsonUtil", "$errTag jsonString is empty")
            }
            return outInt
        }

        // ============ Parcel Helpers ============

        @JvmStatic
        fun copyParcelable(
            parcelable: Parcelable?,
            creator: Parcelable.Creator<*>,
        ): Parcelable? =
            parcelable?.let {
                // Writes the object into a fresh Parcel and rewinds to position 0, so
                // createFromParcel reads from the start. The Parcel is recycled in finally even
                // when reading throws. A null parcelable returns null without obtaining a Parcel.
                val copy = Parcel.obtain()
                try {
                    it.writeToParcel(copy, 0)
                    copy.setDataPosition(0)
                    creator.createFromParcel(copy) as Parcelable?
                } finally {
                    copy.recycle()
                }
            }

        @JvmStatic
        fun <T : Parcelable> copyParcelableList(
            list: List<T?>?,
            creator: Parcelable.Creator<*>,
        ): ArrayList<Parcelable?>? =
            list?.let {
                // The result keeps the list's size and order. Null entries stay null because
                // copyParcelable returns null for them, and a null list returns null.
                ArrayList<Parcelable?>().apply {
                    for (i in list.indices) {
                        add(copyParcelable(list[i], creator))
                    }
                }
            }

        // ============ Bitmap Helpers ============

        @JvmStatic
        fun allocationByteCount(bitmap: Bitmap): Int {
            // A recycled bitmap throws IllegalStateException, with its dimensions and config in
            // the message, instead of returning a size.
            if (bitmap.isRecycled) {
                val message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.width + " x " +
                    bitmap.height + "] + " + bitmap.config
                throw IllegalStateException(message)
            }
            return try {
                bitmap.allocationByteCount
            } catch (e: Exception) {
                // If allocationByteCount throws, the size is estimated as width * height times
                // bytes per pixel: 1 for ALPHA_8, 2 for RGB_565 and ARGB_4444, 8 for RGBA_F16, and
                // 4 for anything else, including a null config. For example, 100 x 50 at ARGB_8888
                // gives 20000.
                val width = bitmap.width
                val pixels = bitmap.height * width
                val config = bitmap.config
                pixels * when (config) {
                    Bitmap.Config.ALPHA_8 -> 1
                    Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                    Bitmap.Config.RGBA_F16 -> 8
                    else -> 4
                }
            }
        }

        // ============ Curve Fits ============

        // Picks the curve fit: 0 spline set, 2 constant (forced for a single point), otherwise monotonic.
        @JvmStatic
        fun getCurveFit(type: Int, time: DoubleArray, values: Array<DoubleArray>): PodcastUiHelpers {
            // Types other than 0 read time[0] or values[0], so they need non-empty arrays. A
            // single time point yields the constant fit built from time[0] and values[0] whatever
            // type was requested.
            var curveType = type
            if (time.size == 1) {
                curveType = 2
            }
            if (curveType != 0) {
                if (curveType != 2) {
                    // The q1.f_2 fit receives the caller's time and values arrays directly as e
                    // and f, without copying, plus a new DoubleArray g sized to the first row's
                    // length.
                    val fit = q1.f_2()
                    val dimensions = values[0].size
                    fit.g = DoubleArray(dimensions)
                    fit.e = time
                    fit.f = values
                    if (dimensions > 2) {
                        var previous = 0.0
                        var i = 0
                        while (i < time.size) {
                            val current = values[i][0]
                            if (i > 0) {
                                Math.hypot(current - previous, current - previous)
                            }
                            i++
                            previous = current
                        }
                    }
                    return fit
                }
                val start = time[0]
                val point = values[0]
                val fit = q1.c_2()
                fit.e = start
                fit.f = point
                return fit
            }
            // Type 0 passes time and values straight to q1.g_2.
            return q1.g_2(time, values)
        }

        // ============ Icons Module ============

        @JvmStatic
        val Podcast: f_2
            get() {
                // After the first build, every read returns the same object from
                // cachedPodcastIcon.
                val cached = cachedPodcastIcon
                if (cached != null) {
                    return cached
                }
                val size = 71.0f
                // The icon is named Podcast, with 71.0f for both its size and its viewport
                // dimensions.
                val builder = y0.e_2("Podcast", size, size, 71.0f, 71.0f, 0L, 0, false, 224)
                // Two closed paths, microphone and stand, each get their own K_2 fill from the
                // same color value. Both are added to the builder through y0.e_2.b with identical
                // remaining arguments.
                val microphoneFill = s0.K_2(s0.m.d(4283068159L))
                val microphone = com.google.android.gms.internal.atv_ads_framework.a_2.f(35.8169f, 49.3833f)
                microphone.c(39.4976f, 49.3786f, 43.0261f, 47.9144f, 45.6287f, 45.3118f)
                microphone.c(48.2313f, 42.7092f, 49.6955f, 39.1806f, 49.7003f, 35.5f)
                microphone.m(19.6333f)
                microphone.c(49.7003f, 15.9512f, 48.2376f, 12.42f, 45.6339f, 9.8163f)
                microphone.c(43.0303f, 7.2127f, 39.499f, 5.75f, 35.8169f, 5.75f)
                microphone.c(32.1348f, 5.75f, 28.6036f, 7.2127f, 25.9999f, 9.8163f)
                microphone.c(23.3963f, 12.42f, 21.9336f, 15.9512f, 21.9336f, 19.6333f)
                microphone.m(35.5f)
                microphone.c(21.9383f, 39.1806f, 23.4025f, 42.7092f, 26.0051f, 45.3118f)
                microphone.c(28.6078f, 47.9144f, 32.1363f, 49.3786f, 35.8169f, 49.3833f)
                microphone.b()
                microphone.k(25.9003f, 19.6333f)
                microphone.c(25.9003f, 17.0033f, 26.945f, 14.4809f, 28.8048f, 12.6212f)
                microphone.c(30.6645f, 10.7615f, 33.1869f, 9.7167f, 35.8169f, 9.7167f)
                microphone.c(38.447f, 9.7167f, 40.9693f, 10.7615f, 42.8291f, 12.6212f)
                microphone.c(44.6888f, 14.4809f, 45.7336f, 17.0033f, 45.7336f, 19.6333f)
                microphone.m(35.5f)
                microphone.c(45.7336f, 38.1301f, 44.6888f, 40.6524f, 42.8291f, 42.5121f)
                microphone.c(40.9693f, 44.3719f, 38.447f, 45.4167f, 35.8169f, 45.4167f)
                microphone.c(33.1869f, 45.4167f, 30.6645f, 44.3719f, 28.8048f, 42.5121f)
                microphone.c(26.945f, 40.6524f, 25.9003f, 38.1301f, 25.9003f, 35.5f)
                microphone.m(19.6333f)
                microphone.b()
                y0.e_2.b(builder, microphone.a, 0, microphoneFill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                val standFill = s0.K_2(s0.m.d(4283068159L))
                val stand = com.google.android.gms.internal.atv_ads_framework.a_2.f(57.6333f, 35.5009f)
                stand.c(57.6333f, 34.9749f, 57.4244f, 34.4704f, 57.0524f, 34.0985f)
                stand.c(56.6805f, 33.7265f, 56.176f, 33.5176f, 55.65f, 33.5176f)
                stand.c(55.124f, 33.5176f, 54.6195f, 33.7265f, 54.2476f, 34.0985f)
                stand.c(53.8756f, 34.4704f, 53.6667f, 34.9749f, 53.6667f, 35.5009f)
                stand.c(53.6667f, 40.235f, 51.786f, 44.7752f, 48.4385f, 48.1228f)
                stand.c(45.091f, 51.4703f, 40.5508f, 53.3509f, 35.8167f, 53.3509f)
                stand.c(31.0826f, 53.3509f, 26.5423f, 51.4703f, 23.1948f, 48.1228f)
                stand.c(19.8473f, 44.7752f, 17.9667f, 40.235f, 17.9667f, 35.5009f)
                stand.c(17.9667f, 34.9749f, 17.7577f, 34.4704f, 17.3858f, 34.0985f)
                stand.c(17.0138f, 33.7265f, 16.5093f, 33.5176f, 15.9833f, 33.5176f)
                stand.c(15.4573f, 33.5176f, 14.9529f, 33.7265f, 14.5809f, 34.0985f)
                stand.c(14.209f, 34.4704f, 14.0f, 34.9749f, 14.0f, 35.5009f)
                stand.c(14.0072f, 40.9405f, 16.0444f, 46.1816f, 19.7128f, 50.1982f)
                stand.c(23.3812f, 54.2147f, 28.4166f, 56.7174f, 33.8333f, 57.2164f)
                stand.m(61.2842f)
                stand.h(27.8833f)
                stand.c(27.3573f, 61.2842f, 26.8529f, 61.4932f, 26.4809f, 61.8651f)
                stand.c(26.109f, 62.2371f, 25.9f, 62.7416f, 25.9f, 63.2676f)
                stand.c(25.9f, 63.7936f, 26.109f, 64.2981f, 26.4809f, 64.67f)
                stand.c(26.8529f, 65.042f, 27.3573f, 65.2509f, 27.8833f, 65.2509f)
                stand.h(43.75f)
                stand.c(44.276f, 65.2509f, 44.7805f, 65.042f, 45.1524f, 64.67f)
                stand.c(45.5244f, 64.2981f, 45.7333f, 63.7936f, 45.7333f, 63.2676f)
                stand.c(45.7333f, 62.7416f, 45.5244f, 62.2371f, 45.1524f, 61.8651f)
                stand.c(44.7805f, 61.4932f, 44.276f, 61.2842f, 43.75f, 61.2842f)
                stand.h(37.8f)
                stand.m(57.2164f)
                stand.c(43.2167f, 56.7174f, 48.2521f, 54.2147f, 51.9205f, 50.1982f)
                stand.c(55.5889f, 46.1816f, 57.6261f, 40.9405f, 57.6333f, 35.5009f)
                stand.b()
                y0.e_2.b(builder, stand.a, 0, standFill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                // builder.c() produces the icon once both paths are added, and the result is
                // cached before it is returned.
                val icon = builder.c()
                cachedPodcastIcon = icon
                return icon
            }
    }
}
