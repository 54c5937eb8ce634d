/*
 * Builds the player settings UI: a download row, a playback speed picker with its options, a
 * label-with-icon row and a wrapper around a modal sheet. Each function takes a composer `n` and
 * an int `i1` of per-parameter flags. It ORs its own flags from `n.f`, `n.g`, `n.h` or `n.d`
 * checks into that int. It then either emits its content or calls `n.Q()` when `n.N` returns
 * false. It ends by storing a lambda with its arguments in the scope from `n.r()`, so it can be
 * called again. `DownloadSection` hands off to `DownloadStatus` or `LabelWithIcon`, and
 * `SpeedSelector` passes a `SpeedListContent` that emits `SpeedOption` rows.
 */
package app.actions

import V.J_2
import V.L_2
import V.M1_2
import V.N2_2
import V.U2_2
import V.V2_2
import V.i2_2
import V.j0_2
import V.r1_2
import Z.Z_2
import browse.BrowseUiHelpers
import buttons.IconButtons
import common.RestartLambda
import downloads.DownloadItem
import downloads.DownloadState
import gh.B_2
import icons.UiHelpers
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import app.media3.MediaUtils
import player.AndroidContexts
import playback.PlaybackSpeed
import session.ThemeKeyState
import shapes.ShapeTokens
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import transfer.TransferStatus

/**
 * Built once when the file loads from `ContentLambda(0)`. Every `DownloadStatus` call shares it as
 * the cancel button's content.
 */
val placeholderContent = h0.c_2(994314584, ContentLambda(0), false)

