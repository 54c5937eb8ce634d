/*
 * Builds the playback screen in Compose. showPlaybackScreen holds screen-level state: several
 * Boolean holders, a coroutine scope, an EventChannel merged into the message flow, and a result
 * launcher. It passes that state to ScreenScaffold.AppScaffold through ScreenLambda and
 * PlaybackLambda, then wires event, back and lifecycle handlers and an optional ResultDialog.
 * showAdaptiveContent calls showInitialFadeInContent when UiHelpers.isExpandedLayout is true and
 * showPaddedContent otherwise. Both draw a top bar, PlayerActionsRow and audio or video controls
 * chosen by the runtime type of state.content. Each composable builds a per-parameter bit field,
 * runs its body only when composer.N returns true, and stores a restart object on the scope from
 * composer.r().
 */
package app.ui5

import app.actions.LambdaDispatcher
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.LifecycleOwner
import channel.ChannelState
import channel.ChapterContentAudio
import channel.ChapterContentVideo
import components.ImageContentLambda
import app.ui.components.ScreenLambda
import controls.AudioPlayerControls
import controls.PlayerActionsRow
import controls.VideoPlayerControls
import dialogs.ResultDialog
import display.DensityState
import app.ui.effects.UiActionHandler
import events.EventEffects
import feedback.FeedbackLambda
import holder.ChannelStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import app.compose2.GraphicsLayerAction
import logging.AppLog
import app.flow.forward.EventChannel
import modifiers.ModifierLambda
import app.ui.norrelor2.ModuleFactory
import restart.SmallImageRestart
import scaffold.ScreenScaffold
import app.browse.UiHelpers
import styles.ImageStyles
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import toggles.BottomSheetLambda
import app.details.ui.StateSetterLambda

// Static slot content handed to the screen scaffold.
@JvmField
val cachedContentLambda = h0.c_2(-996119853, ModuleFactory(25), false)

/**
 * Lays out one column with the top bar, PlayerActionsRow and the audio or video controls, then
 * places showSmallImage through scaffoldScope outside that column. The image URL depends on both
 * the content type and adUiVisible, so the small image changes whenever the ad UI flag flips.
 */
