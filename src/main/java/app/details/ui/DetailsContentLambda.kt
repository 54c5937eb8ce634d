/*
 * Bundles several composable bodies of the details and now-playing screens into one two-argument
 * function class. The constructor that is called fixes [variant] and stores up to six captured
 * values in untyped fields. invoke casts those fields back to the types its branch expects, so
 * each constructor's argument order has to match the casts of the branch it feeds. Variant 0 fills
 * a lazy list for a details tab. Variants 1, 2 and 4 pass their captures with composer flags to
 * other screen composables. Variant 3 picks a pane or single-column layout from the window and
 * orientation, then may add a message box.
 */
package app.details.ui

import actions.ActionContentLambda
import actions.ActionLambda
import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import callbacks.CallbackLambda
import columns.SingleColumnLayout
import app.collections.builder.ComposableLambda
import composable.ComposableLambdas
import content.ContentLambda
import controls.ControlLambda
import details.DetailsTab
import events.ListingEvents
import hashing.KeyHashes
import keys.KeyLambda
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.Flow
import layout.BoxPolicies
import layout.InsetsHolders
import layout.InsetsPadding
import layout.PaddingValues
import layout.WindowInsetsHolder
import lazy.LazyScope
import listing.Listings
import material.Texts
import material.Typographies
import material.Typography
import media.MediaInfo
import node.NodeSetters
import nowplaying.NowPlayingController
import nowplaying.NowPlayingItem
import paging.PagedItems
import panes.PaneLayout
import placeholder.PlaceholderLambda
import platform.PlatformLocals
import resources.StringResources
import runtime.Composer
import runtime.ComposerUpdates
import runtime.MutableValue
import runtime.Remembered
import screen.ScreenState
import screens.NowPlayingScreen
import settings.ScreenSettings
import store.ListingState
import theme.Dimens
import theme.ThemeLocals
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import app.density.Density
import app.util.LayoutModes
import window.WindowInfo

/**
 * Composable two-argument lambdas of the details screens; [variant] selects which body runs
 * and the captured values are read according to it.
 */