fun DownloadSection(
    modifier: l0.m?,
    state: DownloadState?,
    isDownloading: Boolean,
    onDownloadClicked: () -> Unit,
    onDownloadCancelClicked: () -> Unit,
    n: Z.n_2,
    i1: Int
) {
    n.Y(-17464067)
    // OR-ing 6 makes the first slot always contribute 2 under the 0x2493 mask. Each later block
    // fills a three-bit slot only when the caller left it zero, using the higher flag when the
    // check on that argument returns true.
    var i2 = i1 or 6
    if ((i1 and 0x30) == 0) {
        i2 = i2 or (if (n.f(state)) 32 else 16)
    }
    if ((i1 and 0x180) == 0) {
        i2 = i2 or (if (n.g(isDownloading)) 256 else 128)
    }
    if ((i1 and 0xc00) == 0) {
        i2 = i2 or (if (n.h(onDownloadClicked)) 2048 else 1024)
    }
    if ((i1 and 0x6000) == 0) {
        i2 = i2 or (if (n.h(onDownloadCancelClicked)) 16384 else 8192)
    }
    // 9362 is 0x2492. The masked value equals it only when bit 0 is clear and every slot holds its
    // lower flag (2, 16, 128, 1024, 8192). Any higher flag, for example `state` giving 32, makes
    // the second argument to `n.N` true.
    val maskedI2 = i2 and 0x2493
    val modifier2: l0.m?
    if (n.N(i2 and 1, maskedI2 != 9362)) {
        // On this path the passed modifier is replaced by `l0.m.a`, and that replacement is what
        // the restart lambda receives.
        modifier2 = l0.m.a
        // Non-zero when `state`, `isDownloading`, `onDownloadCancelClicked` or `onDownloadClicked`
        // sits at its higher flag. Then, or when `n.I()` returns the `Z.k_2.a` sentinel, a fresh
        // `ConditionalAction` is built and stored with `n.h0`. Otherwise the stored one is reused.
        val onClickCombo = (if ((i2 and 0x70) == 32) 1 else 0) or
                (if ((i2 and 0x380) == 256) 1 else 0) or
                (if ((0xe000 and i2) == 16384) 1 else 0) or
                (if ((i2 and 0x1c00) == 2048) 1 else 0)
        var rememberedOnClick = n.I()
        if (onClickCombo != 0 || rememberedOnClick == Z.k_2.a) {
            rememberedOnClick = ConditionalAction(isDownloading, state, onDownloadCancelClicked, onDownloadClicked)
            n.h0(rememberedOnClick)
        }
        // The click handler wraps `l0.m.a` first. The `d_2.c` call with 1.0f and the padding from
        // `DimensValues` are chained after it, so they apply on top of the clickable modifier.
        var combined = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.a_2.f(modifier2, null, rememberedOnClick as () -> Unit, 7),
            1.0f
        )
        val theme = n.j(AdaptiveTheme.LocalDimens) as DimensValues
        combined = androidx.compose.foundation.layout.a_2.l(combined, theme.horizontalPadding, theme.spacing)
        val formatted = G.o0_2.a(G.k_2.g(theme.spacing), l0.c_2.s, n, 48)
        val compoundKeyHash = n.P
        val currentMap = n.l()
        val mergedModifier = l0.a_2.c(n, combined)
        val nodeFactory = K0.j_2.b
        n.a0()
        // `n.O` picks between `n.k(nodeFactory)` and `n.k0()`. Either way, the arrangement, the
        // current map and the merged modifier are then applied through `Z.b_2.i` in that order.
        if (n.O) {
            n.k(nodeFactory)
        } else {
            n.k0()
        }
        Z.b_2.i(n, K0.j_2.g, formatted)
        Z.b_2.i(n, K0.j_2.f, currentMap)
        val keyLabel = K0.j_2.i
        // `wh.b_2.g` runs only when `n.O` is set or the value from `n.I()` differs from
        // `compoundKeyHash`.
        if (n.O || n.I() != compoundKeyHash) {
            wh.b_2.g(compoundKeyHash, n, compoundKeyHash, keyLabel)
        }
        Z.b_2.i(n, K0.j_2.d, mergedModifier)
        // `isDownloading` takes precedence. A non-null `state` is shown only when not downloading,
        // and the plain download label only when `state` is null. Each branch opens with its own
        // `n.W` key and closes with `n.p(false)`.
        if (isDownloading) {
            n.W(1123946334)
            LabelWithIcon(UiHelpers.deleteIcon(), B_2.x(2131886404, n), n, 0)
            n.p(false)
        } else if (state != null) {
            n.W(1123952791)
            // The flags are shifted into `DownloadStatus`'s slot layout. The state slot moves from
            // 0x70 to 0xe (32 shr 3 = 4), and the cancel slot moves from 0xe000 to 0x70 (16384 shr
            // 9 = 32).
            DownloadStatus(state, onDownloadCancelClicked, n, i2 shr 3 and 0xe or (i2 shr 9 and 0x70))
            n.p(false)
        } else {
            n.W(1123958288)
            LabelWithIcon(MediaUtils.createDownloadIcon(), B_2.x(2131886771, n), n, 0)
            n.p(false)
        }
        n.p(true)
    } else {
        // Skipped path: only `n.Q()` runs, and the caller's modifier is kept for the restart
        // lambda.
        n.Q()
        modifier2 = modifier
    }
    // Lets the runtime call this function again when its scope is invalidated
    val scope = n.r()
    if (scope != null) {
        scope.d = ComposeWrapperLambda(modifier2, state, isDownloading, onDownloadClicked, onDownloadCancelClicked, i1, 0)
    }
}

