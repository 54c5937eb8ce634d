/*
 * Collects unrelated helpers around a text-boundary base class. The abstract part adapts two
 * subclass boundary lookups to BoundaryFinder, with or without a one-step look-ahead. The
 * companion holds the rest: service-component builders, byte escaping, packed-float math, three
 * lazily built vector icons cached in public fields, composable blocks (header, message banner,
 * mini-player and nav-rail container, title button, divider), end-icon tinting and accessibility
 * for text input layouts, a JSON merge for analytics entries, nullable Parcelable read/write,
 * pointer routines that count taps and track drags, and index checks. Each composable opens a
 * restart group, marks which arguments changed, and either runs its body or skips it. Each one
 * ends by handing the restart scope a block built from its own arguments.
 */
package app.ui3

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import animation.AnimationSpecs
import animation.Animations

import buttons.Buttons
import buttonui.ButtonRestart

import callbacks.ComposeLambdas
import callbacks.MessageContent
import callbacks.MessageRestart

import clicks.SeekState

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.soltebex.util.analytics.a_2
import com.soltebex.util.analytics.b_2
import com.norrelor.android.core.ui.R

import common.Selector

import components.ConstantFactory
import components.ServiceComponent
import components.ServiceDependency

import concurrency.ContextFactory
import concurrency.DaemonThreadFactory

import content.ContentType2

import dividerui.DividerRestart

import focus.FocusHandle

import fonts.ResourceFont
import fonts.VariationSettings
import fonts.Weight

import geometry.ConstraintsFactory

import gestures.GestureWaits
import gestures.SelectionDragHandler

import graphics.ColorFilter
import graphics.ColorOps
import graphics.Graphics
import graphics.SolidBrush

import hashing.HashApplier

import header.HeaderContent
import headerui.HeaderRestart

import labels.TitleContent

import lambdas.Lambdas

import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.PaddingValues
import layout.RowLayout

import lists.ListComponents

import material.ColorPalette
import material.Dialog2
import material.DividerLine
import material.IntArrayMapper
import material.LocalColors
import material.LocalTheme
import material.ThemeColors

import messages.LabelBuilder

import miniplayer.MiniPlayerState

import modifier.Alignments
import modifier.EmptyModifier
import modifier.Modifier
import modifier.ModifierMaterializer

import navigation.AppNavigation
import navoptions.NavOptionsBlock
import navrail.NavRailContent
import navrail.NavRailRestart

import node.NodeOps

import offsets.TimeMath

import palette.AppColors

import platform.LocalDensities
import platform.TouchConfig

import pointer.Dispatcher
import pointer.EntryChecks
import pointer.PointerChange
import pointer.Snapshot
import pointer.Store

import resources.Strings

import runtime.NodeUpdater
import runtime.SlotMarkers
import runtime.UiComposer

import selection.ClickModes
import selection.TextFieldState

import strings.StringTools

import support.SelectionController
import support.VersionInfo

import surfaces.Surfaces

import textboundary.BoundaryFinder

import textinput.DragHandler
import textinput.DragObserver
import textinput.PixelMath

import theme.Spacing
import theme.ThemeLocals

import typography.TypeStyle

import units.ConstraintsMath
import units.Direction

import vector.ImageVector
import vector.VectorBuilder

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply forwardBoundary and backwardBoundary. The code here treats -1 from either as
 * "no boundary". The checked overrides filter results through a second lookup, and the raw
 * overrides pass results straight through.
 */
abstract class UiHelpers : BoundaryFinder {

    constructor()

    constructor(value: Int)

    abstract fun forwardBoundary(offset: Int): Int

    abstract fun backwardBoundary(offset: Int): Int

    // Only returns a boundary that itself has a further forward boundary.
    override fun checkedForwardBoundary(offset: Int): Int {
        // Costs two forwardBoundary calls. For example, if forwardBoundary(5) is 9 but
        // forwardBoundary(9) is -1, the result is -1 even though 9 was found.
        val boundary = forwardBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        if (forwardBoundary(boundary) == -1) {
            return -1
        }
        return boundary
    }

    // Only returns a boundary that itself has a further backward boundary.
    override fun checkedBackwardBoundary(offset: Int): Int {
        // Mirror of the forward case. For example, a chain 12 → 4 → -1 yields -1 for offset 12,
        // while 12 → 4 → 0 yields 4.
        val boundary = backwardBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        if (backwardBoundary(boundary) == -1) {
            return -1
        }
        return boundary
    }

    /**
     * Unlike the checked variant, no look-ahead is done, so a boundary with nothing beyond it is
     * still returned and -1 passes through unchanged.
     */
    override fun rawBackwardBoundary(offset: Int): Int {
        return backwardBoundary(offset)
    }

    override fun rawForwardBoundary(offset: Int): Int {
        return forwardBoundary(offset)
    }