fun showInitialFadeInContent(
    scaffoldScope: G.v_2,
    modifier: l0.p_2,
    state: ChannelState,
    eventHandler: (Any?) -> Unit,
    onBackPressed: () -> Unit,
    adUiVisible: Z.Z_2,
    initialFadeInComplete: Z.Z_2?,
    showBottomSheetState: Z.Z_2,
    onShowTimerRequested: () -> Unit,
    onInfoClicked: () -> Unit,
    composer: Z.n_2,
    changed: Int
) {
    // Parameter i owns bits 3i+1 to 3i+3 of changed and bitsToSkip. A slot that arrives as 0 gets
    // the upper value (4, 32, 256, …) when the composer check on that argument returns true, else
    // the lower value (2, 16, 128, …). Example: state is slot 2, so it adds 256 or 128.
    composer.Y(-130222905)
    // Changed-parameter bits used to skip recomposition
    var bitsToSkip = if ((changed and 6) == 0) (if (composer.f(scaffoldScope)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(state)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(eventHandler)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onBackPressed)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(adUiVisible)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(initialFadeInComplete)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(showBottomSheetState)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onShowTimerRequested)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onInfoClicked)) 536870912 else 268435456)
    }
    // The mask keeps bit 0 and the lower bit of each of the ten slots; 306783378 is that mask
    // without bit 0. So the second argument is false only when every slot holds its lower value
    // and bit 0 is clear. Example: changed = 0 and every check false gives exactly 306783378.
    if (composer.N(bitsToSkip and 1, (bitsToSkip and 0x12492493) != 306783378)) {
        // The holder itself is concatenated, so a null initialFadeInComplete logs the text "null".
        AppLog.instance.debug("initialFadeInComplete state: " + initialFadeInComplete)
        val content = state.content
        val isAudio = content is ChapterContentAudio
        val info = state.info
        var imageUrl: String? = info.imageUrl
        // Audio keeps info.imageUrl only while adUiVisible is true, otherwise null. Video with the
        // ad UI visible uses videoImageUrl only when it is non-empty, else it keeps info.imageUrl.
        // Video with the ad UI hidden takes videoImageUrl even when it is null. Example: video,
        // visible, videoImageUrl "" gives info.imageUrl.
        if (isAudio) {
            if (!(adUiVisible.value as Boolean)) {
                imageUrl = null
            }
        } else if (content is ChapterContentVideo) {
            val visible = adUiVisible.value as Boolean
            val videoImageUrl = info.videoImageUrl
            if (visible) {
                if (!(videoImageUrl == null || videoImageUrl.length == 0)) {
                    imageUrl = videoImageUrl
                }
            } else {
                imageUrl = videoImageUrl
            }
        } else {
            // Any content other than ChapterContentAudio or ChapterContentVideo throws here,
            // before the layout node below is opened.
            throw NoWhenBranchMatchedException()
        }
        // Shifting right by 3 moves every slot down by one slot width, which lines the caller's
        // slots up with a child's parameter positions.
        val shiftedBits = bitsToSkip shr 3
        val columnPolicy = G.x_2.a(G.k_2.f, l0.c_2.v, composer, 54)
        val compositeKeyHash = composer.P
        val localMap = composer.l()
        val materialized = l0.a_2.c(composer, modifier)
        val constructor = K0.j_2.b
        // Opens the column node. a0 comes first, then k(constructor) or k0 depending on
        // composer.O, then the four setter calls. The node stays open for the children until the
        // p(true) after the controls.
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        Z.b_2.i(composer, K0.j_2.g, columnPolicy)
        Z.b_2.i(composer, K0.j_2.f, localMap)
        val setCompositeKeyHash = K0.j_2.i
        // The composite key hash is written only when composer.O is true or the stored value from
        // I() differs from composer.P.
        if (composer.O || composer.I() != compositeKeyHash) {
            wh.b_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Z.b_2.i(composer, K0.j_2.d, materialized)
        val companion = l0.m.a
        val dimensLocal = AdaptiveTheme.sizeLocal
        val topBarModifier = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.layout.a_2.m(
                companion,
                (composer.j(dimensLocal) as DimensValues).horizontalPadding,
                0.0f,
                2
            ),
            1.0f
        )
        if (!(1.0f > 0.0)) {
            H.a_2.a("invalid weight; must be greater than zero")
        }
        // Repacks flags for a four-argument call: adUiVisible's slot (bits 16–18) shifted right by
        // 9 lands in slot 2 (0x380), and onBackPressed's slot (bits 13–15) shifted right by 3
        // lands in slot 3 (0x1c00). A fixed 0x40 is set in slot 1, which belongs to info.
        com.bumptech.glide.c_2.d(
            topBarModifier.f(LayoutWeightElement(1.0f, false)),
            info,
            adUiVisible,
            onBackPressed,
            composer,
            (shiftedBits and 0x1c00) or (0x40 or ((bitsToSkip shr 9) and 0x380))
        )
        // The row is inset by horizontalPadding minus 6, so a horizontalPadding of 16 gives 10.
        // eventHandler is slot 3 both here and in PlayerActionsRow, so its bits (0x1c00) pass
        // through without shifting.
        PlayerActionsRow(
            androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.a_2.n(
                        companion,
                        0.0f,
                        (composer.j(dimensLocal) as DimensValues).spacing,
                        0.0f,
                        (composer.j(dimensLocal) as DimensValues).bottomPadding,
                        5
                    ),
                    (composer.j(dimensLocal) as DimensValues).horizontalPadding - 6,
                    0.0f,
                    2
                ),
                1.0f
            ),
            state.isFavorite,
            content,
            eventHandler,
            composer,
            bitsToSkip and 0x1c00
        )
        // Every branch, the empty one included, pairs a W call with p(false), so each path makes
        // the same number of group calls.
        if (isAudio) {
            composer.W(-334145716)
            val controlsModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.a_2.m(
                    companion,
                    (composer.j(dimensLocal) as DimensValues).horizontalPadding - (composer.j(dimensLocal) as DimensValues).spacing,
                    0.0f,
                    2
                ),
                1.0f
            )
            // True when showBottomSheetState's slot (bits 22–24) holds exactly 8388608, the value
            // ORed in when the composer check on it returned true.
            val sheetStateChanged = (bitsToSkip and 0x1c00000) == 8388608
            // The lambda is rebuilt only when the flag above is true or I() returns the empty
            // value; otherwise the stored object from I() is used unchanged.
            var rememberedShowSheet = composer.I()
            if (sheetStateChanged || rememberedShowSheet == Z.k_2.a) {
                rememberedShowSheet = BottomSheetLambda(showBottomSheetState, 9)
                composer.h0(rememberedShowSheet)
            }
            val onShowBottomSheet = rememberedShowSheet as () -> Unit
            val canSkipPrevious = state.canSkipPrevious
            val canSkipNext = state.canSkipNext
            // eventHandler is slot 3 here (bits 10–12) and slot 6 in AudioPlayerControls (bits
            // 19–21). Shifting left by 9 and masking with 0x380000 moves it there.
            AudioPlayerControls(
                controlsModifier,
                state.isPlaying,
                state.isBuffering,
                state.playback,
                canSkipPrevious,
                canSkipNext,
                eventHandler,
                onShowBottomSheet,
                composer,
                (bitsToSkip shl 9) and 0x380000
            )
            composer.p(false)
        } else if (content is ChapterContentVideo) {
            composer.W(-1767929246)
            val controlsModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.a_2.m(
                    companion,
                    (composer.j(dimensLocal) as DimensValues).horizontalPadding - (composer.j(dimensLocal) as DimensValues).spacing,
                    0.0f,
                    2
                ),
                1.0f
            )
            val canRewind = state.canRewind
            val canFastForward = state.canFastForward
            // VideoPlayerControls takes two flag ints. The first carries onShowTimerRequested,
            // moved from bits 25–27 to 28–30. The second carries onInfoClicked (bits 28–30 to 1–3)
            // and eventHandler (bits 10–12 to 4–6), matching its tenth and eleventh parameters.
            VideoPlayerControls(
                controlsModifier,
                state.isPlaying,
                state.isBuffering,
                state.playback,
                state.canSkipPrevious,
                state.canSkipNext,
                canRewind,
                canFastForward,
                content.timer,
                onShowTimerRequested,
                onInfoClicked,
                eventHandler,
                composer,
                (bitsToSkip shl 3) and 0x70000000,
                ((bitsToSkip shr 27) and 0xe) or ((bitsToSkip shr 6) and 0x70)
            )
            composer.p(false)
        } else {
            composer.W(-334100031)
            composer.p(false)
        }
        // Closes the column node opened by a0 above, so the small image below is not one of its
        // children.
        composer.p(true)
        // The image is sized by imageSize with imagePadding applied, and is placed through
        // scaffoldScope.a with l0.c_2.c. It receives the imageUrl chosen above, so it can be null
        // or empty.
        showSmallImage(
            imageUrl,
            scaffoldScope.a(
                androidx.compose.foundation.layout.d_2.j(
                    androidx.compose.foundation.layout.a_2.n(
                        companion,
                        0.0f,
                        (composer.j(dimensLocal) as DimensValues).imagePadding,
                        (composer.j(dimensLocal) as DimensValues).imagePadding,
                        0.0f,
                        9
                    ),
                    (composer.j(dimensLocal) as DimensValues).imageSize
                ),
                l0.c_2.c
            ),
            composer,
            0
        )
    } else {
        composer.Q()
    }
    // Re-invoke this composable on recomposition
    val recomposeScope = composer.r()
    if (recomposeScope != null) {
        // The restart object captures the original changed value, not bitsToSkip, so a restart
        // computes the checks again from scratch.
        recomposeScope.d = FadeInRecompose(
            scaffoldScope,
            modifier,
            state,
            eventHandler,
            onBackPressed,
            adUiVisible,
            initialFadeInComplete,
            showBottomSheetState,
            onShowTimerRequested,
            onInfoClicked,
            changed
        )
    }
}