fun DownloadStatus(
    state: DownloadState,
    onCancel: () -> Unit,
    n: Z.n_2,
    i1: Int
) {
    n.Y(708085413)
    // The state slot sits at 0x6 (4 or 2) and `onCancel` at 0x30 (32 or 16). `(i2 and 0x13) == 18`
    // holds only when bit 0 is clear and both slots hold their lower flags.
    var i2 = i1
    if ((i1 and 6) == 0) {
        i2 = i1 or (if (n.f(state)) 4 else 2)
    }
    if ((i1 and 0x30) == 0) {
        i2 = i2 or (if (n.h(onCancel)) 32 else 16)
    }
    if (n.N(i2 and 1, (i2 and 0x13) != 18)) {
        val modifier = l0.m.a
        val theme = n.j(AdaptiveTheme.LocalDimens) as DimensValues
        val spacedModifier = androidx.compose.foundation.layout.d_2.j(modifier, theme.iconSize)
        val formatted = G.r_2.d(l0.c_2.e, false)
        val compoundKeyHash = n.P
        val currentMap = n.l()
        val mergedModifier = l0.a_2.c(n, spacedModifier)
        val nodeFactory = K0.j_2.b
        n.a0()
        if (n.O) {
            n.k(nodeFactory)
        } else {
            n.k0()
        }
        Z.b_2.i(n, K0.j_2.g, formatted)
        Z.b_2.i(n, K0.j_2.f, currentMap)
        val keyLabel = K0.j_2.i
        if (n.O || n.I() != compoundKeyHash) {
            wh.b_2.g(compoundKeyHash, n, compoundKeyHash, keyLabel)
        }
        Z.b_2.i(n, K0.j_2.d, mergedModifier)
        when (state.status) {
            TransferStatus.Downloading -> {
                n.W(-1837587822)
                val fill = androidx.compose.foundation.layout.d_2.c
                val color = (n.j(L_2.a) as J_2).a
                var rememberedProgress = n.I()
                // The progress lambda is rebuilt when the state slot is 4 or nothing is stored
                // yet. It is handed to `r1_2.a` as a `() -> Float` built from `state`.
                if ((i2 and 0xe) == 4 || rememberedProgress == Z.k_2.a) {
                    rememberedProgress = ServiceHolderAction(state, 0)
                    n.h0(rememberedProgress)
                }
                r1_2.a(
                    rememberedProgress as () -> Float,
                    fill,
                    color,
                    3.0f,
                    0L, 0, 0.0f, n, 3120
                )
                n.p(false)
            }
            else -> {
                // Any status other than `Downloading` uses `r1_2.b`, which takes no progress
                // value. The same 3.0f is passed in both branches.
                n.W(-1583287740)
                r1_2.b(
                    androidx.compose.foundation.layout.d_2.c,
                    (n.j(L_2.a) as J_2).a,
                    3.0f,
                    0L, 0, n, 390, 24
                )
                n.p(false)
            }
        }
        // `i2 and 0x70` keeps `onCancel`'s slot in the same position for the button's second
        // parameter. 0x180 is a fixed flag for its third parameter.
        IconButtons.iconButton(
            androidx.compose.foundation.layout.d_2.j(modifier, (n.j(AdaptiveTheme.LocalDimens) as DimensValues).iconSize),
            onCancel,
            placeholderContent,
            n,
            i2 and 0x70 or 0x180
        )
        n.p(true)
        val progressText: String
        when (state.status) {
            TransferStatus.Downloading -> {
                n.W(1989610826)
                n.p(false)
                // Treats `progress` as a percentage of `totalBytes`. For example, progress 25 with
                // totalBytes 4,000,000 gives 1,000,000 bytes, shown as both sizes formatted with "
                // / " between them.
                progressText = AndroidContexts.formatSize((state.progress / 100.0f * state.totalBytes).toLong()) +
                        " / " +
                        AndroidContexts.formatSize(state.totalBytes)
            }
            else -> {
                n.W(1865305581)
                // Any non-downloading status shows a fixed string resource instead of sizes.
                progressText = B_2.x(2131886780, n)
                n.p(false)
            }
        }
        val height = (n.j(V2_2.a) as U2_2).e
        N2_2.b(
            progressText, null,
            (n.j(L_2.a) as J_2).a,
            0L, null, null, 0L, null,
            0L, 0, false, 0, 0, height, n, 0, 0, 65530
        )
    } else {
        n.Q()
    }
    val scope = n.r()
    if (scope != null) {
        scope.d = RestartLambda(state, onCancel, i1, 1)
    }
}

