/*
 * Holds one reusable two-argument callback that picks its behaviour from the integer kind fixed at
 * construction, with firstArg and secondArg carrying the captured values that behaviour needs.
 * Most kinds read the first invoke argument as the Compose Composer and the second as its
 * changed-bit mask, then either emit UI or skip their group. The other kinds read the two
 * arguments as a scope and a tab, a coroutine context element, a list renderer and its category,
 * or a list index. Captured values are cast to whatever the selected branch expects, so a kind
 * paired with captured values of the wrong type throws ClassCastException on its first call. Kind
 * 5 advances a shared counter on every call, and kind 4 fills a shared icon cache the first time
 * it runs.
 */
package app.actions

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import app.auth.LoginCodeState
import app.auth.NonEmptyString
import app.auth.ui.AuthButtonContent
import app.browse.BrowseEntry
import app.browse.CategoryItem
import app.browse.DetailsState
import category.ItemSelected
import app.list.ListItemRenderer
import app.common.HqStationsIcon
import app.components.Divider
import app.details.DetailsTab
import app.feedback.ui.DialogAction
import app.feedback.ui.DialogHandler
import app.feedback.ui.FeedbackDialog
import app.handlers.ItemClickHandler
import app.icons.AutoplayIconCache
import app.layout.DividerOrientation
import app.list.ClickableSectionItemContent
import app.list.EmptySectionContent
import app.list.SectionContentType
import app.list.SectionItemContent
import app.res.StringResources
import app.sunset.CommonUtils
import app.text.Title
import app.theme.LocalSpacing
import app.util.SharedUtils
import app.views.AnimatedView
import com.norrelor.android.resources.R
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Shared two-argument callback whose behaviour is selected by [kind].
 */