/**
 * Chooses between the two layouts and forwards every argument to the chosen one. innerPadding goes
 * only to showPaddedContent and scaffoldScope only to showInitialFadeInContent, so each call
 * repacks the flag bits to close the gap.
 */
fun showAdaptiveContent(
    scaffoldScope: G.v_2,
    modifier: l0.p_2,
    state: ChannelState,
    eventHandler: (Any?) -> Unit,
    innerPadding: G.j0_2,
    onBackPressed: () -> Unit,
    adUiVisible: Z.Z_2,
    initialFadeInComplete: Z.Z_2?,
    showBottomSheetState: Z.Z_2,
    onShowTimerRequested: () -> Unit,
    onInfoClicked: () -> Unit,
    composer: Z.n_2,
    changed: Int
) {
    composer.Y(403589703)
    // The ten slots of changed are already used by the other parameters, so onInfoClicked's check
    // goes into this separate int: 4 when composer.h returns true, 2 otherwise. What the caller
    // passed for it is never read.
    var infoClickedBits = 4
    var bitsToSkip = if ((changed and 6) == 0) (if (composer.f(scaffoldScope)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(state)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(eventHandler)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(innerPadding)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onBackPressed)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(adUiVisible)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(initialFadeInComplete)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(showBottomSheetState)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onShowTimerRequested)) 536870912 else 268435456)
    }
    if (!composer.h(onInfoClicked)) {
        infoClickedBits = 2
    }
    // The body also runs when infoClickedBits is not 2, meaning the check on onInfoClicked
    // returned true, even if every slot in bitsToSkip holds its lower value.
    if (composer.N(bitsToSkip and 1, (bitsToSkip and 0x12492493) != 306783378 || (infoClickedBits and 3) != 2)) {
        if (UiHelpers.isExpandedLayout(composer)) {
            composer.W(1302663121)
            // Target slots 0–3 keep their bits (0x1ffe). innerPadding's slot is dropped, and slots
            // 5–9 move down one slot through shiftedBits. onInfoClicked goes from bits 1–2 into
            // slot 9 (bits 28–30) via the shift left by 27.
            val shiftedBits = bitsToSkip shr 3
            showInitialFadeInContent(
                scaffoldScope,
                modifier,
                state,
                eventHandler,
                onBackPressed,
                adUiVisible,
                initialFadeInComplete,
                showBottomSheetState,
                onShowTimerRequested,
                onInfoClicked,
                composer,
                ((infoClickedBits shl 27) and 0x70000000) or
                    ((bitsToSkip and 0x1ffe) or (0xe000 and shiftedBits) or (0x70000 and shiftedBits) or
                        (0x380000 and shiftedBits) or (0x1c00000 and shiftedBits) or (shiftedBits and 0xe000000))
            )
            composer.p(false)
        } else {
            composer.W(1302677369)
            // Shifting right by 3 drops scaffoldScope's slot and moves every other slot down one,
            // keeping slots 0–8 (0xffffffe). onInfoClicked again fills slot 9 from
            // infoClickedBits.
            showPaddedContent(
                modifier,
                state,
                eventHandler,
                innerPadding,
                onBackPressed,
                adUiVisible,
                initialFadeInComplete,
                showBottomSheetState,
                onShowTimerRequested,
                onInfoClicked,
                composer,
                ((bitsToSkip shr 3) and 0xffffffe) or ((infoClickedBits shl 27) and 0x70000000)
            )
            composer.p(false)
        }
    } else {
        composer.Q()
    }
    val recomposeScope = composer.r()
    if (recomposeScope != null) {
        // The restart object receives all eleven arguments plus the original changed value.
        recomposeScope.d = AuthServiceProxy(
            scaffoldScope,
            modifier,
            state,
            eventHandler,
            innerPadding,
            onBackPressed,
            adUiVisible,
            initialFadeInComplete,
            showBottomSheetState,
            onShowTimerRequested,
            onInfoClicked,
            changed
        )
    }
}

/**
 * Top-level playback screen. It holds all screen-level state and passes it to the scaffold's
 * content lambdas. It then wires state events to navigation callbacks, registers two back-related
 * handlers and a lifecycle observer, and shows ResultDialog while showResultDialog is true.
 */