class DetailsContentLambda : Function2<Any?, Any?, Unit> {
    /**
     * The typed constructors set 4, 0 or 3, and the last constructor sets any value; invoke sends
     * every value outside 0 to 3 to the now-playing branch.
     */
    @JvmField val variant: Int
    /**
     * The values in first to fifth and callback depend on variant, and invoke casts them without
     * checks. A value of the wrong type, or a null where a non-null type is cast, fails only when
     * the lambda runs, not at construction.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val callback: Function<*>?
    @JvmField val fifth: Any?

    constructor(
        controller: NowPlayingController?,
        state: ScreenState?,
        settings: ScreenSettings?,
        events: Flow<*>?,
        onEvent: Function1<*, *>?,
        onBack: Function0<*>?,
        marker: Int
    ) {
        // The now-playing branch reads controller, state, settings, the flow, onEvent and onBack
        // from these fields, in exactly this field order.
        variant = 4
        first = controller
        second = state
        third = settings
        fourth = events
        callback = onEvent
        fifth = onBack
    }

    constructor(
        items: PagedItems?,
        sections: Map<*, *>?,
        onEvent: Function1<*, *>?,
        selectedState: MutableValue?,
        expandedState: MutableValue?,
        pageState: MutableValue?
    ) {
        // In the lazy-list branch, items must be non-null whenever invoke runs. The section map,
        // onEvent and the three MutableValue holders are read only when the list has rows.
        variant = 0
        first = items
        second = sections
        callback = onEvent
        third = selectedState
        fourth = expandedState
        fifth = pageState
    }

    constructor(
        onClose: Function0<*>?,
        nowPlaying: NowPlayingItem?,
        state: ScreenState?,
        onEvent: Function1<*, *>?,
        controller: NowPlayingController?,
        content: Function3<*, *, *, *>?
    ) {
        // In the layout branch, onClose may be null; PaneLayout.show only receives whether it is
        // present. A null nowPlaying gives a null title in the single-column layout.
        variant = 3
        first = onClose
        second = nowPlaying
        third = state
        callback = onEvent
        fourth = controller
        fifth = content
    }

    constructor(
        first: Any?,
        second: Any?,
        callback: Function<*>?,
        third: Function<*>?,
        fourth: Function<*>?,
        fifth: Function1<*, *>?,
        marker: Int,
        variant: Int
    ) {
        // This is the only constructor that can produce variants 1 and 2, so the caller must pass
        // the values in the order that branch casts them.
        this.variant = variant
        this.first = first
        this.second = second
        this.callback = callback
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * In variant 0, p1 is a lazy scope and p2 the current tab. In every other branch, p1 is the
     * composer and p2 a changed-flags int.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val scope = p1 as LazyScope
                val tab = p2 as DetailsTab?
                Intrinsics.checkNotNullParameter(scope, "\$this\$BaseDetailsScreen")
                val items = first as PagedItems
                // empty becomes 1 only for an empty paged list. For example, itemCount 0 emits one
                // placeholder item, and itemCount 5 emits five rows.
                var empty = 0
                if (items.itemCount() == 0) {
                    empty = 1
                }
                if (empty == 1) {
                    val placeholder = PlaceholderLambda(1, tab, items)
                    // The placeholder item gets the tab and the paged items, and is added as a
                    // single entry rather than a counted range.
                    LazyScope.item(scope, null, ComposableLambda(79648069, placeholder, true), 3)
                } else {
                    if (empty != 0) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The row count is read again here. Each row gets a key function built from
                    // KeyLambda(14) and the paged items, and its content comes from
                    // DetailsItemLambda with all captured values plus the current tab.
                    val count = items.itemCount()
                    val keyLambda = KeyLambda(14)
                    val itemKey = androidx.paging.compose.a_2(keyLambda, items)
                    val selectedState = third as MutableValue
                    val expandedState = fourth as MutableValue
                    val pageState = fifth as MutableValue
                    val sections = second as Map<*, *>
                    val onEvent = callback as Function1<*, *>
                    val itemContent = DetailsItemLambda(items, sections, tab, onEvent, selectedState, expandedState, pageState)
                    LazyScope.items(scope, count, itemKey, ComposableLambda(99842615, itemContent, true), 4)
                }
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                // Variant 1 builds its flag word with changedFlags(1) and forwards the captures in
                // the order first, second, callback, third, fourth, fifth.
                val flags = ComposerUpdates.changedFlags(1)
                val onFourth = fourth as Function1<*, *>
                val onFifth = fifth as Function1<*, *>
                com.bumptech.glide.c_2.i(
                    first as MediaInfo,
                    second as PaddingValues,
                    callback as Function1<*, *>,
                    third as Function1<*, *>,
                    onFourth,
                    onFifth,
                    composer,
                    flags
                )
            }
            2 -> {
                val composer = p1 as Composer
                p2 as Int
                // Variant 2 forwards in the same way as variant 1, but to Listings.show, and casts
                // fifth as ListingEvents.
                val flags = ComposerUpdates.changedFlags(1)
                val onFourth = fourth as Function0<*>
                val events = fifth as ListingEvents
                Listings.show(
                    first as ListingState,
                    second as Function0<*>,
                    callback as Function0<*>,
                    third as Function0<*>,
                    onFourth,
                    events,
                    composer,
                    flags
                )
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // If changed is 2, (3 and changed) != 2 is false, so shouldExecute alone decides
                // between running the body and skipToGroupEnd.
                if (composer.shouldExecute(changed and 1, (3 and changed) != 2)) {
                    // Layout picked from the window size and the screen orientation.
                    val ordinal = LayoutModes.layoutMode(
                        composer.consume(ThemeLocals.windowInfo) as WindowInfo,
                        (composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration).orientation
                    ).ordinal
                    // nowPlaying stays nullable; only its title is read, with a safe call.
                    val nowPlaying = second as NowPlayingItem?
                    val state = third as ScreenState
                    val onEvent = callback as Function1<*, *>
                    val controller = fourth as NowPlayingController
                    val content = fifth as Function3<*, *, *, *>
                    // Ordinal 0 takes the pane layout and ordinal 1 the single-column layout. Any
                    // other ordinal ends in a thrown exception before any group is started.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, 1411738854, false)
                        }
                        // Each handler below is stored in the composition and rebuilt only when a
                        // value it captures changes or nothing is stored yet. This lets
                        // SingleColumnLayout get the same instances across recompositions.
                        composer.startReplaceGroup(818104997)
                        val title = nowPlaying?.title
                        val header = state.header
                        val onEventChanged = composer.changed(onEvent)
                        var selectHandler = composer.rememberedValue()
                        val empty = Remembered.EMPTY
                        if (onEventChanged || selectHandler === empty) {
                            selectHandler = CallbackLambda(15, onEvent)
                            composer.updateRememberedValue(selectHandler)
                        }
                        val onSelect = selectHandler as Function1<*, *>
                        val controllerChanged = composer.changedInstance(controller)
                        var controlHandler = composer.rememberedValue()
                        if (controllerChanged || controlHandler === empty) {
                            controlHandler = ControlLambda(controller, 2)
                            composer.updateRememberedValue(controlHandler)
                        }
                        val onControl = controlHandler as Function0<*>
                        // The action handler captures both controller and onEvent, so a change to
                        // either one rebuilds it.
                        val handlersChanged = composer.changedInstance(controller) or composer.changed(onEvent)
                        var actionHandler = composer.rememberedValue()
                        if (handlersChanged || actionHandler === empty) {
                            actionHandler = ActionLambda(controller, onEvent, 1)
                            composer.updateRememberedValue(actionHandler)
                        }
                        val onAction = actionHandler as Function1<*, *>
                        // The caller's content is wrapped in a remembered composable lambda and
                        // passed as the layout's content slot.
                        val slot = ComposableLambdas.remember(-195980817, ContentLambda(content, 11), composer)
                        val headerVisible = state.headerVisible
                        val controlsVisible = state.controlsVisible
                        SingleColumnLayout.show(
                            header, state.body, onSelect, title, headerVisible, controlsVisible,
                            onControl, onAction, slot, composer, 805306368
                        )
                        // This closes the single-column group before the message section opens a
                        // group of its own.
                        composer.endGroup(false)
                    } else {
                        // Both panes get remembered composables built from state, nowPlaying,
                        // onEvent and controller. Only the first also captures onClose, and only
                        // the second captures the content slot.
                        composer.startReplaceGroup(1411742215)
                        val onClose = first as Function0<*>?
                        PaneLayout.show(
                            onClose != null,
                            ComposableLambdas.remember(-1469807547, ActionContentLambda(state, nowPlaying, onEvent, controller, onClose), composer),
                            ComposableLambdas.remember(1445374436, ActionContentLambda(state, nowPlaying, content, onEvent, controller), composer),
                            composer,
                            432
                        )
                        composer.endGroup(false)
                    }
                    // When the message is hidden, the else branch still opens and closes an empty
                    // group, so each case keeps its own group.
                    if (state.messageVisible) {
                        // Full-size box holding the message text.
                        composer.startReplaceGroup(819261514)
                        val modifierRoot = EmptyModifier.INSTANCE
                        val fillModifier = androidx.compose.foundation.layout.d_2.c(modifierRoot, 1.0f)
                        // The box centers its child and measures with the center alignment policy.
                        val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = Modifiers.materialize(composer, fillModifier)
                        val factory = NodeSetters.CONSTRUCTOR
                        // A layout node is created on first insertion and reused on later passes.
                        // Its measure policy, composition locals, key hash and modifier are then
                        // set in that order.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposerUpdates.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy)
                        ComposerUpdates.set(composer, NodeSetters.SET_LOCAL_MAP, localMap)
                        val setKeyHash = NodeSetters.SET_KEY_HASH
                        // The key hash is written only while inserting, or when the remembered
                        // value differs from the current hash.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                        }
                        ComposerUpdates.set(composer, NodeSetters.SET_MODIFIER, materialized)
                        val holders = WindowInsetsHolder.holders
                        val insetsHolder = InsetsHolders.current(composer)
                        val density = composer.consume(PlatformLocals.density) as Density
                        val systemInsets = insetsHolder.systemInsets
                        // The text is padded first by the system insets at the current density,
                        // then by one extra value taken from the theme's screen padding.
                        val messageModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.a_2.j(modifierRoot, InsetsPadding(systemInsets, density)),
                            0.0f, 0.0f, (composer.consume(ThemeLocals.dimens) as Dimens).screenPadding, 0.0f, 11
                        )
                        // The message uses the label style from the current typography, with every
                        // other text argument left at its default.
                        val style = (composer.consume(Typographies.local) as Typography).labelStyle
                        Texts.text(
                            StringResources.string(2131886936, composer), messageModifier, 0L, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, style, composer, 0, 0, 65532
                        )
                        // endGroup(true) closes the node opened by startReusableNode, and
                        // endGroup(false) then closes the message's replace group.
                        composer.endGroup(true)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(819774688)
                        composer.endGroup(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                // This default branch handles variant 4 and any other unknown value. It passes the
                // six captures to NowPlayingScreen with flags from changedFlags(577).
                val flags = ComposerUpdates.changedFlags(577)
                val onEvent = callback as Function1<*, *>
                val onBack = fifth as Function0<*>
                NowPlayingScreen.show(
                    first as NowPlayingController,
                    second as ScreenState,
                    third as ScreenSettings,
                    fourth as Flow<*>,
                    onEvent,
                    onBack,
                    composer,
                    flags
                )
            }
        }
    }
}