fun SpeedSelector(
    selectedSpeed: PlaybackSpeed,
    modifier: l0.m?,
    enabled: Boolean,
    onSelectionChanged: (PlaybackSpeed) -> Unit,
    n: Z.n_2,
    i1: Int
) {
    n.Y(814687694)
    // The modifier slot is always set to 0x30, and `onSelectionChanged`'s flag is always
    // recomputed, whatever `i1` holds. 1170 is 0x492, reached only with bit 0 clear and every slot
    // at its lower flag.
    var i3 = (if ((i1 and 6) == 0) (if (n.d(selectedSpeed.ordinal)) 4 else 2) or i1 else i1) or 0x30
    if ((i1 and 0x180) == 0) {
        i3 = i3 or (if (n.g(enabled)) 256 else 128)
    }
    i3 = i3 or (if (n.h(onSelectionChanged)) 2048 else 1024)
    val modifier2: l0.m?
    if (n.N(i3 and 1, (i3 and 0x493) != 1170)) {
        // The icon below is sized from `modifier2`, which is `l0.m.a` here, not the caller's
        // modifier.
        modifier2 = l0.m.a
        var combined = androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f)
        val theme = n.j(AdaptiveTheme.LocalDimens) as DimensValues
        combined = androidx.compose.foundation.layout.a_2.l(combined, theme.horizontalPadding, theme.spacing)
        val formatted = G.o0_2.a(G.k_2.g(theme.spacing), l0.c_2.s, n, 48)
        val compoundKeyHash = n.P
        val currentMap = n.l()
        val mergedModifier = l0.a_2.c(n, combined)
        val nodeFactory = K0.j_2.b
        n.a0()
        if (n.O) {
            n.k(nodeFactory)
        } else {
            n.k0()
        }
        Z.b_2.i(n, K0.j_2.g, formatted)
        Z.b_2.i(n, K0.j_2.f, currentMap)
        val keyLabel = K0.j_2.i
        if (n.O || n.I() != compoundKeyHash) {
            wh.b_2.g(compoundKeyHash, n, compoundKeyHash, keyLabel)
        }
        Z.b_2.i(n, K0.j_2.d, mergedModifier)
        // The icon is built once and then kept in a shared field
        var playbackSpeedIcon = BrowseUiHelpers.playbackSpeedIcon
        // Only a run that finds the field null builds the 56 by 56 vector. Later runs of any
        // `SpeedSelector` reuse the stored result.
        if (playbackSpeedIcon == null) {
            val builder = y0.e_2("PlaybackSpeed", 56.0f, 56.0f, 56.0f, 56.0f, 0L, 0, false, 224)
            // The outer path and the four two-node segments each get fresh `s0.K_2` values and
            // pass identical trailing arguments: 1.0f, 3.54167f, 1, 0, 4.0f.
            var k = s0.K_2(s0.m.c(0))
            var k2 = s0.K_2(s0.m.d(4294967295L))
            val pathB = com.google.android.gms.internal.atv_ads_framework.a_2.f(27.5176f, 4.0781f)
            pathB.c(30.657f, 4.0781f, 33.7657f, 4.6965f, 36.6661f, 5.8979f)
            pathB.c(39.5665f, 7.0993f, 42.202f, 8.8602f, 44.4219f, 11.0801f)
            pathB.c(46.6418f, 13.3f, 48.4027f, 15.9354f, 49.6041f, 18.8359f)
            pathB.c(50.8055f, 21.7363f, 51.4238f, 24.845f, 51.4238f, 27.9844f)
            pathB.c(51.4238f, 31.1238f, 50.8055f, 34.2325f, 49.6041f, 37.1329f)
            pathB.c(48.4027f, 40.0333f, 46.6417f, 42.6688f, 44.4218f, 44.8887f)
            pathB.c(42.2019f, 47.1086f, 39.5665f, 48.8695f, 36.6661f, 50.0709f)
            pathB.c(33.7657f, 51.2723f, 30.657f, 51.8906f, 27.5176f, 51.8906f)
            val outerPath = pathB.a
            y0.e_2.b(builder, outerPath, 0, k, 1.0f, k2, 1.0f, 3.54167f, 1, 0, 4.0f)
            k = s0.K_2(s0.m.c(0))
            k2 = s0.K_2(s0.m.d(4294967295L))
            val curveNodes1 = ArrayList<Any>(32)
            curveNodes1.add(y0.n_2(20.4748f, 50.8297f))
            curveNodes1.add(y0.k_2(17.5954f, 49.942f, 14.9098f, 48.518f, 12.5594f, 46.6328f))
            y0.e_2.b(builder, curveNodes1, 0, k, 1.0f, k2, 1.0f, 3.54167f, 1, 0, 4.0f)
            k = s0.K_2(s0.m.c(0))
            k2 = s0.K_2(s0.m.d(4294967295L))
            val curveNodes2 = ArrayList<Any>(32)
            curveNodes2.add(y0.n_2(7.2275f, 40.6265f))
            curveNodes2.add(y0.k_2(5.6342f, 38.0692f, 4.5386f, 35.2337f, 3.9985f, 32.2694f))
            y0.e_2.b(builder, curveNodes2, 0, k, 1.0f, k2, 1.0f, 3.54167f, 1, 0, 4.0f)
            k = s0.K_2(s0.m.c(0))
            k2 = s0.K_2(s0.m.d(4294967295L))
            val curveNodes3 = ArrayList<Any>(32)
            curveNodes3.add(y0.n_2(3.8442f, 24.6554f))
            curveNodes3.add(y0.k_2(4.2638f, 21.6717f, 5.2436f, 18.7942f, 6.7321f, 16.1745f))
            y0.e_2.b(builder, curveNodes3, 0, k, 1.0f, k2, 1.0f, 3.54167f, 1, 0, 4.0f)
            k = s0.K_2(s0.m.c(0))
            k2 = s0.K_2(s0.m.d(4294967295L))
            val curveNodes4 = ArrayList<Any>(32)
            curveNodes4.add(y0.n_2(11.5319f, 10.2089f))
            curveNodes4.add(y0.k_2(13.7722f, 8.1941f, 16.3733f, 6.621f, 19.198f, 5.5725f))
            y0.e_2.b(builder, curveNodes4, 0, k, 1.0f, k2, 1.0f, 3.54167f, 1, 0, 4.0f)
            // Only `k` is rebuilt for the inner path. It is closed with `b()` and added with null
            // where `k2` went and 0.0f where the others pass 3.54167f.
            k = s0.K_2(s0.m.d(4294967295L))
            val innerPathB = i2_2.b(23.482f, 38.1053f, 37.657f, 30.3058f)
            innerPathB.c(38.0474f, 30.0903f, 38.3757f, 29.7594f, 38.6051f, 29.3501f)
            innerPathB.c(38.8345f, 28.9409f, 38.9561f, 28.4693f, 38.9561f, 27.9883f)
            innerPathB.c(38.9561f, 27.5073f, 38.8345f, 27.0358f, 38.6051f, 26.6265f)
            innerPathB.c(38.3757f, 26.2172f, 38.0474f, 25.8863f, 37.657f, 25.6708f)
            innerPathB.i(23.4842f, 17.8591f)
            innerPathB.c(23.1255f, 17.6618f, 22.7271f, 17.5687f, 22.3267f, 17.5886f)
            innerPathB.c(21.9262f, 17.6084f, 21.537f, 17.7405f, 21.1959f, 17.9724f)
            innerPathB.c(20.8548f, 18.2043f, 20.5731f, 18.5283f, 20.3775f, 18.9137f)
            innerPathB.c(20.1819f, 19.2991f, 20.0788f, 19.7332f, 20.0781f, 20.1747f)
            innerPathB.m(35.7885f)
            innerPathB.c(20.0788f, 36.2298f, 20.1818f, 36.6636f, 20.3772f, 37.0488f)
            innerPathB.c(20.5726f, 37.4341f, 20.854f, 37.758f, 21.1949f, 37.99f)
            innerPathB.c(21.5357f, 38.222f, 21.9246f, 38.3543f, 22.3248f, 38.3745f)
            innerPathB.c(22.725f, 38.3947f, 23.1233f, 38.302f, 23.482f, 38.1053f)
            innerPathB.b()
            y0.e_2.b(builder, innerPathB.a, 0, k, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
            // `builder.c()` yields the finished icon. It is stored on `BrowseUiHelpers` so the
            // null check above finds it on the next call.
            playbackSpeedIcon = builder.c()
            BrowseUiHelpers.playbackSpeedIcon = playbackSpeedIcon
        }
        // The same resource string labels the icon and, with ":" appended, forms the visible text
        // next to it.
        val speedLabel = B_2.x(2131886769, n)
        j0_2.a(
            0, 0, (n.j(L_2.a) as J_2).f,
            n, speedLabel,
            androidx.compose.foundation.layout.d_2.j(modifier2, (n.j(AdaptiveTheme.LocalDimens) as DimensValues).iconSize),
            playbackSpeedIcon
        )
        N2_2.b(
            B_2.x(2131886769, n) + ":",
            null, 0L, 0L, null, null, 0L, null,
            0L, 0, false, 0, 0,
            (n.j(V2_2.a) as U2_2).e,
            n, 0, 0, 65534
        )
        val halfWidth = (n.j(AdaptiveTheme.LocalDimens) as DimensValues).spacing / 2.0f
        // Half of `spacing` is passed twice through `G.k_2.g`. `SpeedListContent` gets `enabled`
        // as its first argument, which reaches `SpeedOption`'s `selected` and decides whether each
        // option is clickable.
        G.c_2.c(
            null,
            G.k_2.g(halfWidth),
            G.k_2.g((n.j(AdaptiveTheme.LocalDimens) as DimensValues).spacing / 2.0f),
            null, 0, 0,
            h0.d_2.e(
                1893731493,
                SpeedListContent(enabled, selectedSpeed, onSelectionChanged),
                n
            ),
            n,
            1572864,
            57
        )
        n.p(true)
    } else {
        n.Q()
        modifier2 = modifier
    }
    val scope = n.r()
    if (scope != null) {
        scope.d = DispatchFunction(selectedSpeed, modifier2, enabled, onSelectionChanged, i1)
    }
}