    companion object {

        /**
         * Filled by the matching getter on first call and returned on later calls. Because they
         * are public mutable fields, setting one to null makes the next getter call build a fresh
         * icon.
         */
        @JvmField
        var listenNowIcon: ImageVector? = null

        @JvmField
        var heartIcon: ImageVector? = null

        @JvmField
        var nextIcon: ImageVector? = null

        @JvmStatic
        fun createVersionComponent(name: String?, version: String?): ServiceComponent {
            // The component declares no dependencies; the VersionInfo is built here once and
            // handed to a ConstantFactory, unlike createContextVersionComponent, which needs a
            // Context.
            val versionInfo = VersionInfo(name, version)
            val builder = ServiceComponent.builder(VersionInfo::class.java)
            builder.type = 1
            builder.factory = ConstantFactory(versionInfo)
            return builder.build()
        }

        // Escapes a byte string the way a text-format literal is written.
        @JvmStatic
        fun escapeBytes(bytes: androidx.datastore.preferences.protobuf.j_2): String {
            // The initial capacity equals the byte count, which is the exact output length when no
            // byte needs escaping; each escape only lengthens the result.
            val builder = StringBuilder(bytes.size())
            for (index in 0 until bytes.size()) {
                val value = bytes.a(index)
                // The listed codes get their two-character backslash forms; every other byte falls
                // to the printable-range test below.
                when (value.toInt()) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Bytes outside 32..126 take the octal branch. Signed bytes still come out
                        // right, because the masks below read only the low eight bits: byte -1
                        // gives \377 and byte 0 gives \000.
                        if (value >= 32 && value <= 126) {
                            builder.append(value.toInt().toChar())
                        } else {
                            builder.append('\\')
                            // Builds three octal digits, most significant first: the top two bits,
                            // then the middle three, then the low three, each added to the code of
                            // '0'. For example, 27 is 00 011 011 in binary and becomes \033.
                            builder.append(((value.toInt() ushr 6 and 3) + 48).toChar())
                            builder.append(((value.toInt() ushr 3 and 7) + 48).toChar())
                            builder.append(((value.toInt() and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun adjustConstraints(constraints: Long, wrap: Boolean, overflow: Int, width: Float): Long {
            val maxWidth: Int
            // && binds tighter than ||, so the width stays unbounded when wrapping is off and
            // overflow is not 2, 4 or 5, or whenever the incoming constraints have no bounded
            // width.
            if (!wrap && overflow != 2 && overflow != 4 && overflow != 5 || !ConstraintsMath.hasBoundedWidth(constraints)) {
                maxWidth = Int.MAX_VALUE
            } else {
                maxWidth = ConstraintsMath.maxWidth(constraints)
            }
            // The second argument is the measured width rounded up and clamped into [minWidth,
            // maxWidth]. For example, min 0, max 300 and width 120.4 give 121. When minWidth
            // equals maxWidth, the fixed width is used as is. The first and third arguments are
            // zero, and the incoming max height is kept in the fourth.
            return ConstraintsFactory.create(
                0,
                if (ConstraintsMath.minWidth(constraints) != maxWidth) PixelMath.ceilToInt(width).coerceIn(ConstraintsMath.minWidth(constraints), maxWidth) else maxWidth,
                0,
                ConstraintsMath.maxHeight(constraints)
            )
        }

        @JvmStatic
        fun createContextVersionComponent(name: String?, selector: Selector?): ServiceComponent {
            // Declares Context as a required dependency, so the factory is only used where a
            // Context can be supplied. The name and selector are handed to ContextFactory along
            // with the 4.
            val builder = ServiceComponent.builder(VersionInfo::class.java)
            builder.type = 1
            builder.add(ServiceDependency.required(Context::class.java))
            builder.factory = ContextFactory(4, name, selector)
            return builder.build()
        }

        // Halves both floats packed into one long.
        @JvmStatic
        fun halve(packed: Long): Long {
            // Unpacks the high and low halves as float bits, divides each by two and repacks them
            // in the same order. For example, packFloats(4f, 6f) halved equals packFloats(2f, 3f).
            val first = Float.fromBits((packed shr 32).toInt()) / 2.0f
            val second = Float.fromBits((packed and 0xffffffffL).toInt()) / 2.0f
            val high = first.toRawBits().toLong()
            // The low half is masked so that sign extension of a negative float's raw bits does
            // not overwrite the high half.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun getHeartIcon(): ImageVector {
            // Returns the cached vector when present; otherwise builds both paths once and stores
            // the result in heartIcon before returning it.
            heartIcon?.let { return it }
            val builder = VectorBuilder("Icon (heart)", 142.0f, 143.0f, 142.0f, 143.0f, 0L, 0, false, 224)
            val fill = SolidBrush(Graphics.color(4294967295L))
            // Heart shape with a translucent fill.
            val heart = IntArrayMapper.startPath(114.222f, 67.526f, 75.863f, 103.938f)
            heart.curveTo(73.127f, 106.536f, 68.835f, 106.536f, 66.098f, 103.939f)
            heart.lineTo(27.874f, 67.664f)
            heart.curveTo(15.949f, 55.739f, 24.129f, 34.086f, 41.592f, 34.086f)
            heart.curveTo(54.165f, 34.086f, 62.954f, 47.334f, 70.978f, 55.361f)
            heart.curveTo(79.001f, 47.335f, 87.788f, 34.086f, 100.36f, 34.086f)
            heart.curveTo(117.608f, 34.086f, 126.138f, 55.62f, 114.222f, 67.526f)
            heart.close()
            VectorBuilder.addPath(builder, heart.nodes, 0, fill, 0.2f, null, 1.0f, 0.0f, 0, 0, 4.0f)
            // The outline path is added with a zero-color fill brush, so only its stroke brush
            // contributes visible color.
            val transparent = SolidBrush(Graphics.colorFromInt(0))
            val stroke = SolidBrush(Graphics.color(4294967295L))
            // Stroked outline of the heart.
            val outline = IntArrayMapper.startPath(116.664f, 70.098f, 116.697f, 70.067f)
            outline.lineTo(116.729f, 70.035f)
            outline.curveTo(130.83f, 55.945f, 120.838f, 30.54f, 100.36f, 30.54f)
            outline.curveTo(92.76f, 30.54f, 86.59f, 34.556f, 81.584f, 39.084f)
            outline.curveTo(79.059f, 41.367f, 76.717f, 43.887f, 74.558f, 46.269f)
            outline.curveTo(74.114f, 46.759f, 73.68f, 47.241f, 73.254f, 47.713f)
            outline.curveTo(72.471f, 48.582f, 71.716f, 49.419f, 70.978f, 50.222f)
            outline.curveTo(70.239f, 49.419f, 69.484f, 48.581f, 68.701f, 47.712f)
            outline.curveTo(68.275f, 47.24f, 67.841f, 46.758f, 67.397f, 46.269f)
            outline.curveTo(65.238f, 43.886f, 62.895f, 41.367f, 60.369f, 39.083f)
            outline.curveTo(55.363f, 34.556f, 49.193f, 30.54f, 41.592f, 30.54f)
            outline.curveTo(20.782f, 30.54f, 11.341f, 56.146f, 25.366f, 70.172f)
            outline.lineTo(25.399f, 70.205f)
            outline.lineTo(25.432f, 70.237f)
            outline.lineTo(63.657f, 106.511f)
            outline.curveTo(67.763f, 110.407f, 74.2f, 110.407f, 78.305f, 106.51f)
            outline.lineTo(116.664f, 70.098f)
            outline.close()
            VectorBuilder.addPath(builder, outline.nodes, 0, transparent, 1.0f, stroke, 0.2f, 7.09254f, 0, 0, 4.0f)
            val icon = builder.build()
            heartIcon = icon
            return icon
        }

        @JvmStatic
        fun getListenNowIcon(): ImageVector {
            // Same caching pattern as getHeartIcon, backed by listenNowIcon.
            listenNowIcon?.let { return it }
            val builder = VectorBuilder("ListenNow", 41.0f, 40.0f, 41.0f, 40.0f, 0L, 0, false, 224)
            val fill = SolidBrush(Graphics.color(4294967295L))
            // Circle with a play triangle cut out (even-odd fill).
            val path = com.google.android.gms.internal.atv_ads_framework.a_2.f(20.6603f, 2.5f)
            path.curveTo(10.9953f, 2.5f, 3.1602f, 10.3351f, 3.1602f, 20.0002f)
            path.curveTo(3.1602f, 29.6653f, 10.9953f, 37.5004f, 20.6603f, 37.5004f)
            path.curveTo(30.3254f, 37.5004f, 38.1605f, 29.6653f, 38.1605f, 20.0002f)
            path.curveTo(38.1605f, 10.3351f, 30.3254f, 2.5f, 20.6603f, 2.5f)
            path.close()
            // The second subpath starts inside the circle; with the fill type 1 passed to addPath,
            // its area is subtracted from the circle rather than filled again.
            path.moveTo(27.0111f, 21.5191f)
            path.lineTo(17.7538f, 26.6128f)
            path.curveTo(17.5196f, 26.7413f, 17.2595f, 26.8018f, 16.9981f, 26.7886f)
            path.curveTo(16.7367f, 26.7754f, 16.4827f, 26.689f, 16.2601f, 26.5375f)
            path.curveTo(16.0376f, 26.386f, 15.8538f, 26.1744f, 15.7261f, 25.9228f)
            path.curveTo(15.5985f, 25.6712f, 15.5313f, 25.3879f, 15.5308f, 25.0997f)
            path.verticalLineTo(14.9028f)
            path.curveTo(15.5313f, 14.6145f, 15.5986f, 14.331f, 15.7263f, 14.0793f)
            path.curveTo(15.8541f, 13.8277f, 16.0381f, 13.6161f, 16.2608f, 13.4646f)
            path.curveTo(16.4836f, 13.3132f, 16.7378f, 13.2269f, 16.9993f, 13.2139f)
            path.curveTo(17.2608f, 13.2009f, 17.521f, 13.2617f, 17.7552f, 13.3906f)
            path.lineTo(27.0111f, 18.4922f)
            path.curveTo(27.266f, 18.6329f, 27.4804f, 18.849f, 27.6303f, 19.1163f)
            path.curveTo(27.7801f, 19.3836f, 27.8595f, 19.6915f, 27.8595f, 20.0057f)
            path.curveTo(27.8595f, 20.3198f, 27.7801f, 20.6277f, 27.6303f, 20.895f)
            path.curveTo(27.4804f, 21.1623f, 27.266f, 21.3784f, 27.0111f, 21.5191f)
            path.close()
            VectorBuilder.addPath(builder, path.nodes, 1, fill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
            val icon = builder.build()
            listenNowIcon = icon
            return icon
        }

        @JvmStatic
        fun getNextIcon(): ImageVector {
            // Same caching pattern, backed by nextIcon. The single closed path is drawn with the
            // default fill type 0.
            nextIcon?.let { return it }
            val size = 161.0f
            val builder = VectorBuilder("Next", size, size, 161.0f, 161.0f, 0L, 0, false, 224)
            val fill = SolidBrush(Graphics.color(4294967295L))
            val path = com.google.android.gms.internal.atv_ads_framework.a_2.f(110.5f, 102.508f)
            path.curveTo(110.5f, 106.708f, 107.2f, 110.008f, 103.0f, 110.008f)
            path.curveTo(100.9f, 110.008f, 99.1f, 109.108f, 97.75f, 107.758f)
            path.curveTo(96.4f, 106.407f, 95.5f, 104.608f, 95.5f, 102.508f)
            path.verticalLineTo(88.857f)
            path.lineTo(59.5f, 109.257f)
            path.curveTo(55.45f, 111.507f, 50.5f, 108.507f, 50.5f, 103.857f)
            path.verticalLineTo(56.308f)
            path.curveTo(50.5f, 51.507f, 55.45f, 48.508f, 59.5f, 50.908f)
            path.lineTo(95.5f, 71.308f)
            path.verticalLineTo(57.508f)
            path.curveTo(95.5f, 53.308f, 98.8f, 50.008f, 103.0f, 50.008f)
            path.curveTo(105.1f, 50.008f, 106.9f, 50.908f, 108.25f, 52.257f)
            path.curveTo(109.6f, 53.607f, 110.5f, 55.557f, 110.5f, 57.508f)
            path.verticalLineTo(102.508f)
            path.close()
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
            val icon = builder.build()
            nextIcon = icon
            return icon
        }

        @JvmStatic
        fun areAllEntriesType2(snapshot: Snapshot): Boolean {
            // Returns true for a snapshot with no changes, since all holds vacuously.
            return snapshot.changes.all { it.type == 2 }
        }

        @JvmStatic
        fun addPodcastPermalink(navigation: AppNavigation, permalink: String) {
            // The permalink is run through StringTools.encode before being appended, so its
            // characters do not alter the route's own structure.
            navigation.navigate("podcast/" + StringTools.encode(permalink), NavOptionsBlock(7))
        }

        @JvmStatic
        fun getContentType(path: String): ContentType2 {
            // Prefix matching ignores case, so "Podcasts/abc" maps to Podcast. A path matching
            // none of the four prefixes, including an empty path, yields Unknown.
            return when {
                path.startsWith("radios/", true) -> ContentType2.Radio
                path.startsWith("chapters/", true) -> ContentType2.Chapter
                path.startsWith("podcasts/", true) -> ContentType2.Podcast
                path.startsWith("categories/", true) -> ContentType2.Category
                else -> ContentType2.Unknown
            }
        }

        @JvmStatic
        fun tintEndIcon(textInputLayout: TextInputLayout, endIconView: CheckableImageButton, endColorStates: ColorStateList?) {
            val endIcon = endIconView.getDrawable()

            // Does nothing unless there is a drawable and a stateful color list. Otherwise the
            // icon keeps whatever tint it already has.
            if (endIconView.getDrawable() != null && endColorStates != null && endColorStates.isStateful) {

                val drawableState = textInputLayout.getDrawableState()
                val iconState = endIconView.getDrawableState()

                // Concatenates the layout's drawable state with the icon's. For example, layout
                // state [focused] and icon state [checked] merge to [focused, checked], so either
                // side's state can select the color.
                val mergedState = Arrays.copyOf(drawableState, drawableState.size + iconState.size)

                System.arraycopy(iconState, 0, mergedState, drawableState.size, iconState.size)

                val color = endColorStates.getColorForState(mergedState, endColorStates.defaultColor)

                // The drawable is mutated before tinting so the tint does not spread to other
                // drawables sharing its constant state. The mutated instance is then set back on
                // the view.
                val mutatedIcon = endIcon.mutate()
                DrawableCompat.setTintList(mutatedIcon, ColorStateList.valueOf(color))

                endIconView.setImageDrawable(mutatedIcon)
            }
        }

        @JvmStatic
        fun setupIconAccessibility(view: CheckableImageButton, endIconLongClickListener: View.OnLongClickListener?) {

            // Click behaviour comes from the view's own registered click listeners, but long-click
            // behaviour comes only from the listener passed in; the view's existing long-click
            // listener is not consulted.
            val hasOnClickListeners: Boolean = view.hasOnClickListeners()
            val hasLongClickListeners: Boolean = endIconLongClickListener != null

            val accessible = hasOnClickListeners || hasLongClickListeners
            // The icon is focusable and announced to accessibility services when either kind of
            // listener exists. Click and press follow only the click listeners.
            view.isFocusable = accessible

            view.isClickable = hasOnClickListeners
            view.isPressable = hasOnClickListeners

            view.isLongClickable = hasLongClickListeners

            view.importantForAccessibility = if (accessible) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        @JvmStatic
        fun stackTraceToString(exception: Exception): String {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            exception.printStackTrace(printWriter)
            // Flushed so that any output still buffered in the PrintWriter reaches the
            // StringWriter before it is read.
            printWriter.flush()
            return stringWriter.toString()
        }

        @JvmStatic
        fun contentHeader(content: HeaderContent, horizontalPadding: Float, onItemClick: (Any?) -> Unit, composer: UiComposer, changed: Int) {
            var padding = horizontalPadding
            composer.startRestartGroup(136993115)
            // Each argument owns a bit group in dirty. 4 versus 2 marks content changed or
            // unchanged, 256 versus 128 does the same for onItemClick, and 0x10 is always set for
            // the padding group.
            val dirty = changed or (if (composer.changedInstance(content)) 4 else 2) or 0x10 or (if (composer.changedInstance(onItemClick)) 256 else 128)
            // The second argument is false only when every masked group reads unchanged. For
            // example, 2 | 0x10 | 128 = 0x92 = 146, so an unchanged content and click lambda let
            // the composer skip the body.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                composer.startDefaults()
                val dirtyWithoutPadding: Int
                // Unless defaults are being skipped, the padding argument is replaced by the
                // theme's screenPadding. The padding bits are cleared from the dirty value either
                // way.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    dirtyWithoutPadding = dirty and 0x70.inv()
                } else {
                    padding = (composer.consume(ThemeLocals.spacing) as Spacing).screenPadding
                    dirtyWithoutPadding = dirty and 0x70.inv()
                }
                composer.endDefaults()
                val spacingKey = ThemeLocals.spacing
                // A column whose children are spaced by the theme's itemSpacing; it holds the
                // title row and the lazy row below.
                val columnArrangement = Arrangements.spacedBy((composer.consume(spacingKey) as Spacing).itemSpacing)
                val baseModifier = EmptyModifier.instance
                val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, Alignments.start, composer, 0)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentLocalMap()
                val columnModifier = ModifierMaterializer.materialize(composer, baseModifier)
                val createNode = NodeOps.create
                // Node creation follows a fixed order: create or reuse the node, then set policy,
                // locals, compound hash and modifier. The hash is reapplied only when inserting or
                // when the remembered hash differs.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(createNode)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeOps.setPolicy
                NodeUpdater.set(composer, setPolicy, columnPolicy)
                val setLocals = NodeOps.setLocals
                NodeUpdater.set(composer, setLocals, columnLocals)
                val setHash = NodeOps.setHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    HashApplier.apply(columnHash, composer, columnHash, setHash)
                }
                val setModifier = NodeOps.setModifier
                NodeUpdater.set(composer, setModifier, columnModifier)
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, padding, 0.0f, 0.0f, 0.0f, 14)
                // The row spacing is half of itemSpacing, so an itemSpacing of 8 gives 4 between
                // the title and the premium label.
                val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy((composer.consume(spacingKey) as Spacing).itemSpacing / 2), Alignments.centerVertically, composer, 0)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val rowModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(createNode)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, setPolicy, rowPolicy)
                NodeUpdater.set(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    HashApplier.apply(rowHash, composer, rowHash, setHash)
                }
                NodeUpdater.set(composer, setModifier, rowModifier)
                val item = content.item
                val themeKey = LocalTheme.key
                val titleStyle = (composer.consume(themeKey) as ThemeColors).bodyStyle
                Dialog2.text(item.title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65534)
                // Each branch opens a replace group with its own key. Toggling premium therefore
                // swaps the group's content instead of mismatching slots; the empty branch still
                // opens and closes its group.
                if (item.premium) {
                    composer.startReplaceGroup(-1138008177)
                    val labelStyle = TypeStyle.copy((composer.consume(themeKey) as ThemeColors).labelStyle, (composer.consume(LocalColors.key) as ColorPalette).accent, 0L, null, null, 0L, 0, 0L, null,
                            16777214)
                    Dialog2.text(Strings.resolve(R.string.premium_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                            composer, 0, 0, 65534)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1137750195)
                    composer.end(false)
                }
                // Closes the row node. The column stays open until the second end(true) after the
                // lazy row, so the lazy row is the column's second child.
                composer.end(true)
                val contentPadding = androidx.compose.foundation.layout.a_2.a(2, padding)
                val rowArrangement = Arrangements.spacedBy((composer.consume(spacingKey) as Spacing).itemSpacing)
                // The click handler is rebuilt when content is a different instance or when the
                // onItemClick group reads 256 (changed). Otherwise the remembered handler is
                // reused, and it is also created on first composition when the slot is empty.
                val invalid = composer.changedInstance(content) or ((dirtyWithoutPadding and 0x380) == 256)
                var clickHandler = composer.rememberedValue()
                if (invalid || clickHandler === SlotMarkers.empty) {
                    clickHandler = ComposeLambdas(3, content, onItemClick)
                    composer.updateRememberedValue(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                ListComponents.lazyRow(null, null, contentPadding, rowArrangement, null, null, false, null, clickHandler as (Any?) -> Unit, composer, 0, 491)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The scope receives a HeaderRestart built from the same arguments, with padding
                // as resolved above rather than as passed.
                scope.updateBlock = HeaderRestart(content, padding, onItemClick, changed)
            }
        }

        @JvmStatic
        fun messageBanner(message: String, modifier: EmptyModifier?, backgroundColor: Long, contentColor: Long, composer: UiComposer, changed: Int) {
            var currentModifier = modifier
            composer.startRestartGroup(-582087935)
            // Bit groups: message 4 or 2, modifier always 0x30, backgroundColor 256 or 128,
            // contentColor 2048 or 1024. When all are unchanged, 2 | 0x30 | 128 | 1024 masked with
            // 0x493 equals 1170, so the body may be skipped.
            val dirty = (if (composer.changed(message)) 4 else 2) or changed or 0x30 or (if (composer.changedLong(backgroundColor)) 256 else 128) or (if (composer.changedLong(contentColor)) 2048 else 1024)
            val usedModifier: EmptyModifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                // When defaults are not being skipped, the modifier argument is replaced by
                // EmptyModifier.instance, so a caller-supplied modifier only survives the skip
                // path.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    currentModifier = EmptyModifier.instance
                }
                usedModifier = currentModifier
                composer.endDefaults()
                // The content lambda is remembered under a fixed key around a MessageContent
                // holding the message and contentColor. Shifting dirty right by 3 moves the
                // background group into the 0x70 slot: 256 becomes 32 and 128 becomes 16.
                Surfaces.surface(usedModifier, backgroundColor, Lambdas.remember(-1833636263, MessageContent(message, contentColor, 1), composer), composer, 0x186 or (dirty shr 3 and 0x70))
            } else {
                composer.skipToGroupEnd()
                usedModifier = currentModifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = MessageRestart(message, usedModifier, backgroundColor, contentColor, changed)
            }
        }

        @JvmStatic
        fun createFont(resId: Int, weight: Weight?, defaults: Int): ResourceFont {
            // Bit 4 of defaults selects style 0; otherwise style is 1. Every font gets an empty
            // VariationSettings.
            val style = if ((defaults and 4) != 0) 0 else 1
            return ResourceFont(resId, weight, style, VariationSettings())
        }

        @JvmStatic
        fun miniPlayerContainer(innerPadding: PaddingValues, miniPlayerState: MiniPlayerState, miniPlayerEventHandler: (Any?) -> Unit, hideMiniPlayer: Boolean, route: String?, showLabels: Boolean, backgroundColor: Long, isWide: Boolean,
                onNavigateToPlayer: () -> Unit, onItemSelected: (Any?) -> Unit, onRailAction: (() -> Unit)?, composer: UiComposer, changed: Int) {
            var background = backgroundColor
            composer.startRestartGroup(-80238158)
            var dirty: Int
            // Each parameter's changed/unchanged bits are computed only when the caller left that
            // group of changed at zero; otherwise the caller's bits are used as they are.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(innerPadding)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                // Bit 0x40 in changed switches the check for miniPlayerState from an equality
                // comparison to an instance comparison.
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(miniPlayerState) else composer.changedInstance(miniPlayerState)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(miniPlayerEventHandler)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedBoolean(hideMiniPlayer)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(route)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedBoolean(showLabels)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                // backgroundColor is always marked as defaulted, and below it is replaced by
                // AppColors.background unless defaults are skipped.
                dirty = dirty or 0x80000
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.changedBoolean(isWide)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onNavigateToPlayer)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onItemSelected)) 536870912 else 268435456)
            }
            // onRailAction does not fit in the first int, so its group lives in dirtyAction.
            // Unchanged gives 2 | 0x30, which masked with 0x13 equals 18, matching the skip test
            // below.
            val dirtyAction = (if (composer.changedInstance(onRailAction)) 4 else 2) or 0x30
            // The body runs if any group in either dirty word reads changed. Skipping needs the
            // first word to match 306783378 under its mask and dirtyAction to read 18.
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirtyAction and 0x13) != 18)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    background = AppColors.background
                }
                composer.endDefaults()
                // The mini player counts as visible only when it is not hidden and the state has a
                // current item.
                val miniPlayerVisible = !hideMiniPlayer && miniPlayerState.current != null
                // The rail fades toward alpha 0 while route has text and toward 1 when route is
                // null or blank.
                val railAlpha = Animations.animateFloat(if (route != null && StringTools.hasText(route)) 0.0f else 1.0f, null, "NavRailAnimation", composer,
                        3072, 22)
                val direction = composer.consume(LocalDensities.layoutDirection) as Direction
                val spacingKey = ThemeLocals.spacing
                val gap = (composer.consume(spacingKey) as Spacing).miniPlayerGap
                // Target offset when visible. For example, a bottom padding of 56 and a gap of 8
                // give 64. When hidden, the spring animates toward 0 instead.
                val miniPlayerOffset = innerPadding.bottomPadding() + gap
                val offsetState = Animations.animateValue(if (miniPlayerVisible) miniPlayerOffset else 0.0f, AnimationSpecs.spring(400.0f, null, 5), "miniPlayerVisibility", composer, 432, 8)
                val fullWidth = androidx.compose.foundation.layout.d_2.b(EmptyModifier.instance, 1.0f)
                val extraHeight = (composer.consume(spacingKey) as Spacing).extraHeight
                // The box is full width and as tall as the bottom inset plus the theme's
                // extraHeight.
                val sized = androidx.compose.foundation.layout.d_2.m(fullWidth, ListComponents.bottomInset(innerPadding, composer) + extraHeight)
                // The layer block captures the current animated alpha and the layout direction, so
                // it is rebuilt when either changes or on first composition.
                val invalid = composer.changed(railAlpha) or composer.changedInt(direction.ordinal)
                var layerBlock = composer.rememberedValue()
                if (invalid || layerBlock === SlotMarkers.empty) {
                    layerBlock = ComposeLambdas(14, direction, railAlpha)
                    composer.updateRememberedValue(layerBlock)
                }
                @Suppress("UNCHECKED_CAST")
                BoxLayout.box(androidx.compose.foundation.a_2.b(androidx.compose.ui.graphics.a_2.a(sized, layerBlock as (Any?) -> Unit), background, Graphics.rectangleShape),
                        Alignments.topStart, false,
                        Lambdas.remember(-930705124, NavRailContent(isWide, miniPlayerVisible, showLabels, onRailAction, route, onItemSelected, offsetState, onNavigateToPlayer, miniPlayerOffset, innerPadding, miniPlayerState, miniPlayerEventHandler), composer), composer, 3120,
                        4)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = NavRailRestart(innerPadding, miniPlayerState, miniPlayerEventHandler, hideMiniPlayer, route, showLabels, background, isWide, onNavigateToPlayer, onItemSelected, onRailAction, changed)
            }
        }

        @JvmStatic
        fun titleButton(title: String, modifier: Modifier?, onClick: () -> Unit, composer: UiComposer, changed: Int, defaults: Int) {
            composer.startRestartGroup(1556041174)
            var dirty = (if (composer.changed(title)) 4 else 2) or changed
            // Bit 2 of defaults means the modifier was not supplied and EmptyModifier.instance is
            // used; bit 4 marks the constant false argument's group as defaulted.
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedBoolean(false)) 256 else 128)
            }
            val dirtyAll = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
            val usedModifier: Modifier?
            if (composer.shouldExecute(dirtyAll and 1, (dirtyAll and 0x493) != 1170)) {
                if (modifierDefault != 0) {
                    usedModifier = EmptyModifier.instance
                } else {
                    usedModifier = modifier
                }
                val colorsKey = LocalColors.key
                val accent = (composer.consume(colorsKey) as ColorPalette).accent
                val onAccent = (composer.consume(colorsKey) as ColorPalette).onAccent
                // The label lambda is remembered under a fixed key around a TitleContent holding
                // the title.
                val label = Lambdas.remember(-685316890, TitleContent(title, 7, 0.toByte()), composer)
                val shifted = dirtyAll shl 6
                // The button's flags are this function's dirty bits moved into the button's slots.
                // Right shift 3 maps the modifier group 0x30 to 6. Left shift 6 moves the
                // false-argument group into 0xe000 and the onClick group into 0x70000, so onClick
                // changed (2048) becomes 0x20000.
                Buttons.textButton(usedModifier, accent, onAccent, null, false, onClick, label, composer, (dirtyAll shr 3 and 0xe) or 0x180000 or (0xe000 and shifted) or (shifted and 0x70000), 8)
            } else {
                composer.skipToGroupEnd()
                usedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ButtonRestart(title, usedModifier, onClick, changed, defaults)
            }
        }

        @JvmStatic
        fun thinDivider(modifier: EmptyModifier?, composer: UiComposer, changed: Int) {
            var usedModifier = modifier
            composer.startRestartGroup(694933331)
            // The modifier group is forced to 6, so only the changed bits from the caller decide
            // whether the body can be skipped.
            val dirty = changed or 6
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                // Whenever the body runs, the modifier argument is replaced by
                // EmptyModifier.instance before the divider is drawn. The divider uses the theme
                // outline color at 0.2 alpha.
                usedModifier = EmptyModifier.instance
                DividerLine.draw(androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.d_2.c(usedModifier, 1.0f),
                        (composer.consume(ThemeLocals.spacing) as Spacing).screenPadding, 0.0f, 2), 1, ColorOps.withAlpha((composer.consume(LocalColors.key) as ColorPalette).outline, 0.2f), composer, 48, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = DividerRestart(usedModifier, changed, 7)
            }
        }

        // Packs two floats into one long, the first in the high 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            // Masking the low half stops sign extension. For example, -1.0f has raw bits
            // 0xBF800000, which toLong widens to 0xFFFFFFFFBF800000; the mask cuts it back to
            // 0xBF800000, leaving the high half intact.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun updateAnalyticsJson(json: String, event: a_2): String {
            // An empty string or an empty array starts a fresh array holding one entry for the
            // event. A JSONException while serializing yields an empty string rather than an
            // exception.
            if (json.isEmpty() || json == "[]") {
                val analyticsEntry = b_2(event.a)
                analyticsEntry.a(event)
                val eventsArray = JSONArray()
                try {
                    eventsArray.put(analyticsEntry.b())
                    return eventsArray.toString()
                } catch (e: JSONException) {
                    return ""
                }
            }
            try {
                val analyticsEntries = mutableListOf<b_2>()
                val jsonArray = JSONArray(json)
                for (i in 0 until jsonArray.length()) {
                    // Every array element must be a JSON object; a JSONException from parsing is
                    // caught below and turns the whole result into an empty string.
                    analyticsEntries.add(b_2(jsonArray[i] as JSONObject))
                }
                var found = false
                for (i in analyticsEntries.indices) {
                    // Entries are matched by equals on their a values. The matched entry is
                    // updated with the event and put back at the same index, so array order is
                    // kept; only the first match is updated.
                    if (analyticsEntries[i].a.equals(event.a)) {
                        val tempEntry = analyticsEntries[i]
                        analyticsEntries.removeAt(i)
                        tempEntry.a(event)
                        analyticsEntries.add(i, tempEntry)
                        found = true
                        break
                    }
                }
                // With no match, a new entry for the event is appended at the end.
                if (!found) {
                    val newEntry = b_2(event.a)
                    newEntry.a(event)
                    analyticsEntries.add(newEntry)
                }
                val updatedEventsArray = JSONArray()
                for (entry in analyticsEntries) {
                    updatedEventsArray.put(entry.b())
                }
                return updatedEventsArray.toString()
            } catch (e: JSONException) {
                return ""
            }
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the int flag that writeNullableParcelable writes first. Zero means null and
            // nothing more is read. Reads and writes must happen in the same order for the parcel
            // to stay aligned.
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, p: Parcelable?) {
            // Writes 1 before the object's own data, or just 0 for null, which
            // readNullableParcelable expects.
            if (p != null) {
                parcel.writeInt(1)
                p.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        // Waits for pointer events until every change in one of them is released.
        @JvmStatic
        suspend fun collectUntilSettled(store: Store): Snapshot {
            while (true) {
                // Suspends on each event. Snapshots with any unreleased change are dropped, and a
                // snapshot with no changes returns at once.
                val snapshot = store.awaitEvent(Dispatcher.Main)
                if (snapshot.changes.all { EntryChecks.isReleased(it) })
                    return snapshot
            }
        }

        @JvmStatic
        fun createThreadPool(isScheduler: Boolean): ExecutorService {
            // Threads come from DaemonThreadFactory with the given isScheduler flag.
            val threadFactory = DaemonThreadFactory(isScheduler)
            val availableProcessors = Runtime.getRuntime().availableProcessors()
            // Pool size is one less than the processor count, clamped to 2..4. For example, 1 or 3
            // processors give 2, 4 gives 3, and 8 gives 4.
            val poolSize = max(2, min(availableProcessors - 1, 4))
            return Executors.newFixedThreadPool(poolSize, threadFactory)
        }

        @JvmStatic
        suspend fun updateSeekState(
            store: Store,
            controller: SelectionController,
            seekState: SeekState,
            snap: Snapshot,
        ) {
            // The snapshot must contain at least one change, since index 0 is read without a
            // check.
            val last = seekState.lastChange as PointerChange?
            val e = snap.changes[0]
            if (last != null) {
                val winEnd = e.uptime - last.uptime
                val config = seekState.touchConfig as TouchConfig
                // A tap adds to the click count only when it comes within doubleTapTimeout of the
                // previous one and within the touch slop. The slop is scaled by slopFactor when
                // the previous change has type 2. Any other case restarts the count at 1.
                if (winEnd < config.doubleTapTimeout()) {
                    val threshold = if (last.type == 2) config.touchSlop() * GestureWaits.slopFactor else config.touchSlop()
                    val span = TimeMath.minus(last.position, e.position)
                    val difference = TimeMath.distance(span)
                    if (difference < threshold)
                        seekState.clickCount++
                    else
                        seekState.clickCount = 1
                }
                else
                    seekState.clickCount = 1
            }
            else
                seekState.clickCount = 1
            // The change is stored before the text-field checks, so the click count and last tap
            // update even when the method returns early below.
            seekState.lastChange = e
            val an = snap.changes[0]
            val iteration = seekState.clickCount
            val single = ClickModes.singleClick
            // One tap selects single-click mode and two select double-click. A third tap within
            // the window gives count 3 and multi-click, and the count keeps growing while taps
            // stay close.
            val mode = when (iteration) {
                1 -> single
                2 -> ClickModes.doubleClick
                else -> ClickModes.multiClick
            }
            val position = an.position
            val state = controller.state as TextFieldState
            val layoutState = state.layoutState
            // Selection only starts for an enabled field with non-empty text and a computed
            // layout; otherwise the method returns without waiting for a drag.
            if (state.isEnabled() && state.currentValue().annotated.text.length != 0 && layoutState != null && layoutState.layoutResult() != null) {
                val focusRequester = state.focusRequester
                if (focusRequester != null)
                    FocusHandle.request(focusRequester)
                state.dragStart = position
                // dragIndex is reset to -1 before updateSelection so each new press starts without
                // a previous drag index.
                state.dragIndex = -1
                state.showHandles(true)
                controller.updateSelection(state.currentValue(), state.dragStart, true, mode)
            } else {
                return
            }
            val stableSettings = Ref.BooleanRef()
            // Starts true for double- and multi-click. The handler receives the same reference, so
            // the value read after awaitDrag reflects anything it set.
            stableSettings.element = mode != single
            val handler = SelectionDragHandler(controller, mode, stableSettings, 14)
            // Position changes in the owner's current snapshot are consumed only when the drag
            // completed and the flag is still true.
            if (GestureWaits.awaitDrag(store, an.id, handler) && stableSettings.element) {
                store.owner.currentSnapshot.changes.forEach {
                    if (EntryChecks.isPositionChanged(it))
                        it.consume()
                }
            }
        }

        @JvmStatic
        suspend fun runStabilityCheck(
            store: Store,
            controller: DragObserver,
            snap: Snapshot,
        ) {
            try {
                // first() throws on a snapshot with no changes.
                val seed = snap.changes.first()
                // When no next change arrives, the method returns without calling any controller
                // method.
                val check = GestureWaits.awaitNextChange(store, seed.id) ?: return
                val position = check.position
                val config = store.touchConfig()
                val toleranceMs = if (seed.type == 2) config.touchSlop() * GestureWaits.slopFactor else config.touchSlop()
                // Movement at or beyond the slop between the first change and the next one ends
                // the check without calling onStart.
                if (TimeMath.distance(TimeMath.minus(seed.position, position)) >= toleranceMs) return
                controller.onStart(position)
                val probe = DragHandler(controller, 1)
                // A completed drag consumes the current snapshot's position changes and calls
                // onStop; an unfinished one calls onCancel. onStart has always run before either.
                if (GestureWaits.awaitDrag(store, check.id, probe)) {
                    store.owner.currentSnapshot.changes.forEach {
                        if (EntryChecks.isPositionChanged(it))
                            it.consume()
                    }
                    controller.onStop()
                }
                else controller.onCancel()
            } catch (throwable: CancellationException) {
                controller.onCancel()
                throw throwable
            }
        }

        @JvmStatic
        fun addSuppressedException(throwable: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when given the same
            // instance, so self-suppression is skipped.
            if (throwable !== exception)
                throwable.addSuppressed(exception)
        }

        @JvmStatic
        fun applyIconTint(
            textInputLayout: TextInputLayout,
            endIconView: CheckableImageButton,
            endColorStates: ColorStateList?,
            endColorMode: PorterDuff.Mode?
        ) {
            var endIcon = endIconView.drawable
            if (endIcon != null) {
                // Mutated up front, so a non-stateful list, or a null one, is also applied to an
                // unshared drawable.
                endIcon = endIcon.mutate()
                if (endColorStates != null && endColorStates.isStateful) {
                    val drawableState = textInputLayout.drawableState
                    val iconState = endIconView.drawableState
                    // Layout state first, then icon state, merged as in tintEndIcon. The chosen
                    // color is applied as a single-color tint list.
                    val mergedState = Arrays.copyOf(drawableState, drawableState.size + iconState.size)
                    System.arraycopy(iconState, 0,
                            mergedState, drawableState.size,
                            iconState.size)
                    val color = endColorStates.getColorForState(mergedState, endColorStates.defaultColor)
                    DrawableCompat.setTintList(endIcon, ColorStateList.valueOf(color))
                } else
                    DrawableCompat.setTintList(endIcon, endColorStates)
                // A null mode leaves the drawable's current tint mode in place.
                if (endColorMode != null)
                    DrawableCompat.setTintMode(endIcon, endColorMode)
            }
            // mutate may return the same instance, in which case the drawable is not set on the
            // view again.
            if (endIconView.drawable !== endIcon)
                endIconView.setImageDrawable(endIcon)
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // Valid indexes are 0 to size-1. For example, size 0 rejects every index.
            if (index !in 0..<size)
                throw IndexOutOfBoundsException(com.google.android.gms.internal.atv_ads_framework.a_2.i(index, size, "index: ", ", size: "))
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkIndex, size itself is accepted, so index 5 passes for size 5.
            if (index !in 0..size)
                throw IndexOutOfBoundsException(com.google.android.gms.internal.atv_ads_framework.a_2.i(index, size, "index: ", ", size: "))
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order. fromIndex -1 throws IndexOutOfBoundsException even
            // when it exceeds toIndex, while from 3, to 2 with size 5 throws
            // IllegalArgumentException.
            when {
                fromIndex < 0 || toIndex > size
                            -> throw IndexOutOfBoundsException(LabelBuilder.of(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: ").append(size).toString())
                fromIndex > toIndex
                            -> throw IllegalArgumentException(com.google.android.gms.internal.atv_ads_framework.a_2.i(fromIndex, toIndex, "fromIndex: ", " > toIndex: "))
            }
        }

        @JvmStatic
        fun applyTint(modifier: Modifier, filter: ColorFilter?): Modifier {
            // applyTint and withClipping call the same graphics-layer builder and differ only in
            // the filter passed and the final mask argument.
            return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, filter, true, 124927)
        }

        @JvmStatic
        fun withClipping(modifier: Modifier): Modifier {
            return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
        }

        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            // Code 4, and any value outside the listed ones such as -1 or 7, maps to CENTER.
            return when (value) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }
    }
}