class LambdaDispatcher(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Function2<Any?, Any?, Unit> {

    /**
     * Drops flags and stores the modifier as firstArg and the label as secondArg, which is the
     * layout kind 8 and the fallback branch cast back; kind 8 casts firstArg to Modifier.Companion
     * exactly, so a chained modifier only fits the fallback.
     */
    constructor(flags: Int, kind: Int, label: String, modifier: Modifier) : this(kind, modifier, label)

    /**
     * Drops flags and keeps the argument order, only moving kind to the front.
     */
    constructor(firstArg: Any?, secondArg: Any?, flags: Int, kind: Int) : this(kind, firstArg, secondArg)

    /**
     * Both parameters are untyped because their meaning depends on kind; every branch returns
     * Unit, and a failed cast inside a branch propagates to the caller.
     */
    override fun invoke(first: Any?, second: Any?) {
        // Kinds 6 and 7 compare the remembered slot against this sentinel, which the composer
        // returns when nothing has been stored at that position yet.
        val empty = Composer.Empty
        when (kind) {
            // Unlike kinds 1, 3, 4, 6 and 7, this branch does not check the changed bits before
            // drawing the captured icon and string.
            0 -> {
                val composer = first as Composer
                PlayerSheets.LabelWithIcon(firstArg as ImageVector, secondArg as String, composer, Z.b_2.k(1))
            }
            1 -> {
                val composer = first as Composer
                val changed = second as Int
                // Example: changed = 2 gives (2 and 3) == 2, so the body may be skipped; changed =
                // 1 or 0 makes the first argument true and the body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Both captured values are nullable, and the button is emitted only when
                    // content and onClick are both present; otherwise an empty group is recorded.
                    val content = firstArg as h0.c_2?
                    if (content != null) {
                        val onClick = secondArg as (() -> Unit)?
                        if (onClick != null) {
                            // The two branches open groups with different keys, so switching
                            // between "button" and "nothing" replaces the group rather than
                            // reading the previous branch's slots.
                            composer.startReplaceGroup(1664201834)
                            V.t1_2.f(
                                onClick, null, false, null,
                                h0.d_2.e(507662212, HqStationsIcon(content, 0, 0.toByte()), composer),
                                composer, 196608, 30
                            )
                            composer.endReplaceGroup()
                            // Returning right after closing the group keeps the empty-group path
                            // below from also being recorded.
                            return
                        }
                    }
                    // An empty group still marks this position, so the group structure stays the
                    // same whether or not a button is drawn.
                    composer.startReplaceGroup(1664382502)
                    composer.endReplaceGroup()
                } else {
                    // Skipping must still advance past this group's recorded slots, or later
                    // groups would read the wrong entries.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val scope = first as I.j_2
                val tab = second as DetailsTab?
                val currentState = firstArg as DetailsState?
                if (currentState is DetailsState.Loaded && currentState.items.isNotEmpty()) {
                    when (tab) {
                        // A null tab adds no entries at all, not even the empty placeholder.
                        null -> {}
                        DetailsTab.Primary -> {
                            // Only the primary tab wraps the captured callback in a click handler;
                            // the secondary and tertiary tabs build item content without one.
                            val onItemClick = ItemClickHandler(2, secondArg as (Any?) -> Unit)
                            val items = currentState.primaryItems
                            // A null list and an empty list both take the placeholder path, so the
                            // scope receives exactly one placeholder instead of zero entries.
                            if (items.isNullOrEmpty()) {
                                val emptyContent = EmptySectionContent(items, 1)
                                // Each tab passes a different integer key with its empty content,
                                // while all three item branches below pass the same key
                                // -1091073711.
                                I.j_2.g(scope, null, h0.c_2(-2117385170, emptyContent, true), 3)
                            } else {
                                // Example: three primary items give count 3, so scope.a.a receives
                                // 3 together with an interval built from SectionContentType and
                                // the clickable content over that list.
                                val count = items.size
                                val contentType = SectionContentType(items, 1)
                                val itemContent = ClickableSectionItemContent(items, items, onItemClick)
                                val itemLambda = h0.c_2(-1091073711, itemContent, true)
                                val interval = I.f_2(null, contentType, itemLambda)
                                scope.a.a(count, interval)
                            }
                        }
                        DetailsTab.Secondary -> {
                            // Same shape as the primary branch, but it reads secondaryItems and
                            // uses 0 where the primary branch uses 1 for the empty content and the
                            // content type.
                            val items = currentState.secondaryItems
                            if (items.isNullOrEmpty()) {
                                val emptyContent = EmptySectionContent(items, 0)
                                I.j_2.g(scope, null, h0.c_2(-1884122147, emptyContent, true), 3)
                            } else {
                                val count = items.size
                                val contentType = SectionContentType(items, 0)
                                // Differs from the tertiary branch only in the leading integer and
                                // the list, and from the primary branch in having no click
                                // handler.
                                val itemContent = SectionItemContent(0, items, items)
                                val itemLambda = h0.c_2(-1091073711, itemContent, true)
                                val interval = I.f_2(null, contentType, itemLambda)
                                scope.a.a(count, interval)
                            }
                        }
                        DetailsTab.Tertiary -> {
                            // Uses 2 for the empty content and the content type, and 1 as the
                            // leading argument of SectionItemContent.
                            val items = currentState.tertiaryItems
                            if (items.isNullOrEmpty()) {
                                val emptyContent = EmptySectionContent(items, 2)
                                I.j_2.g(scope, null, h0.c_2(-1996987173, emptyContent, true), 3)
                            } else {
                                val count = items.size
                                val contentType = SectionContentType(items, 2)
                                val itemContent = SectionItemContent(1, items, items)
                                val itemLambda = h0.c_2(-1091073711, itemContent, true)
                                val interval = I.f_2(null, contentType, itemLambda)
                                scope.a.a(count, interval)
                            }
                        }
                    }
                }
            }
            3 -> {
                val composer = first as Composer
                val changed = second as Int
                // The captured ArrayList goes straight to the captured content lambda with a
                // changed mask of 0.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    (firstArg as h0.c_2).invoke(secondArg as java.util.ArrayList<*>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Code and login steps
                    val containerModifier = Modifier.layoutId("codeAndStepsContainer")
                    // The container's policy takes the theme's contentSpacing, read through
                    // LocalSpacing, so changing that value changes the spacing this policy
                    // receives.
                    val columnPolicy = G.x_2.a(
                        G.k_2.g(composer.consume(LocalSpacing).contentSpacing), l0.c_2.u, composer, 0
                    )
                    // The key hash, local map and materialized modifier describe the node about to
                    // open, and they are written into it just after it is created or reused.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = l0.a_2.c(composer, containerModifier)
                    val nodeFactory = K0.j_2.b
                    // Everything up to the matching endNode becomes a child of this container; the
                    // order create-or-reuse, then measure policy, locals, key hash and modifier
                    // follows the usual layout-node setup.
                    composer.startReusableNode()
                    // The first composition creates a fresh node from the factory, and
                    // recompositions reuse the node already in place.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = K0.j_2.g
                    Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = K0.j_2.f
                    Z.b_2.i(composer, setLocals, localMap)
                    val setKeyHash = K0.j_2.i
                    // The key hash is written only on insertion or when the stored value differs,
                    // so an unchanged recomposition skips that update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        wh.b_2.g(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = K0.j_2.d
                    Z.b_2.i(composer, setModifier, materialized)
                    val codeModifier = Modifier.fillMaxWidth(1f)
                    val codeState = firstArg as LoginCodeState?
                    val readyCode = if (codeState is NonEmptyString) codeState else null
                    val code = readyCode?.value ?: ""
                    android.support.v4.media.session.b_2.c(codeModifier, code, 5, composer, 390)
                    // Three step rows follow in fixed order, pairing 1, 2 and 3 with the step1,
                    // step2 and step3 strings; reordering these calls reorders the emitted
                    // children.
                    com.bumptech.glide.d_2.d(
                        Modifier.fillMaxWidth(1f), 1,
                        StringResources.string(R.string.auth_loginWithCode_step1, composer), composer, 54, 0
                    )
                    com.bumptech.glide.d_2.d(
                        Modifier.fillMaxWidth(1f), 2,
                        StringResources.string(R.string.auth_loginWithCode_step2, composer), composer, 54, 0
                    )
                    com.bumptech.glide.d_2.d(
                        Modifier.fillMaxWidth(1f), 3,
                        StringResources.string(R.string.auth_loginWithCode_step3, composer), composer, 54, 0
                    )
                    // Closing the container here makes the divider a sibling of it, not a child;
                    // the three layoutId tags let the enclosing layout find each part.
                    composer.endNode()
                    // The divider is vertical and padded horizontally by the theme's
                    // dividerPadding.
                    Divider(
                        Modifier.layoutId("orDivider")
                            .padding(horizontal = composer.consume(LocalSpacing).dividerPadding),
                        DividerOrientation.Vertical, composer, 48
                    )
                    // Icon and button
                    val sectionModifier = Modifier.layoutId("buttonSection")
                    val sectionAlignment = l0.c_2.v
                    val sectionPolicy = G.x_2.a(G.k_2.c, sectionAlignment, composer, 48)
                    val sectionKeyHash = composer.compoundKeyHash
                    val sectionLocalMap = composer.currentCompositionLocalMap
                    val sectionMaterialized = l0.a_2.c(composer, sectionModifier)
                    // The second node reuses the factory and the setter references captured for
                    // the container; only the policy, locals, key hash and modifier values differ.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Z.b_2.i(composer, setMeasurePolicy, sectionPolicy)
                    Z.b_2.i(composer, setLocals, sectionLocalMap)
                    if (composer.inserting || composer.rememberedValue() != sectionKeyHash) {
                        wh.b_2.g(sectionKeyHash, composer, sectionKeyHash, setKeyHash)
                    }
                    Z.b_2.i(composer, setModifier, sectionMaterialized)
                    G.c_2.d(composer, G.A_2.a(Modifier, 1f))
                    val iconModifier = androidx.compose.foundation.layout.d_2.j(
                        Modifier, composer.consume(LocalSpacing).iconSize
                    )
                    // The icon is built once and cached
                    var icon = AutoplayIconCache.cachedIcon
                    // A null cache means the vector has not been built yet; after it is stored
                    // below, later compositions reuse it instead of rebuilding every path.
                    if (icon == null) {
                        // The viewport matches the default size, so at default size one viewport
                        // unit is one dp across the 207 by 206 drawing.
                        val builder = ImageVector.Builder(
                            name = "InfoAuth",
                            defaultWidth = 207.0.dp,
                            defaultHeight = 206.0.dp,
                            viewportWidth = 207f,
                            viewportHeight = 206f
                        )
                        // Pivot 0 and scale 1 mean the group applies no transform; clearGroup
                        // closes it before build.
                        builder.addGroup("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList())
                        // Every path in this icon uses Color(0), which has zero alpha, as fill and
                        // an opaque white 12-unit round stroke, so only outlines show.
                        val headFill = SolidColor(Color(0))
                        val headStroke = SolidColor(Color(0xFFFFFFFF))
                        val headNodes = ArrayList<PathNode>(32)
                        // The four curves pass through (104.475,135.727), (144.475,95.727),
                        // (104.475,55.727) and (64.475,95.727), which traces a circle of radius 40
                        // around (104.475,95.727).
                        headNodes.add(PathNode.MoveTo(104.475f, 135.727f))
                        headNodes.add(PathNode.CurveTo(126.566f, 135.727f, 144.475f, 117.818f, 144.475f, 95.727f))
                        headNodes.add(PathNode.CurveTo(144.475f, 73.635f, 126.566f, 55.727f, 104.475f, 55.727f))
                        headNodes.add(PathNode.CurveTo(82.383f, 55.727f, 64.475f, 73.635f, 64.475f, 95.727f))
                        headNodes.add(PathNode.CurveTo(64.475f, 117.818f, 82.383f, 135.727f, 104.475f, 135.727f))
                        headNodes.add(PathNode.Close)
                        builder.addPath(
                            pathData = headNodes,
                            pathFillType = PathFillType.NonZero,
                            name = "",
                            fill = headFill,
                            fillAlpha = 1f,
                            stroke = headStroke,
                            strokeAlpha = 1f,
                            strokeLineWidth = 12f,
                            strokeLineCap = StrokeCap.Round,
                            strokeLineJoin = StrokeJoin.Round,
                            strokeLineMiter = 4f
                        )
                        val shouldersFill = SolidColor(Color(0))
                        val shouldersStroke = SolidColor(Color(0xFFFFFFFF))
                        val shouldersNodes = ArrayList<PathNode>(32)
                        // This open curve rises from (40.273,175.101) to the bottom of the head
                        // circle at (104.474,135.727) and falls to (168.675,175.1); with no Close,
                        // it strokes as an arc.
                        shouldersNodes.add(PathNode.MoveTo(40.273f, 175.101f))
                        shouldersNodes.add(PathNode.CurveTo(46.299f, 163.253f, 55.487f, 153.303f, 66.818f, 146.354f))
                        shouldersNodes.add(PathNode.CurveTo(78.149f, 139.405f, 91.182f, 135.727f, 104.474f, 135.727f))
                        shouldersNodes.add(PathNode.CurveTo(117.767f, 135.727f, 130.8f, 139.405f, 142.131f, 146.354f))
                        shouldersNodes.add(PathNode.CurveTo(153.462f, 153.303f, 162.649f, 163.252f, 168.675f, 175.1f))
                        builder.addPath(
                            pathData = shouldersNodes,
                            pathFillType = PathFillType.NonZero,
                            name = "",
                            fill = shouldersFill,
                            fillAlpha = 1f,
                            stroke = shouldersStroke,
                            strokeAlpha = 1f,
                            strokeLineWidth = 12f,
                            strokeLineCap = StrokeCap.Round,
                            strokeLineJoin = StrokeJoin.Round,
                            strokeLineMiter = 4f
                        )
                        val horizontalFill = SolidColor(Color(0))
                        val horizontalStroke = SolidColor(Color(0xFFFFFFFF))
                        val horizontalNodes = ArrayList<PathNode>(32)
                        // The stroke runs from x 152.475 to 200.475 at y 31.727, which is 48 units
                        // long with its midpoint at x 176.475.
                        horizontalNodes.add(PathNode.MoveTo(152.475f, 31.727f))
                        horizontalNodes.add(PathNode.HorizontalTo(200.475f))
                        builder.addPath(
                            pathData = horizontalNodes,
                            pathFillType = PathFillType.NonZero,
                            name = "",
                            fill = horizontalFill,
                            fillAlpha = 1f,
                            stroke = horizontalStroke,
                            strokeAlpha = 1f,
                            strokeLineWidth = 12f,
                            strokeLineCap = StrokeCap.Round,
                            strokeLineJoin = StrokeJoin.Round,
                            strokeLineMiter = 4f
                        )
                        val verticalFill = SolidColor(Color(0))
                        val verticalStroke = SolidColor(Color(0xFFFFFFFF))
                        val verticalNodes = ArrayList<PathNode>(32)
                        // This stroke runs from y 7.727 to 55.727 at x 176.475 and crosses the
                        // horizontal stroke at its midpoint (176.475,31.727), so the two form a
                        // plus sign.
                        verticalNodes.add(PathNode.MoveTo(176.475f, 7.727f))
                        verticalNodes.add(PathNode.VerticalTo(55.727f))
                        builder.addPath(
                            pathData = verticalNodes,
                            pathFillType = PathFillType.NonZero,
                            name = "",
                            fill = verticalFill,
                            fillAlpha = 1f,
                            stroke = verticalStroke,
                            strokeAlpha = 1f,
                            strokeLineWidth = 12f,
                            strokeLineCap = StrokeCap.Round,
                            strokeLineJoin = StrokeJoin.Round,
                            strokeLineMiter = 4f
                        )
                        val arcFill = SolidColor(Color(0))
                        val arcStroke = SolidColor(Color(0xFFFFFFFF))
                        // From (199.286,88.585), the eight curves sweep down, around the left side
                        // and up to (119.616,8.914) without closing, which leaves the upper right
                        // open where the plus sign sits.
                        val arcPath = com.google.android.gms.internal.atv_ads_framework.a_2.f(199.286f, 88.585f)
                        arcPath.curveTo(202.464f, 108.59f, 199.226f, 129.088f, 190.036f, 147.14f)
                        arcPath.curveTo(180.846f, 165.191f, 166.176f, 179.87f, 148.129f, 189.07f)
                        arcPath.curveTo(130.083f, 198.27f, 109.586f, 201.52f, 89.579f, 198.353f)
                        arcPath.curveTo(69.572f, 195.187f, 51.081f, 185.767f, 36.757f, 171.443f)
                        arcPath.curveTo(22.434f, 157.12f, 13.014f, 138.629f, 9.847f, 118.621f)
                        arcPath.curveTo(6.681f, 98.614f, 9.93f, 78.118f, 19.131f, 60.071f)
                        arcPath.curveTo(28.331f, 42.025f, 43.009f, 27.355f, 61.061f, 18.165f)
                        arcPath.curveTo(79.113f, 8.975f, 99.611f, 5.736f, 119.616f, 8.914f)
                        builder.addPath(
                            pathData = arcPath.nodes,
                            pathFillType = PathFillType.NonZero,
                            name = "",
                            fill = arcFill,
                            fillAlpha = 1f,
                            stroke = arcStroke,
                            strokeAlpha = 1f,
                            strokeLineWidth = 12f,
                            strokeLineCap = StrokeCap.Round,
                            strokeLineJoin = StrokeJoin.Round,
                            strokeLineMiter = 4f
                        )
                        // This closes the group opened above before build.
                        builder.clearGroup()
                        icon = builder.build()
                        // Storing the vector here is what lets the null check above skip the build
                        // on later runs.
                        AutoplayIconCache.cachedIcon = icon
                    }
                    // The icon's size comes from iconModifier, which uses the theme's iconSize.
                    V.j0_2.a(48, 0, composer.consume(V.L_2.a).f, composer, null, iconModifier, icon)
                    G.c_2.d(
                        composer,
                        androidx.compose.foundation.layout.d_2.d(Modifier, composer.consume(LocalSpacing).contentSpacing)
                    )
                    val buttonModifier = Modifier.fillMaxWidth(1f)
                    val buttonContent = AuthButtonContent.content
                    // The captured secondArg is the card's click action, cast to () -> Unit, and
                    // AuthButtonContent.content supplies what the card shows.
                    CommonUtils.ComposeClickableCard(
                        buttonModifier, 0L, 0L, null, false,
                        secondArg as () -> Unit, buttonContent, composer, 1572870, 30
                    )
                    G.c_2.d(composer, G.A_2.a(Modifier, 1f))
                    // This closes the button section node opened above, matching the container's
                    // startReusableNode and endNode pair.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                // Copies each context element into the array at the running index
                val element = second as CoroutineContext.Element
                // The post-increment reads the counter and then advances it; for example, a
                // counter at 0 writes slot 0 and leaves 1 for the next element, and an array
                // shorter than the element count throws.
                val index = (secondArg as Ref.IntRef).element++
                (firstArg as Array<CoroutineContext>)[index] = element
            }
            6 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val value = firstArg as (Any?) -> Unit
                    // The composer reports whether the callback differs from the one seen in the
                    // previous composition at this position.
                    val existingValue = composer.changed(value)
                    var dialogActionLambda = composer.rememberedValue()
                    // A new handler is built only when the callback changed or nothing is stored
                    // yet, so the handler passed below keeps the same identity across unchanged
                    // recompositions.
                    if (existingValue || dialogActionLambda == empty) {
                        dialogActionLambda = DialogHandler(value, secondArg as Z.Z_2<*>, 0)
                        composer.updateRememberedValue(dialogActionLambda)
                    }
                    // The remembered handler is passed along with
                    // FeedbackDialog.PrimaryButtonLambda.
                    V.t1_2.i(
                        dialogActionLambda as () -> Unit, null, false, null, null, null,
                        FeedbackDialog.PrimaryButtonLambda, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // This uses the same remember pattern as kind 6, but for a no-argument
                    // callback wrapped in DialogAction and paired with PrimaryCardActionLambda.
                    val value = firstArg as () -> Unit
                    val existingValue = composer.changed(value)
                    var dialogActionLambda = composer.rememberedValue()
                    if (existingValue || dialogActionLambda == empty) {
                        dialogActionLambda = DialogAction(value, secondArg as Z.Z_2<*>)
                        composer.updateRememberedValue(dialogActionLambda)
                    }
                    V.t1_2.i(
                        dialogActionLambda as () -> Unit, null, false, null, null, null,
                        FeedbackDialog.PrimaryCardActionLambda, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = first as Composer
                // The captured label and Modifier.Companion go to Title; the changed bits are not
                // checked first.
                Title(secondArg as String, firstArg as Modifier.Companion, composer, Z.b_2.k(1))
            }
            9 -> {
                val composer = first as Composer
                // The captured View and modifier go to AnimatedView; this branch also does not
                // check the changed bits.
                AnimatedView(firstArg as View, secondArg as Modifier, composer, Z.b_2.k(1))
            }
            10 -> {
                val listItemRenderer = first as ListItemRenderer
                val category = second as CategoryItem
                // The selection callback runs before the id-and-name callback, so the first
                // callback sees the selection before the second receives the renderer's id and
                // name.
                val selection = ItemSelected(listItemRenderer, category)
                (firstArg as (ItemSelected) -> Unit).invoke(selection)
                val categoryId = listItemRenderer.id()
                val displayName = listItemRenderer.name
                (secondArg as (String, String) -> Unit).invoke(categoryId, displayName)
            }
            11 -> {
                val index = second as Int
                // The list is read from the captured holder's value on every call, and an index
                // outside it throws before the callback runs.
                val entryId = (((secondArg as Z.Z_2<*>).value as List<*>)[index] as BrowseEntry).id()
                (firstArg as (String, Int) -> Unit).invoke(entryId, index)
            }
            else -> {
                // Every kind other than 0 to 11 ends here and shows the captured string through
                // showUppercaseLabel.
                val composer = first as Composer
                SharedUtils.showUppercaseLabel(secondArg as String, firstArg as Modifier, composer, Z.b_2.k(1))
            }
        }
    }
}