fun SettingsSheet(
    state: ThemeKeyState,
    contentWindowInsets: G.a_2,
    sheetState: M1_2,
    showModal: Z_2,
    c: DownloadItem?,
    chapterEventHandler: (Any?) -> Unit,
    onPlaybackSpeedChanged: (PlaybackSpeed) -> Unit,
    n: Z.n_2,
    i1: Int
) {
    n.Y(217654963)
    // Flags for `state`, insets, `sheetState`, `c` and both callbacks are OR'd without first
    // checking `i1`, using the same lower/higher pairs as the other functions.
    val i2 = i1 or (if (n.f(state)) 4 else 2) or
            (if (n.f(contentWindowInsets)) 32 else 16) or
            (if (n.f(sheetState)) 256 else 128) or
            (if (n.f(c)) 16384 else 8192) or
            (if (n.h(chapterEventHandler)) 131072 else 65536) or
            (if (n.h(onPlaybackSpeedChanged)) 1048576 else 524288)
    val maskedI2 = i2 and 0x92493
    // 599186 is 0x92492, matched only when bit 0 is clear and every slot under the 0x92493 mask
    // holds its lower flag.
    if (n.N(i2 and 1, maskedI2 != 599186)) {
        // The coroutine scope is created by `Z.H_2.g(n)` only when `n.I()` returns the sentinel.
        // Afterwards the stored one is reused, so `SheetBodyContent` gets the same scope on every
        // pass.
        var coroutineScope = n.I()
        if (coroutineScope == Z.k_2.a) {
            coroutineScope = Z.H_2.g(n)
            n.h0(coroutineScope)
        }
        val scope = coroutineScope as CoroutineScope
        // The flags are moved to match `modalSheet`'s parameters. The sheetState slot shifts down
        // (256 shr 6 and 0xe = 4), the insets slot stays at 0x70, and 0xc00 and 0x36000 are fixed
        // flags.
        AndroidContexts.modalSheet(
            sheetState,
            contentWindowInsets,
            0L, showModal,
            h0.d_2.e(843880372, ComposeScreenContent(state, 0), n),
            h0.d_2.e(
                -760123501,
                SheetBodyContent(state, onPlaybackSpeedChanged, sheetState, scope, showModal, chapterEventHandler, c),
                n
            ),
            n,
            i2 shr 6 and 0xe or 0x36000 or (i2 and 0x70) or 0xc00
        )
    } else {
        n.Q()
    }
    val scope = n.r()
    if (scope != null) {
        scope.d = FlowDispatchFunction(state, contentWindowInsets, sheetState, showModal, c, chapterEventHandler, onPlaybackSpeedChanged, i1)
    }
}