fun showPlaybackScreen(
    uiState: ChannelState?,
    channelInfo: ChannelStateHolder?,
    densityState: DensityState?,
    eventHandler: (Any?) -> Unit,
    stateEvents: Flow<*>,
    messageEvents: Flow<*>,
    onNavigateToPremium: () -> Unit,
    onNavigateToExportToPlaylist: () -> Unit,
    onNavigateToSettings: () -> Unit,
    navigateToMusicServiceSelection: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToPodcastPage: (Any?) -> Unit,
    onInfoClicked: () -> Unit,
    onBackPressed: () -> Unit,
    onPlaybackAction: (() -> Unit)?,
    composer: Z.n_2,
    changed: Int
) {
    composer.Y(-203180898)
    // Unlike the other functions, this ORs a value for each parameter into changed without first
    // checking whether the slot is zero. densityState is checked by its ordinal, with -1 standing
    // for null, so two null states compare equal.
    val i2 = changed or (if (composer.f(uiState)) 4 else 2) or (if (composer.f(channelInfo)) 32 else 16) or
        (if (composer.d(densityState?.ordinal ?: -1)) 256 else 128) or
        (if (composer.h(eventHandler)) 2048 else 1024) or
        (if (composer.h(stateEvents)) 16384 else 8192) or
        (if (composer.h(messageEvents)) 131072 else 65536) or
        (if (composer.h(onNavigateToPremium)) 1048576 else 524288) or
        (if (composer.h(onNavigateToExportToPlaylist)) 8388608 else 4194304) or
        (if (composer.h(onNavigateToSettings)) 67108864 else 33554432) or
        (if (composer.h(navigateToMusicServiceSelection)) 536870912 else 268435456)
    // The five remaining callbacks get their own int with the same slot layout. onBackPressed sits
    // in slot 3 (bits 10–12).
    val i3 = (if (composer.h(onNavigateToLogin)) 4 else 2) or
        (if (composer.h(onNavigateToPodcastPage)) 32 else 16) or
        (if (composer.h(onInfoClicked)) 256 else 128) or
        (if (composer.h(onBackPressed)) 2048 else 1024) or
        (if (composer.h(onPlaybackAction)) 16384 else 8192)
    // 9362 is 0x2493 without bit 0, so this part is false only when all five callback slots hold
    // their lower value. The body runs if either int fails its comparison.
    if (composer.N(i2 and 1, (i2 and 0x12492493) != 306783378 || (i3 and 0x2493) != 9362)) {
        val empty = Z.k_2.a
        val localContext = AndroidCompositionLocals_androidKt.b
        val context = composer.j(localContext) as Context
        // The scope from Z.H_2.g is created only when I() returns the empty value; otherwise the
        // stored scope is read back. It is later captured by EffectLambda and UiActionHandler.
        var rememberedScope = composer.I()
        if (rememberedScope == empty) {
            rememberedScope = Z.H_2.g(composer)
            composer.h0(rememberedScope)
        }
        val coroutineScope = rememberedScope as CoroutineScope
        // The EventChannel is created the same way and is not tied to any argument, so a new
        // messageEvents flow still merges with the same channel.
        var rememberedChannel = composer.I()
        if (rememberedChannel == empty) {
            rememberedChannel = EventChannel()
            composer.h0(rememberedChannel)
        }
        val eventChannel = rememberedChannel as EventChannel
        val messagesChanged = composer.f(messageEvents)
        var rememberedFlow = composer.I()
        // Rebuilt when the check on messageEvents returns true, so a new upstream flow is merged
        // in. Items sent into eventChannel.channel and items from messageEvents reach AppScaffold
        // through one flow. receiveAsFlow hands each channel element to a single collector.
        if (messagesChanged || rememberedFlow == empty) {
            rememberedFlow = merge(messageEvents, eventChannel.channel.receiveAsFlow())
            composer.h0(rememberedFlow)
        }
        val flow = rememberedFlow as Flow<*>
        var rememberedFadeIn = composer.I()
        if (rememberedFadeIn == empty) {
            rememberedFadeIn = androidx.compose.runtime.d_2.j(false)
            composer.h0(rememberedFadeIn)
        }
        val initialFadeInComplete = rememberedFadeIn as Z.Z_2
        // Both animations are driven by the same holder: alpha goes from 0 to 1 and scale from 0.8
        // to 1 once initialFadeInComplete becomes true. Both share the same r(200.0f, null, 5)
        // spec, so they move together.
        val fadeAlpha = z.h_2.b(
            if (initialFadeInComplete.value as Boolean) 1.0f else 0.0f,
            z.e_2.r(200.0f, null, 5),
            "InitialFadeInAnimation",
            composer,
            3120,
            20
        )
        val scale = z.h_2.b(
            if (!(initialFadeInComplete.value as Boolean)) 0.8f else 1.0f,
            z.e_2.r(200.0f, null, 5),
            "InitialScaleInAnimation",
            composer,
            3120,
            20
        )
        // adUiVisible starts false and goes to both ScreenLambda and PlaybackLambda, so the two
        // scaffold slots read one shared holder.
        var rememberedAdUi = composer.I()
        if (rememberedAdUi == empty) {
            rememberedAdUi = androidx.compose.runtime.d_2.j(false)
            composer.h0(rememberedAdUi)
        }
        val adUiVisible = rememberedAdUi as Z.Z_2
        val sheetState = V.R0_2.f(composer, 6, 2)
        var rememberedSheet = composer.I()
        if (rememberedSheet == empty) {
            rememberedSheet = androidx.compose.runtime.d_2.j(false)
            composer.h0(rememberedSheet)
        }
        val showBottomSheetState = rememberedSheet as Z.Z_2
        var rememberedDialog = composer.I()
        if (rememberedDialog == empty) {
            rememberedDialog = androidx.compose.runtime.d_2.j(false)
            composer.h0(rememberedDialog)
        }
        // showResultDialog is captured by onResult below and gates the ResultDialog at the end of
        // this function.
        val showResultDialog = rememberedDialog as Z.Z_2
        val contract = androidx.fragment.app.Z_2(2)
        var rememberedOnResult = composer.I()
        if (rememberedOnResult == empty) {
            rememberedOnResult = StateSetterLambda(showResultDialog, 6)
            composer.h0(rememberedOnResult)
        }
        val onResult = rememberedOnResult as (Any?) -> Unit
        // Opens a group that stays open across the launcher setup. It is closed by the p(false)
        // after the effect slot, and the three X/p(false) pairs in between nest inside it.
        composer.X(-1408504823)
        androidx.compose.runtime.d_2.k(contract, composer)
        // currentOnResult, not onResult directly, goes into the registration, so a changed
        // onResult can reach it without rebuilding the effect.
        val currentOnResult = androidx.compose.runtime.d_2.k(onResult, composer)
        // key is a String from a.a_2.N with no inputs. It is one of the three values whose checks
        // decide whether the effect below is rebuilt.
        val key = a.a_2.N(arrayOfNulls<Any>(0), null, e.b_2.b, composer, 3080, 6) as String
        composer.X(1418020823)
        var registryOwner = composer.j(e.e_2.a) as g.h_2?
        if (registryOwner == null) {
            // Walk the context chain looking for an ActivityResultRegistryOwner
            var candidate: Context? = composer.j(localContext) as Context
            // Unwraps baseContext on each ContextWrapper until one is a g.h_2. A context that is
            // not a ContextWrapper ends the walk with null. This walk runs only when
            // composer.j(e.e_2.a) gave null.
            while (true) {
                if (candidate is ContextWrapper) {
                    if (candidate !is g.h_2) {
                        candidate = candidate.baseContext
                        continue
                    }
                } else {
                    candidate = null
                }
                registryOwner = candidate as g.h_2?
                break
            }
        }
        composer.p(false)
        // Reached when neither the local value nor the context walk produced an owner. The screen
        // cannot be built without the registry read on the next line.
        if (registryOwner == null) {
            throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
        }
        val activityResultRegistry = registryOwner.activityResultRegistry
        composer.X(-3687241)
        var rememberedHolder = composer.I()
        if (rememberedHolder == empty) {
            rememberedHolder = e.a_2()
            composer.h0(rememberedHolder)
        }
        composer.p(false)
        val launcherHolder = rememberedHolder as e.a_2
        composer.X(-3687241)
        var rememberedLauncher = composer.I()
        if (rememberedLauncher == empty) {
            rememberedLauncher = e.g_2(launcherHolder)
            composer.h0(rememberedLauncher)
        }
        composer.p(false)
        val launcher = rememberedLauncher as e.g_2
        // The registration object is built on every pass but stored only when the effect slot is
        // rebuilt below.
        val registration = C.k0_2(launcherHolder, activityResultRegistry, key, contract, currentOnResult, 4)
        // `or` is used rather than `||`, so all three composer.f checks run on every pass, in the
        // order registry, key, contract. Any one returning true rebuilds the Z.D_2 effect.
        val registryChanged = composer.f(activityResultRegistry)
        val keyChanged = composer.f(key) or registryChanged
        val contractChanged = composer.f(contract) or keyChanged
        var rememberedEffect = composer.I()
        if (contractChanged || rememberedEffect == empty) {
            rememberedEffect = Z.D_2(registration)
            composer.h0(rememberedEffect)
        }
        composer.p(false)
        val contentPadding = androidx.compose.foundation.layout.a_2.c(
            0.0f,
            (composer.j(AdaptiveTheme.sizeLocal) as DimensValues).bottomPadding,
            0.0f,
            13
        )
        // onBackPressed's slot in i3 is bits 10–12. i3 never includes changed, so backChanged is
        // true exactly when composer.h(onBackPressed) returned true.
        val backPressedBits = i3 and 0x1c00
        val backChanged = backPressedBits == 2048
        var rememberedBack = composer.I()
        if (backChanged || rememberedBack == empty) {
            rememberedBack = FeedbackLambda(initialFadeInComplete, onBackPressed, 1)
            composer.h0(rememberedBack)
        }
        // cachedContentLambda fills the fifth slot. The two h0.d_2.e wrappers are keyed by fixed
        // ints, and the merged flow is passed alongside them. PlaybackLambda captures every holder
        // created above, plus the launcher, context and channelInfo.
        ScreenScaffold.AppScaffold(
            null,
            rememberedBack as () -> Unit,
            0L,
            0L,
            cachedContentLambda,
            contentPadding,
            h0.d_2.e(-1937040495, ScreenLambda(uiState, adUiVisible, onNavigateToPremium, 14), composer),
            flow,
            h0.d_2.e(
                1515157507,
                PlaybackLambda(
                    uiState,
                    densityState,
                    onPlaybackAction,
                    fadeAlpha,
                    scale,
                    eventHandler,
                    onBackPressed,
                    adUiVisible,
                    initialFadeInComplete,
                    showBottomSheetState,
                    context,
                    launcher,
                    onInfoClicked,
                    sheetState,
                    channelInfo,
                    onNavigateToPodcastPage,
                    showResultDialog
                ),
                composer
            ),
            composer,
            818085888,
            29
        )
        // Checks the slots of navigateToMusicServiceSelection (0x70000000),
        // onNavigateToExportToPlaylist (0x1c00000), onNavigateToPremium (0x380000),
        // onNavigateToLogin (i3 0xe) and onNavigateToSettings (0xe000000). Each must hold its
        // upper value. The scope, context and channel are checked as well, and all of these are
        // captured by EffectLambda.
        val handlerChanged = ((i2 and 0x70000000) == 536870912) or ((i2 and 0x1c00000) == 8388608) or
            ((i2 and 0x380000) == 1048576) or ((i3 and 0xe) == 4) or ((i2 and 0xe000000) == 67108864) or
            composer.h(coroutineScope) or composer.h(context) or composer.h(eventChannel)
        var rememberedStateHandler = composer.I()
        if (handlerChanged || rememberedStateHandler == empty) {
            rememberedStateHandler = EffectLambda(
                initialFadeInComplete,
                navigateToMusicServiceSelection,
                onNavigateToExportToPlaylist,
                onNavigateToPremium,
                onNavigateToLogin,
                onNavigateToSettings,
                coroutineScope,
                context,
                eventChannel
            )
            composer.h0(rememberedStateHandler)
        }
        // stateEvents is slot 4 of i2 (bits 13–15). Shifting right by 12 and masking with 0xe
        // moves it into ObserveAsEvents' first slot.
        EventEffects.ObserveAsEvents(stateEvents, rememberedStateHandler as (Any?) -> Unit, composer, (i2 shr 12) and 0xe)
        val backHandlerChanged = backPressedBits == 2048
        var rememberedBackHandler = composer.I()
        // This handler uses the same initialFadeInComplete and onBackPressed as the scaffold's
        // back lambda but a different trailing int (2 instead of 1). It is rebuilt under the same
        // onBackPressed check.
        if (backHandlerChanged || rememberedBackHandler == empty) {
            rememberedBackHandler = FeedbackLambda(initialFadeInComplete, onBackPressed, 2)
            composer.h0(rememberedBackHandler)
        }
        a.b_2.a(false, rememberedBackHandler as () -> Unit, composer, 0, 1)
        val lifecycleOwner = composer.j(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as LifecycleOwner
        val lifecycleChanged = composer.h(coroutineScope) or composer.h(lifecycleOwner)
        var rememberedObserver = composer.I()
        // Rebuilt when either the coroutine scope or the lifecycle owner check returns true. The
        // UiActionHandler captures initialFadeInComplete, and Z.H_2.a receives both it and the
        // lifecycle owner.
        if (lifecycleChanged || rememberedObserver == empty) {
            rememberedObserver = UiActionHandler(lifecycleOwner, coroutineScope, initialFadeInComplete, 8)
            composer.h0(rememberedObserver)
        }
        Z.H_2.a(lifecycleOwner, rememberedObserver as UiActionHandler, composer)
        // Both branches open and close a group with their own key. The dismiss and action lambdas
        // exist only while the dialog is shown.
        if (showResultDialog.value as Boolean) {
            composer.W(-1343687781)
            var rememberedDismiss = composer.I()
            if (rememberedDismiss == empty) {
                rememberedDismiss = BottomSheetLambda(showResultDialog, 10)
                composer.h0(rememberedDismiss)
            }
            val onDismiss = rememberedDismiss as () -> Unit
            val contextChanged = composer.h(context)
            var rememberedAction = composer.I()
            // The action lambda captures context and is rebuilt when the check on context returns
            // true. The dismiss lambda captures only showResultDialog, so it is created just once.
            if (contextChanged || rememberedAction == empty) {
                rememberedAction = LambdaDispatcher(context, 1)
                composer.h0(rememberedAction)
            }
            ResultDialog(onDismiss, rememberedAction as (Any?) -> Unit, composer, 6)
            composer.p(false)
        } else {
            composer.W(-1343433116)
            composer.p(false)
        }
    } else {
        composer.Q()
    }
    val recomposeScope = composer.r()
    if (recomposeScope != null) {
        // The restart object receives all sixteen arguments plus the original changed value.
        recomposeScope.d = PlayerComposable(
            uiState,
            channelInfo,
            densityState,
            eventHandler,
            stateEvents,
            messageEvents,
            onNavigateToPremium,
            onNavigateToExportToPlaylist,
            onNavigateToSettings,
            navigateToMusicServiceSelection,
            onNavigateToLogin,
            onNavigateToPodcastPage,
            onInfoClicked,
            onBackPressed,
            onPlaybackAction,
            changed
        )
    }
}

/**
 * Variant without scaffoldScope that nests a column inside an outer node. It uses innerPadding to
 * offset a loading indicator, shown while state.streamUrl is empty. Unlike
 * showInitialFadeInContent, it tests the content type only after the top bar and actions row are
 * drawn, and has no small image.
 */
fun showPaddedContent(
    modifier: l0.p_2,
    state: ChannelState,
    eventHandler: (Any?) -> Unit,
    innerPadding: G.j0_2,
    onBackPressed: () -> Unit,
    adUiVisible: Z.Z_2,
    initialFadeInComplete: Z.Z_2?,
    showBottomSheetState: Z.Z_2,
    onShowTimerRequested: () -> Unit,
    onInfoClicked: () -> Unit,
    composer: Z.n_2,
    changed: Int
) {
    composer.Y(2113220749)
    // Same slot scheme as the other functions, shifted by one parameter: modifier is slot 0,
    // eventHandler slot 2, innerPadding slot 3, onBackPressed slot 4.
    var bitsToSkip = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(eventHandler)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(innerPadding)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onBackPressed)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(adUiVisible)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(initialFadeInComplete)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.f(showBottomSheetState)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onShowTimerRequested)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        bitsToSkip = bitsToSkip or (if (composer.h(onInfoClicked)) 536870912 else 268435456)
    }
    // Same skip test as showInitialFadeInContent: false only when every slot holds its lower value
    // and bit 0 is clear.
    if (composer.N(bitsToSkip and 1, (bitsToSkip and 0x12492493) != 306783378)) {
        AppLog.instance.debug("initialFadeInComplete state: " + initialFadeInComplete)
        val columnPolicy = G.x_2.a(G.k_2.f, l0.c_2.v, composer, 54)
        val compositeKeyHash = composer.P
        val localMap = composer.l()
        val materialized = l0.a_2.c(composer, modifier)
        val constructor = K0.j_2.b
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = K0.j_2.g
        Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
        val setLocalMap = K0.j_2.f
        Z.b_2.i(composer, setLocalMap, localMap)
        val setCompositeKeyHash = K0.j_2.i
        if (composer.O || composer.I() != compositeKeyHash) {
            wh.b_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        val setModifier = K0.j_2.d
        Z.b_2.i(composer, setModifier, materialized)
        val companion = l0.m.a
        val innerModifier = androidx.compose.foundation.layout.d_2.c(G.A_2.a(companion, 1.0f), 1.0f)
        val dimensLocal = AdaptiveTheme.sizeLocal
        val spacing = (composer.j(dimensLocal) as DimensValues).spacing
        // The inner column's arrangement gets the spacing value from DimensValues, together with
        // l0.c_2.u instead of the outer column's l0.c_2.v.
        val innerPolicy = G.x_2.a(G.h_2(spacing, false, null), l0.c_2.u, composer, 0)
        val innerHash = composer.P
        val innerLocalMap = composer.l()
        val innerMaterialized = l0.a_2.c(composer, innerModifier)
        // Second node, a child of the outer one. It reuses the constructor and setter references
        // captured for the outer node and follows the same a0, k/k0, setter order.
        composer.a0()
        if (composer.O) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        Z.b_2.i(composer, setMeasurePolicy, innerPolicy)
        Z.b_2.i(composer, setLocalMap, innerLocalMap)
        if (composer.O || composer.I() != innerHash) {
            wh.b_2.g(innerHash, composer, innerHash, setCompositeKeyHash)
        }
        Z.b_2.i(composer, setModifier, innerMaterialized)
        val topBarModifier = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.layout.a_2.m(
                companion,
                (composer.j(dimensLocal) as DimensValues).horizontalPadding,
                0.0f,
                2
            ),
            1.0f
        )
        if (!(1.0f > 0.0)) {
            H.a_2.a("invalid weight; must be greater than zero")
        }
        // The weight is the smaller of 1.0f and Float.MAX_VALUE, which gives 1.0f.
        val weightedModifier = topBarModifier.f(
            LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, false)
        )
        val shiftedRight = bitsToSkip shr 3
        // Same repacking as the expanded layout: adUiVisible's slot (bits 16–18) shifted right by
        // 9 lands in slot 2, onBackPressed's slot (bits 13–15) shifted right by 3 lands in slot 3,
        // and 0x40 is fixed.
        com.bumptech.glide.c_2.d(
            weightedModifier,
            state.info,
            adUiVisible,
            onBackPressed,
            composer,
            ((bitsToSkip shr 9) and 0x380) or 0x40 or (shiftedRight and 0x1c00)
        )
        val actionsModifier = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.layout.a_2.m(
                companion,
                (composer.j(dimensLocal) as DimensValues).horizontalPadding - 6,
                0.0f,
                2
            ),
            1.0f
        )
        val shiftedLeft = bitsToSkip shl 3
        val isFavorite = state.isFavorite
        val content = state.content
        // eventHandler is slot 2 here (bits 7–9). Shifting left by 3 puts it in PlayerActionsRow's
        // slot 3 (0x1c00).
        PlayerActionsRow(actionsModifier, isFavorite, content, eventHandler, composer, shiftedLeft and 0x1c00)
        // Closes the inner column, so the audio or video controls below become children of the
        // outer node.
        composer.p(true)
        if (content is ChapterContentAudio) {
            composer.W(557219560)
            val controlsModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.a_2.m(
                    companion,
                    (composer.j(dimensLocal) as DimensValues).horizontalPadding - (composer.j(dimensLocal) as DimensValues).spacing,
                    0.0f,
                    2
                ),
                1.0f
            )
            // showBottomSheetState is slot 7 here too (bits 22–24), so the same 8388608 comparison
            // applies.
            val sheetStateChanged = (bitsToSkip and 0x1c00000) == 8388608
            var rememberedShowSheet = composer.I()
            if (sheetStateChanged || rememberedShowSheet == Z.k_2.a) {
                rememberedShowSheet = BottomSheetLambda(showBottomSheetState, 11)
                composer.h0(rememberedShowSheet)
            }
            val onShowBottomSheet = rememberedShowSheet as () -> Unit
            val canSkipPrevious = state.canSkipPrevious
            val canSkipNext = state.canSkipNext
            // eventHandler moves from bits 7–9 to 19–21 by shifting left 12, one more slot than in
            // the expanded layout because its source slot is one lower.
            AudioPlayerControls(
                controlsModifier,
                state.isPlaying,
                state.isBuffering,
                state.playback,
                canSkipPrevious,
                canSkipNext,
                eventHandler,
                onShowBottomSheet,
                composer,
                (bitsToSkip shl 12) and 0x380000
            )
            composer.p(false)
        } else if (content is ChapterContentVideo) {
            composer.W(557953640)
            val controlsModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.a_2.m(
                    companion,
                    (composer.j(dimensLocal) as DimensValues).horizontalPadding - (composer.j(dimensLocal) as DimensValues).spacing,
                    0.0f,
                    2
                ),
                1.0f
            )
            val canRewind = state.canRewind
            val canFastForward = state.canFastForward
            // onShowTimerRequested moves from bits 25–27 to 28–30 via shiftedLeft. onInfoClicked
            // goes to bits 1–3 of the second int and eventHandler (bits 7–9, shifted right by 3)
            // to bits 4–6.
            VideoPlayerControls(
                controlsModifier,
                state.isPlaying,
                state.isBuffering,
                state.playback,
                state.canSkipPrevious,
                state.canSkipNext,
                canRewind,
                canFastForward,
                content.timer,
                onShowTimerRequested,
                onInfoClicked,
                eventHandler,
                composer,
                0x70000000 and shiftedLeft,
                ((bitsToSkip shr 27) and 0xe) or (shiftedRight and 0x70)
            )
            composer.p(false)
        } else {
            composer.W(1680591099)
            composer.p(false)
        }
        // Closes the outer node, so the loading box below is emitted after it rather than inside
        // it.
        composer.p(true)
        // Loading indicator while the stream URL is still empty
        if (state.streamUrl.length == 0) {
            composer.W(-667948081)
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            // Bottom padding is innerPadding.a() plus spacing. For example, 56 and 8 give 64.
            val loadingModifier = androidx.compose.foundation.layout.a_2.n(
                l0.a_2.a(fillMaxSize, ModifierLambda(11)),
                0.0f,
                0.0f,
                0.0f,
                innerPadding.a() + (composer.j(dimensLocal) as DimensValues).spacing,
                7
            )
            // The box uses its own policy from G.r_2.d with l0.c_2.p and follows the same node
            // sequence. Its p(true) comes before the p(false) that closes the W group opened for
            // this branch.
            val boxPolicy = G.r_2.d(l0.c_2.p, false)
            val boxHash = composer.P
            val boxLocalMap = composer.l()
            val boxMaterialized = l0.a_2.c(composer, loadingModifier)
            composer.a0()
            if (composer.O) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            Z.b_2.i(composer, setMeasurePolicy, boxPolicy)
            Z.b_2.i(composer, setLocalMap, boxLocalMap)
            if (composer.O || composer.I() != boxHash) {
                wh.b_2.g(boxHash, composer, boxHash, setCompositeKeyHash)
            }
            Z.b_2.i(composer, setModifier, boxMaterialized)
            V.r1_2.b(
                androidx.compose.foundation.layout.d_2.j(companion, (composer.j(dimensLocal) as DimensValues).progressIndicatorSize),
                (composer.j(V.L_2.a) as V.J_2).f,
                0.0f,
                0L,
                0,
                composer,
                0,
                28
            )
            composer.p(true)
            composer.p(false)
        } else {
            composer.W(-667450283)
            composer.p(false)
        }
    } else {
        composer.Q()
    }
    val recomposeScope = composer.r()
    if (recomposeScope != null) {
        // The restart object receives the ten arguments and the original changed value.
        recomposeScope.d = FadeInRecompose(
            modifier,
            state,
            eventHandler,
            innerPadding,
            onBackPressed,
            adUiVisible,
            initialFadeInComplete,
            showBottomSheetState,
            onShowTimerRequested,
            onInfoClicked,
            changed
        )
    }
}

