/*
 * A four-argument function object, driven by an n_2 composer, with three behaviours picked by
 * kind. Kind 0 draws a mini player bar. Kind 1 draws a box that hosts screen content, adds bottom
 * padding while a banner is shown, and places the animated banner. Kind 2 draws one animated
 * playlist row. Each public constructor fixes kind and stores its arguments in untyped slots,
 * which invoke casts back per branch. Every branch folds the change bits in p3 into a dirty mask,
 * lets composer.N decide whether to emit, and otherwise calls composer.Q().
 */
package ui.screen

import G.j0_2
import G.k0_2
import K0.j_2
import K3.C_2
import K3.x_2
import Z.Z_2
import Z.k_2
import Z.n_2
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import app.callbacks.CallbackLambda
import app.details.ui.DeferredActionRunner
import app.layout.PaddingExt
import app.playlist.PlaylistState
import app.routes.Routes
import app.settings.ui.ItemRowComposables
import app.miniplayer.MainState
import app.theme.Dimensions
import app.theme.Theme
import app.ui3.UiHelpers

/**
 * kind decides how the slots are read. For kind 0, first is MainState, second the x_2 destination,
 * third the C_2 controller and fourth onLogin. Kind 1 is the same except fourth is the content
 * function. For kind 2, first is PlaylistState, second and third are the two Z_2 states, and
 * fourth is onDismiss. Every constructor stores onEvent in callback.
 */
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val callback: (Any?) -> Unit,
    private val third: Any?,
    private val fourth: Function<*>,
) : Function4<Any?, Any?, Any?, Any?, kotlin.Unit> {
    constructor(
        state: MainState,
        destination: x_2?,
        onEvent: (Any?) -> Unit,
        controller: C_2,
        onLogin: () -> Unit,
    ) : this(0, state, destination, onEvent, controller, onLogin)

    constructor(
        state: MainState,
        destination: x_2?,
        content: (Any?, Any?, Any?) -> Any?,
        onEvent: (Any?) -> Unit,
        controller: C_2,
    ) : this(1, state, destination, onEvent, controller, content)

    constructor(
        state: PlaylistState,
        onEvent: (Any?) -> Unit,
        onDismiss: () -> Unit,
        primaryState: Z_2,
        secondaryState: Z_2,
    ) : this(2, state, primaryState, onEvent, secondaryState, onDismiss)

    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        // p0 and p1 are the branch's two real arguments, p2 is the composer and p3 holds Int
        // change bits. Arguments of other types throw ClassCastException at the casts.
        when (kind) {
            // Mini player bar inside the screen's inner padding.
            0 -> {
                val innerPadding = p0 as j0_2
                val showContent = p1 as Boolean
                val composer = p2 as n_2
                val changed = p3 as Int
                // The caller's bits are kept. Where its field for p0 (changed and 6) is zero, 4 is
                // set if composer.f returns true for p0 and 2 otherwise; p1 gets 32 or 16 the same
                // way from composer.g. E.g. changed 0, f false and g true give dirty 2 or 32 = 34.
                var dirty =
                    if (changed and 6 == 0) {
                        (if (composer.f(innerPadding)) 4 else 2) or changed
                    } else {
                        changed
                    }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if (composer.g(showContent)) 32 else 16)
                }
                // The second argument to N is false only when bits 1, 4 and 7 are set and bit 0 is
                // clear. E.g. dirty 34 gives (34 and 0x93) = 2, which differs from 146, so the
                // test is true.
                if (composer.N(dirty and 1, dirty and 0x93 != 146)) {
                    val media = first as MainState
                    val mainState = media.miniPlayerState
                    val screenData = second as x_2?
                    val title = screenData?.o
                    val onEvent = callback
                    val eventChanged = composer.f(onEvent)
                    // Each handler follows one pattern: the value from composer.I() is reused
                    // unless its inputs report a change or it equals the k_2.a sentinel. In that
                    // case a new handler is built and passed to composer.h0. The I/h0 pairs run in
                    // a fixed order: event, action, then navigate.
                    var eventHandler = composer.I()
                    val empty = k_2.a
                    if (eventChanged || eventHandler === empty) {
                        eventHandler = CallbackLambda(13, onEvent)
                        composer.h0(eventHandler)
                    }
                    val controller = third as C_2
                    // (dirty and 0x70) == 32 holds when showContent's field was set to 32. The
                    // ActionLambda capturing showContent is then rebuilt, and it is also rebuilt
                    // whenever composer.h(controller) is true.
                    val actionChanged = composer.h(controller) or (dirty and 0x70 == 32)
                    var actionHandler = composer.I()
                    if (actionChanged || actionHandler === empty) {
                        actionHandler = ActionLambda(1, controller, showContent)
                        composer.h0(actionHandler)
                    }
                    val navigateChanged = composer.h(controller) or composer.f(onEvent)
                    var navigateHandler = composer.I()
                    if (navigateChanged || navigateHandler === empty) {
                        navigateHandler = ItemActionHandler(controller, onEvent, 0)
                        composer.h0(navigateHandler)
                    }
                    // The last argument keeps dirty's bits 1-3 and moves bits 4-6 up to bits
                    // 10-12, e.g. dirty 0x24 gives 0x4 or 0x800 = 0x804.
                    UiHelpers.MiniPlayerBar(
                        innerPadding,
                        mainState,
                        eventHandler as (Any?) -> Unit,
                        showContent,
                        title,
                        media.isPodcastsEnabled,
                        0L,
                        media.applyLargeUiScaling,
                        actionHandler as () -> Unit,
                        navigateHandler as (Any?) -> Unit,
                        fourth as () -> Unit,
                        composer,
                        dirty and 0xe or (dirty shl 6 and 0x1c00),
                    )
                } else {
                    // When N returns false, this call emits no bar.
                    composer.Q()
                }
            }

            // Full-size layout: content with extra bottom padding while the banner is shown.
            1 -> {
                val insets = p0 as j0_2
                val visible = p1 as Boolean
                val composer = p2 as n_2
                val changed = p3 as Int
                // Same change-bit folding as kind 0: insets fills the 2/4 field and visible fills
                // the 16/32 field.
                var dirty =
                    if (changed and 6 == 0) {
                        changed or (if (composer.f(insets)) 4 else 2)
                    } else {
                        changed
                    }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if (composer.g(visible)) 32 else 16)
                }
                if (composer.N(dirty and 1, dirty and 0x93 != 146)) {
                    val fillModifier = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = G.r_2.d(l0.c_2.a, false)
                    val keyHash = composer.P
                    val localMap = composer.l()
                    val modifier = l0.a_2.c(composer, fillModifier)
                    val factory = j_2.b
                    composer.a0()
                    // composer.O chooses between k(factory) and k0(). The measure policy, local
                    // map and modifier are then set through j_2.g, j_2.f and j_2.d in that order.
                    // keyHash goes to wh.b_2.g only when O is true or I() differs from it.
                    if (composer.O) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, j_2.g, measurePolicy)
                    Z.b_2.i(composer, j_2.f, localMap)
                    val setKeyHash = j_2.i
                    if (composer.O || composer.I() != keyHash) {
                        wh.b_2.g(keyHash, composer, keyHash, setKeyHash)
                    }
                    Z.b_2.i(composer, j_2.d, modifier)
                    val mainData = first as MainState
                    val screenDataUi = second as x_2?
                    val bannerShown =
                        visible &&
                            !mainData.miniPlayerState.title.isNullOrEmpty() &&
                            screenDataUi != null &&
                            screenDataUi.o.let { it != null && Routes.isBannerRoute(it) }
                    // bannerShown needs visible true, a non-empty mini player title, a non-null
                    // destination, and an o that is non-null and passes Routes.isBannerRoute. When
                    // it holds, bottom padding is insets.a() plus the theme's bannerHeight, e.g.
                    // 16 + 64 = 80, while start and end come from PaddingExt and top from
                    // insets.c(). Otherwise the insets are used as they are. The chosen padding is
                    // then passed, with the composer and 48, to the content function in fourth.
                    val innerPaddingValues: j0_2
                    if (bannerShown) {
                        // Every W call in this block is closed by a later p(false). There are
                        // three pairs when the banner is shown and one otherwise, each with its
                        // own key.
                        composer.W(-880771358)
                        val bottom = insets.a() + (composer.j(Theme.LocalDimensions) as Dimensions).bannerHeight
                        composer.W(-1476808573)
                        val start = PaddingExt.startPadding(insets, composer)
                        composer.p(false)
                        val top = insets.c()
                        composer.W(-1476806463)
                        val end = PaddingExt.endPadding(insets, composer)
                        composer.p(false)
                        innerPaddingValues = k0_2(start, top, end, bottom)
                        composer.p(false)
                    } else {
                        if (bannerShown) {
                            throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, -880773364, false)
                        }
                        composer.W(-880765392)
                        composer.p(false)
                        innerPaddingValues = insets
                    }
                    (fourth as (Any?, Any?, Any?) -> Any?)(innerPaddingValues, composer, 48)
                    val miniPlayerState = mainData.miniPlayerState
                    val controller = third as C_2
                    // Rebuilt when visible's field is 32 or composer.h(controller) is true. Here
                    // ActionLambda gets kind 0, while the mini player branch uses kind 1.
                    val actionChanged = (dirty and 0x70 == 32) or composer.h(controller)
                    var dismissHandler = composer.I()
                    if (actionChanged || dismissHandler === k_2.a) {
                        dismissHandler = ActionLambda(0, controller, visible)
                        composer.h0(dismissHandler)
                    }
                    // The banner receives bannerShown rather than visible, so it follows the same
                    // conditions as the extra bottom padding.
                    app.ui.UiHelpers.AnimatedBannerVisibility(
                        insets,
                        bannerShown,
                        miniPlayerState,
                        callback,
                        dismissHandler as () -> Unit,
                        composer,
                        6 or (dirty shl 3 and 0x70),
                    )
                    // Each W in this part is closed by p(false). Routes.isFeatureSupported is
                    // called only when a message exists and the destination's o is non-null.
                    if (mainData.message == null) {
                        composer.W(-1533320642)
                        composer.p(false)
                    } else {
                        composer.W(-1533320641)
                        var featureSupported: Boolean? = null
                        val titleValue = screenDataUi?.o
                        if (titleValue == null) {
                            composer.W(406352940)
                            composer.p(false)
                        } else {
                            composer.W(1814223477)
                            val supported = Routes.isFeatureSupported(titleValue)
                            composer.p(false)
                            featureSupported = supported
                        }
                        featureSupported == true
                        composer.p(false)
                    }
                    composer.W(-1533149460)
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }

            // Playlist row with animated placement.
            else -> {
                val itemScope = p0 as I.c_2
                val index = p1 as Int
                val composer = p2 as n_2
                val changed = p3 as Int
                // index fills the 16/32 field through composer.d, and the row then goes through
                // the same N test as the other branches.
                var dirty =
                    if (changed and 6 == 0) {
                        (if (composer.f(itemScope)) 4 else 2) or changed
                    } else {
                        changed
                    }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                if (composer.N(dirty and 1, dirty and 0x93 != 146)) {
                    // index is used directly on main.items with no bounds check here, so it must
                    // lie within the items the caller iterates.
                    val main = first as PlaylistState
                    val playlistItem =
                        main.items[index]
                    val fadeInSpec = z.e_2.r(400.0f, null, 5)
                    val offset = 1L
                    // The long holds offset in both 32-bit halves: (1 and 0xffffffff) or (1 shl
                    // 32) = 0x100000001.
                    val placementSpec = z.e_2.r(400.0f, h1.j_2(offset and 0xffffffffL or (offset shl 32)), 1)
                    val fadeOutSpec = z.e_2.r(400.0f, null, 5)
                    val modifier =
                        androidx.compose.foundation.layout.a_2.m(
                            LazyLayoutAnimateItemElement(fadeInSpec, placementSpec, fadeOutSpec),
                            (composer.j(Theme.LocalDimensions) as Dimensions).horizontalPadding,
                            0.0f,
                            2,
                        )
                    val onEvent = callback
                    val clickChanged = composer.f(onEvent) or composer.f(playlistItem)
                    val onDismiss = fourth as () -> Unit
                    val allChanged = clickChanged or composer.f(onDismiss)
                    var clickHandler = composer.I()
                    val empty = k_2.a
                    // The click handler, DeferredActionRunner kind 6 over onEvent, the item and
                    // onDismiss, is rebuilt when composer.f reports a change in any of those
                    // three.
                    if (allChanged || clickHandler === empty) {
                        clickHandler = DeferredActionRunner(onEvent, playlistItem, onDismiss, 6)
                        composer.h0(clickHandler)
                    }
                    val itemChanged = composer.f(playlistItem)
                    var longClickHandler = composer.I()
                    // The long-click handler, kind 7, is checked only against playlistItem. New
                    // primaryState or secondaryState objects alone therefore do not replace the
                    // ones it already captured.
                    if (itemChanged || longClickHandler === empty) {
                        longClickHandler = DeferredActionRunner(playlistItem, second as Z_2, third as Z_2, 7)
                        composer.h0(longClickHandler)
                    }
                    // Every value shown in the row, including position, duration, hasMore and
                    // isSelected, is read from the item at index.
                    ItemRowComposables.ItemRow(
                        modifier,
                        playlistItem.id,
                        playlistItem.title,
                        playlistItem.subtitle,
                        playlistItem.imageUrl,
                        playlistItem.position,
                        playlistItem.duration,
                        playlistItem.hasMore,
                        playlistItem.isSelected,
                        clickHandler as () -> Unit,
                        longClickHandler as () -> Unit,
                        composer,
                        0,
                        0,
                        0,
                    )
                } else {
                    composer.Q()
                }
            }
        }
    }
}