fun SpeedOption(
    selected: Boolean,
    speed: PlaybackSpeed,
    currentSpeed: PlaybackSpeed,
    onClick: () -> Unit,
    n: Z.n_2,
    i1: Int
) {
    n.Y(-619006853)
    // Slots: `selected` at 0x6, speed ordinal at 0x70, current speed ordinal at 0x380, `onClick`
    // at 0x1c00. 1170 (0x492) again marks all-lower flags.
    val i2 = i1 or (if (n.g(selected)) 4 else 2) or
            (if (n.d(speed.ordinal)) 32 else 16) or
            (if (n.d(currentSpeed.ordinal)) 256 else 128) or
            (if (n.h(onClick)) 2048 else 1024)
    val maskedI2 = i2 and 0x493
    if (n.N(i2 and 1, maskedI2 != 1170)) {
        // The animation target is 1.0 when this option is the current speed and 0.0 otherwise. The
        // value below then drives both alphas.
        val animatedAlpha = z.h_2.b(
            if (speed == currentSpeed) 1.0f else 0.0f,
            null,
            "SpeedSelectorAnimation",
            n, 3072, 22
        )
        val speedLabel = speed.label
        val modifier = l0.m.a
        val shape = O.e_2.a(ShapeTokens.cornerRadius)
        val theme = L_2.a
        // The background alpha ranges from 0 to 0.2. A mid-animation value of 0.5 gives 0.1.
        var bgModifier = androidx.compose.foundation.a_2.b(
            modifier,
            s0.q_2.b(
                (n.j(theme) as J_2).f,
                (animatedAlpha.value as Number).toFloat() * 0.2f
            ),
            shape
        )
        // The click handler is added only when `selected` is true, so with a disabled selector the
        // options render but have no click handler.
        if (selected) {
            bgModifier = androidx.compose.foundation.a_2.f(bgModifier, null, onClick, 7)
        }
        val theme2 = AdaptiveTheme.LocalDimens
        // The padding uses `spacing` and half of `spacing` from the same `DimensValues`.
        val paddedModifier = androidx.compose.foundation.layout.a_2.l(
            bgModifier,
            (n.j(theme2) as DimensValues).spacing,
            (n.j(theme2) as DimensValues).spacing / 2
        )
        val height = (n.j(V2_2.a) as U2_2).f
        // The text alpha runs from 0.6 to 1.0, so non-current options stay visible. A value of 0.5
        // gives 0.5 × 0.4 + 0.6 = 0.8.
        N2_2.b(
            speedLabel,
            paddedModifier,
            s0.q_2.b(
                (n.j(theme) as J_2).f,
                (animatedAlpha.value as Number).toFloat() * 0.4f + 0.6f
            ),
            0L, null, null, 0L, null,
            0L, 0, false, 0, 0, height,
            n, 0, 0, 65528
        )
    } else {
        n.Q()
    }
    val scope = n.r()
    if (scope != null) {
        scope.d = ComposeItemList(selected, speed, currentSpeed, onClick, i1)
    }
}