/**
 * Shows a card with ImageContentLambda(imageUrl, 6) whose alpha animates to 1 when imageUrl is
 * non-empty and to 0 when it is null or empty. The card therefore fades out rather than being
 * removed.
 */
fun showSmallImage(
    imageUrl: String?,
    modifier: l0.p_2,
    composer: Z.n_2,
    changed: Int
) {
    composer.Y(-1213234354)
    // Both slot values are ORed in without checking changed first: imageUrl fills slot 0 (4 or 2)
    // and modifier slot 1 (32 or 16).
    val bitsToSkip = (if (composer.f(imageUrl)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
    // 0x13 keeps bit 0 and the lower bits of both slots, and 18 is 2 + 16. So the body is skipped
    // only when both checks gave their lower value and bit 0 is clear.
    if (composer.N(bitsToSkip and 1, (bitsToSkip and 0x13) != 18)) {
        // The target is chosen per pass, so switching from a URL to null animates alpha from 1
        // down to 0 with the s(300, 6, null) spec.
        val alpha = z.h_2.b(
            if (imageUrl != null && imageUrl.length != 0) 1.0f else 0.0f,
            z.e_2.s(300, 6, null),
            "SmallImageAnimation",
            composer,
            3120,
            20
        )
        // The layer action captures the current alpha and is rebuilt whenever the check on alpha
        // returns true, so the modifier follows the animation.
        val alphaChanged = composer.f(alpha)
        var rememberedLayer = composer.I()
        if (alphaChanged || rememberedLayer == Z.k_2.a) {
            rememberedLayer = GraphicsLayerAction(3, alpha)
            composer.h0(rememberedLayer)
        }
        val layeredModifier = androidx.compose.ui.graphics.a_2.a(modifier, rememberedLayer as (Any?) -> Unit)
        val shape = (composer.j(V.I1_2.a) as V.H1_2).d
        // cardColors comes from ImageStyles.cardColor with 62. The shape is read from the V.I1_2.a
        // local and passed to the card as its second argument.
        val cardColors = V.t1_2.l(62, ImageStyles.cardColor)
        V.t1_2.c(
            layeredModifier,
            shape,
            V.t1_2.k(s0.q_2.f, composer, 6),
            cardColors,
            h0.d_2.e(253567168, ImageContentLambda(imageUrl, 6), composer),
            composer,
            196608,
            16
        )
    } else {
        composer.Q()
    }
    val recomposeScope = composer.r()
    if (recomposeScope != null) {
        // The restart object captures changed, the int 12, imageUrl and modifier.
        recomposeScope.d = SmallImageRestart(changed, 12, imageUrl, modifier)
    }
}

/**
 * Packs two Ints into one Long: the high 32 bits hold offset, negated when direction.ordinal is 0
 * and unchanged when it is 1, and the low 32 bits hold low. Masking low with 0xFFFFFFFF stops a
 * negative value from filling the high half. Example: offset 5, low 3, ordinal 0 gives
 * 0xFFFFFFFB00000003; low -1 alone gives 0x00000000FFFFFFFF.
 */
fun packOffsetForDirection(offset: Int, low: Int, direction: h1.m): Long {
    // Only ordinals 0 and 1 are accepted; any other ordinal throws NoWhenBranchMatchedException.
    val baseOffset: Int = when (direction.ordinal) {
        0 -> -offset
        1 -> offset
        else -> throw NoWhenBranchMatchedException()
    }
    // Combine baseOffset (high bits) and low (low bits) into a Long
    return (low.toLong() and 0xFFFFFFFFL) or (baseOffset.toLong() shl 32)
}