fun LabelWithIcon(
    icon: y0.f_2,
    label: String,
    n: Z.n_2,
    i1: Int
) {
    n.Y(-679348404)
    // The icon slot is at 0x6 and the label slot at 0x30. `(i2 and 0x13) == 18` means bit 0 is
    // clear and both slots hold lower flags.
    val i2 = i1 or (if (n.f(icon)) 4 else 2) or (if (n.f(label)) 32 else 16)
    if (n.N(i2 and 1, (i2 and 0x13) != 18)) {
        val theme = n.j(AdaptiveTheme.LocalDimens) as DimensValues
        val spacedModifier = androidx.compose.foundation.layout.d_2.j(l0.m.a, theme.iconSize)
        val height = (n.j(L_2.a) as J_2).f
        // `i2 and 0x7e` passes both slots to `j0_2.a` unchanged.
        j0_2.a(
            i2 and 0x7e, 0, height,
            n, label, spacedModifier, icon
        )
        // The label slot is shifted into the first slot of `N2_2.b`. For example, 32 shr 3 and 0xe
        // gives 4.
        N2_2.b(
            label, null,
            0L, 0L, null, null, 0L, null,
            0L, 0, false, 0, 0,
            (n.j(V2_2.a) as U2_2).e,
            n, i2 shr 3 and 0xe, 0, 65534
        )
    } else {
        n.Q()
    }
    val scope = n.r()
    if (scope != null) {
        scope.d = LabelIconHolder(icon, label, i1, 0)
    }
}
