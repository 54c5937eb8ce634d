/*
 * Works as one three-argument function whose caseId picks one UI body: a cached icon, a snackbar
 * message, tab labels, info items, numbered steps, button texts, a QR block, dividers, spacers, an
 * optional image and two modifier builders. Every branch casts arg2 to n_2, and most read arg3 as
 * an Int of flag bits. arg1 carries the case's own input where there is one. Most branches show
 * their content only when N returns true and call Q otherwise. Cases 11 and the default return a
 * modifier built from arg1, and every other case returns Unit.
 */
package app.settings.ui

import V.J_2
import V.L_2
import V.N2_2
import V.U2_2
import V.V2_2
import V.j0_2
import V.n2_2
import Z.n_2
import app.ui.message.MessageBox
import auth.AutoplayIconCache
import com.norrelor.android.resources.R
import icons.FavoriteIcons
import icons.PlaybackIcons
import l0.p_2
import lambdas.SizeStateLambda
import app.ui.util.PlaybackUiUtils
import app.ui.util2.PodcastUiHelpers
import qr.QrCode
import app.norrelor.Scaffold
import tabs.OverflowMessageFilter
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import com.norrelor.android.core.settings.R as SettingsR
import com.norrelor.android.core.settings.ui.R as SettingsUiR

class SettingsContentRenderer(
    // Selects which of the composable lambdas below this instance runs.
    val caseId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Any caseId outside 0 to 23 falls to the default branch, so an unknown id returns a modifier
     * rather than failing. An argument of the wrong type makes its cast throw ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // modifier2 is the base that branches without a modifier argument extend.
        val modifier2: l0.m = l0.m.a
        val unit: Unit = Unit
        when (caseId) {
            0 -> {
                val composer2 = arg2 as n_2
                val modifier = androidx.compose.foundation.layout.d_2.j(modifier2, (composer2.j(AdaptiveTheme.LocalDimens) as DimensValues).iconSize)
                // The vector is built on the first call with caseId 0 and kept in the static
                // b_2.b. Later calls skip the builder block and reuse it.
                var secondaryIcon: y0.f_2? = android.support.v4.media.session.b_2.b
                if (secondaryIcon == null) {
                    val imageVectorBuilder = y0.e_2("DownloadCircle", 41.0f, 41.0f, 41.0f, 41.0f, 0L, 0, false, 224)
                    val solidColor = s0.K_2(s0.m.d(4294967295L))
                    val pathBuilder2: b5.j_2 = com.google.android.gms.internal.atv_ads_framework.a_2.f(20.5189f, 5.3398f)
                    pathBuilder2.c(11.9764f, 5.3398f, 5.0293f, 12.2869f, 5.0293f, 20.8294f)
                    pathBuilder2.c(5.0293f, 29.3719f, 11.9764f, 36.319f, 20.5189f, 36.319f)
                    pathBuilder2.c(29.0614f, 36.319f, 36.0085f, 29.3719f, 36.0085f, 20.8294f)
                    pathBuilder2.c(36.0085f, 12.2869f, 29.0614f, 5.3398f, 20.5189f, 5.3398f)
                    pathBuilder2.b()
                    pathBuilder2.k(21.681f, 12.3125f)
                    pathBuilder2.m(25.4322f)
                    pathBuilder2.i(26.2814f, 20.8318f)
                    pathBuilder2.i(27.9233f, 22.4737f)
                    pathBuilder2.i(21.8901f, 28.5069f)
                    pathBuilder2.c(21.5106f, 28.8864f, 21.0149f, 29.0722f, 20.5193f, 29.0722f)
                    pathBuilder2.c(20.0236f, 29.0722f, 19.5279f, 28.8864f, 19.1484f, 28.5069f)
                    pathBuilder2.i(13.1152f, 22.4737f)
                    pathBuilder2.i(14.7571f, 20.8318f)
                    pathBuilder2.i(19.3575f, 25.4322f)
                    pathBuilder2.m(12.3125f)
                    pathBuilder2.h(21.681f)
                    pathBuilder2.b()
                    y0.e_2.b(imageVectorBuilder, pathBuilder2.a, 1, solidColor, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                    secondaryIcon = imageVectorBuilder.c()
                    // Writing the vector back here is what lets later calls skip the build.
                    android.support.v4.media.session.b_2.b = secondaryIcon
                }
                // Draws the cached vector, sized to the theme's iconSize and given color f from
                // the J_2 read through L_2.a.
                j0_2.a(48, 0, (composer2.j(L_2.a) as J_2).f, composer2, null, modifier, secondaryIcon)
                return unit
            }
            1 -> {
                val snackbarData = arg1 as n2_2
                val composer3 = arg2 as n_2
                var i = arg3 as Int
                // Mask 6 holds the argument's change bits. When they are 0 the branch sets them
                // itself: 4 if f(snackbarData) returns true, else 2. For example, i = 0 with f
                // returning false gives i = 2.
                if ((6 and i) == 0) {
                    i = i or (if (!composer3.f(snackbarData)) 2 else 4)
                }
                // The second argument is false only when bits 0x13 of i equal 18. For example, i =
                // 2 gives 2 != 18 and so true, while i = 18 gives false.
                if (composer3.N(i and 1, (i and 0x13) != 18)) {
                    val content: Any? = snackbarData.a
                    // Only a MessageBox payload is shown. Null or any other content just calls W
                    // with a different key and then p(false), so nothing is drawn.
                    val messageBox: MessageBox? = if (content is MessageBox) content else null
                    if (messageBox == null) {
                        composer3.W(-575084686)
                    } else {
                        composer3.W(2059658863)
                        Scaffold.MessageSnackbar(messageBox, composer3, 0)
                    }
                    composer3.p(false)
                } else {
                    composer3.Q()
                }
                return unit
            }
            2 -> {
                val settings_tabs_id = arg1 as OverflowMessageFilter
                val composer4 = arg2 as n_2
                var changed = arg3 as Int
                // Same mask-6 step as case 1, but the bits come from d on the filter's ordinal.
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer4.d(settings_tabs_id.ordinal)) 2 else 4)
                }
                if (composer4.N(changed and 1, (changed and 0x13) != 18)) {
                    // Maps each of the three ordinals to a string resource. Any other ordinal
                    // throws NoWhenBranchMatchedException, so a new OverflowMessageFilter constant
                    // needs its own branch here.
                    val stringResId: Int = when (settings_tabs_id.ordinal) {
                        0 -> 2131886842
                        1 -> 2131886823
                        2 -> 2131886824
                        else -> throw NoWhenBranchMatchedException()
                    }
                    PlaybackUiUtils.TabLabel(gh.B_2.x(stringResId, composer4), null, null, false, composer4, 0, 6)
                } else {
                    composer4.Q()
                }
                return unit
            }
            3 -> {
                val composer = arg2 as n_2
                val changed = arg3 as Int
                // Case 3 emits nothing: when N returns true it does nothing, and otherwise it
                // calls Q. Here the mask is 0x11 and 16 makes the second argument false. For
                // example, changed = 16 gives false and changed = 17 gives true.
                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                }
                return unit
            }
            4 -> {
                val composer5 = arg2 as n_2
                val changed = arg3 as Int
                // Cases 4 to 6 differ only in the icon and the title and description strings. Each
                // passes the base modifier through d_2.c with 1.0f and gives 6 as flags.
                if (composer5.N(changed and 1, (changed and 0x11) != 16)) {
                    AutoplayIconCache.InfoItem(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), FavoriteIcons.favorite(), gh.B_2.x(R.string.auth_info_favorites_title, composer5), gh.B_2.x(R.string.auth_info_favorites_desc, composer5), composer5, 6)
                } else {
                    composer5.Q()
                }
                return unit
            }
            5 -> {
                val composer6 = arg2 as n_2
                val changed = arg3 as Int
                if (composer6.N(changed and 1, (changed and 0x11) != 16)) {
                    AutoplayIconCache.InfoItem(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), PlaybackIcons.resumePlayback(), gh.B_2.x(R.string.auth_info_resumePlayback_title, composer6), gh.B_2.x(R.string.auth_info_resumePlayback_desc, composer6), composer6, 6)
                } else {
                    composer6.Q()
                }
                return unit
            }
            6 -> {
                val composer7 = arg2 as n_2
                val changed = arg3 as Int
                if (composer7.N(changed and 1, (changed and 0x11) != 16)) {
                    AutoplayIconCache.InfoItem(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), PodcastUiHelpers.offlinePodcastsIcon(), gh.B_2.x(R.string.auth_info_offlinePodcasts_title, composer7), gh.B_2.x(R.string.auth_info_offlinePodcasts_desc, composer7), composer7, 6)
                } else {
                    composer7.Q()
                }
                return unit
            }
            7 -> {
                val composer8 = arg2 as n_2
                val changed = arg3 as Int
                if (composer8.N(changed and 1, (changed and 0x11) != 16)) {
                    // Cases 7 to 9 differ only in the number 1, 2 or 3 and the matching step
                    // string passed to d_2.d.
                    com.bumptech.glide.d_2.d(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), 1, gh.B_2.x(R.string.auth_loginWithCode_step1, composer8), composer8, 54, 0)
                } else {
                    composer8.Q()
                }
                return unit
            }
            8 -> {
                val composer9 = arg2 as n_2
                val changed = arg3 as Int
                if (composer9.N(changed and 1, (changed and 0x11) != 16)) {
                    com.bumptech.glide.d_2.d(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), 2, gh.B_2.x(R.string.auth_loginWithCode_step2, composer9), composer9, 54, 0)
                } else {
                    composer9.Q()
                }
                return unit
            }
            9 -> {
                val composer10 = arg2 as n_2
                val changed = arg3 as Int
                if (composer10.N(changed and 1, (changed and 0x11) != 16)) {
                    com.bumptech.glide.d_2.d(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), 3, gh.B_2.x(R.string.auth_loginWithCode_step3, composer10), composer10, 54, 0)
                } else {
                    composer10.Q()
                }
                return unit
            }
            10 -> {
                val composer11 = arg2 as n_2
                val changed = arg3 as Int
                if (composer11.N(changed and 1, (changed and 0x11) != 16)) {
                    // Same base-modifier step as the info items, with qa.a_2.Horizontal as the
                    // orientation argument.
                    AutoplayIconCache.SectionDivider(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), qa.a_2.Horizontal, composer11, 54)
                } else {
                    composer11.Q()
                }
                return unit
            }
            11 -> {
                // Shimmer: a gradient that sweeps across the measured width of the modified element.
                val modifier3 = arg1 as p_2
                val composer12 = arg2 as n_2
                // Opens with W, which the p(false) before the return closes.
                composer12.W(1574494742)
                // I() returns the stored slot value. Only when that value is the empty sentinel
                // k_2.a is a new state holding h1.l_2(0L) made and stored with h0, so later calls
                // reuse the same sizeState.
                var rememberedSize = composer12.I()
                val empty = Z.k_2.a
                if (rememberedSize === empty) {
                    rememberedSize = androidx.compose.runtime.d_2.j(h1.l_2(0L))
                    composer12.h0(rememberedSize)
                }
                val sizeState = rememberedSize as Z.Z_2
                // The width is the upper 32 bits of the packed value a. The offset animates
                // between -2 × width and 2 × width, so a width of 100 gives -200 to 200. Until the
                // state changes from its 0L start, the width is 0 and both bounds are 0.
                val offset = z.e_2.g(z.e_2.q(1, composer12), -2.0f * ((sizeState.value as h1.l_2).a shr 32).toInt(), 2.0f * ((sizeState.value as h1.l_2).a shr 32).toInt(), z.e_2.o(z.e_2.s(1000, 6, null), null, 0L, 6), "shimmerAnimation", composer12, 28680, 0)
                // Three colour stops in which the first and last are equal.
                val colors = arrayOf(s0.q_2(s0.m.c(16777215)), s0.q_2(s0.m.c(872415231)), s0.q_2(s0.m.c(16777215)))
                val list = com.bumptech.glide.c_2.J(colors)
                // start and end each pack x as raw float bits in the upper 32 bits and y = 0f in
                // the lower 32. end lies one width to the right of start, so with offset -200 and
                // width 100 the gradient spans x = -200 to -100.
                val start = ((offset.value as Number).toFloat().toRawBits().toLong() shl 32) or
                    (0.0f.toRawBits().toLong() and 0xffffffffL)
                val end = (((offset.value as Number).toFloat() + ((sizeState.value as h1.l_2).a shr 32).toInt()).toRawBits().toLong() shl 32) or
                    (0.0f.toRawBits().toLong() and 0xffffffffL)
                val shimmerModifier = androidx.compose.foundation.a_2.a(modifier3, s0.y_2(list, null, start, end))
                // The listener is remembered the same way and is built around the same sizeState
                // that the offset and end values read.
                var sizeListener = composer12.I()
                if (sizeListener === empty) {
                    sizeListener = SizeStateLambda(sizeState, 4)
                    composer12.h0(sizeListener)
                }
                @Suppress("UNCHECKED_CAST")
                val result = androidx.compose.ui.layout.a_2.d(shimmerModifier, sizeListener as Function1<h1.l_2, Unit>)
                composer12.p(false)
                return result
            }
            12 -> {
                val composer13 = arg2 as n_2
                val changed = arg3 as Int
                if (composer13.N(changed and 1, (changed and 0x11) != 16)) {
                    // Cases 12 and 13 differ only in the string resource given to N2_2.b.
                    N2_2.b(gh.B_2.x(SettingsUiR.string.common_action_ok, composer13), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070)
                } else {
                    composer13.Q()
                }
                return unit
            }
            13 -> {
                val composer14 = arg2 as n_2
                val changed = arg3 as Int
                if (composer14.N(changed and 1, (changed and 0x11) != 16)) {
                    N2_2.b(gh.B_2.x(SettingsUiR.string.common_action_cancel, composer14), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070)
                } else {
                    composer14.Q()
                }
                return unit
            }
            14 -> {
                val composer15 = arg2 as n_2
                val changed = arg3 as Int
                if (composer15.N(changed and 1, (changed and 0x11) != 16)) {
                    // Builds one container that holds the QR image and the scan message, padded by
                    // the theme's spacing.
                    val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f)
                    val dimensLocal = AdaptiveTheme.LocalDimens
                    val padded = androidx.compose.foundation.layout.a_2.n(fillWidth, 0.0f, 0.0f, 0.0f, (composer15.j(dimensLocal) as DimensValues).spacing, 7)
                    val verticalAlignment = l0.c_2.s
                    // The measure policy comes from G.k_2.g applied to the spacing, together with
                    // the alignment l0.c_2.s.
                    val measurePolicy = G.o0_2.a(G.k_2.g((composer15.j(dimensLocal) as DimensValues).spacing), verticalAlignment, composer15, 48)
                    // keyHash is read before setup and compared afterwards. The hash setter runs
                    // only when O is true or the value from I() differs from it.
                    val keyHash = composer15.P
                    val localMap = composer15.l()
                    val materialized = l0.a_2.c(composer15, padded)
                    val constructor = K0.j_2.b
                    composer15.a0()
                    // Only the choice between k(constructor) and k0() depends on O. The writes
                    // that follow run the same way in both cases, in this order: measure policy,
                    // local map, key hash, then the materialized modifier.
                    if (composer15.O) {
                        composer15.k(constructor)
                    } else {
                        composer15.k0()
                    }
                    Z.b_2.i(composer15, K0.j_2.g, measurePolicy)
                    Z.b_2.i(composer15, K0.j_2.f, localMap)
                    val setKeyHash = K0.j_2.i
                    if (composer15.O || composer15.I() != keyHash) {
                        wh.b_2.g(keyHash, composer15, keyHash, setKeyHash)
                    }
                    Z.b_2.i(composer15, K0.j_2.d, materialized)
                    // The children, the QR image sized to qrCodeSize and the scan message text,
                    // come after the setup writes and before p(true).
                    QrCode.QrCodeImage(androidx.compose.foundation.layout.d_2.j(modifier2, (composer15.j(dimensLocal) as DimensValues).qrCodeSize), "https://app.example/settings", null, 0L, 0.0f, composer15, 48)
                    N2_2.b(gh.B_2.x(SettingsR.string.common_message_scanQr, composer15), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer15.j(V2_2.a) as U2_2).d, composer15, 0, 0, 65534)
                    composer15.p(true)
                } else {
                    composer15.Q()
                }
                return unit
            }
            15 -> {
                val composer16 = arg2 as n_2
                val changed = arg3 as Int
                if (composer16.N(changed and 1, (changed and 0x11) != 16)) {
                    // Shows the export title with style e from the U2_2 read through V2_2.a.
                    N2_2.b(gh.B_2.x(SettingsR.string.export_title, composer16), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer16.j(V2_2.a) as U2_2).e, composer16, 0, 0, 65534)
                } else {
                    composer16.Q()
                }
                return unit
            }
            16 -> {
                val composer17 = arg2 as n_2
                val changed = arg3 as Int
                if (composer17.N(changed and 1, (changed and 0x11) != 16)) {
                    // Step 1 gets the theme spacing in the second padding slot. Steps 2 and 3
                    // below pass null as the modifier and 1 instead of 0 as the last argument.
                    com.bumptech.glide.d_2.d(androidx.compose.foundation.layout.a_2.n(modifier2, 0.0f, (composer17.j(AdaptiveTheme.LocalDimens) as DimensValues).spacing, 0.0f, 0.0f, 13), 1, gh.B_2.x(SettingsR.string.export_info_step1, composer17), composer17, 48, 0)
                } else {
                    composer17.Q()
                }
                return unit
            }
            17 -> {
                val composer18 = arg2 as n_2
                val changed = arg3 as Int
                if (composer18.N(changed and 1, (changed and 0x11) != 16)) {
                    com.bumptech.glide.d_2.d(null, 2, gh.B_2.x(SettingsR.string.export_info_step2, composer18), composer18, 48, 1)
                } else {
                    composer18.Q()
                }
                return unit
            }
            18 -> {
                val composer19 = arg2 as n_2
                val changed = arg3 as Int
                if (composer19.N(changed and 1, (changed and 0x11) != 16)) {
                    com.bumptech.glide.d_2.d(null, 3, gh.B_2.x(SettingsR.string.export_info_step3, composer19), composer19, 48, 1)
                } else {
                    composer19.Q()
                }
                return unit
            }
            19 -> {
                val composer20 = arg2 as n_2
                val changed = arg3 as Int
                if (composer20.N(changed and 1, (changed and 0x11) != 16)) {
                    // Pads the base modifier with the theme spacing in the first slot and flag 2.
                    val modifier4 = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), (composer20.j(AdaptiveTheme.LocalDimens) as DimensValues).spacing, 0.0f, 2)
                    val messageStyle: V0.L_2 = (composer20.j(V2_2.a) as U2_2).h
                    val messageColor = (composer20.j(L_2.a) as J_2).w
                    // The message takes style h combined through V0.L_2.a with color w from J_2,
                    // and g1.k_2(3) is passed alongside.
                    N2_2.b(gh.B_2.x(SettingsUiR.string.settings_message_export_link_error, composer20), modifier4, 0L, 0L, null, null, 0L, g1.k_2(3), 0L, 0, false, 0, 0, V0.L_2.a(messageStyle, messageColor, 0L, null, null, 0L, 0, 0L, null, 16777214), composer20, 0, 0, 65020)
                } else {
                    composer20.Q()
                }
                return unit
            }
            20 -> {
                val composer = arg2 as n_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Cases 20 to 22 are identical: each passes the base modifier through d_2.d
                    // with the theme spacing to G.c_2.d.
                    G.c_2.d(composer, androidx.compose.foundation.layout.d_2.d(modifier2, (composer.j(AdaptiveTheme.LocalDimens) as DimensValues).spacing))
                } else {
                    composer.Q()
                }
                return unit
            }
            21 -> {
                val composer21 = arg2 as n_2
                val changed = arg3 as Int
                if (composer21.N(changed and 1, (changed and 0x11) != 16)) {
                    G.c_2.d(composer21, androidx.compose.foundation.layout.d_2.d(modifier2, (composer21.j(AdaptiveTheme.LocalDimens) as DimensValues).spacing))
                } else {
                    composer21.Q()
                }
                return unit
            }
            22 -> {
                val composer22 = arg2 as n_2
                val changed = arg3 as Int
                if (composer22.N(changed and 1, (changed and 0x11) != 16)) {
                    G.c_2.d(composer22, androidx.compose.foundation.layout.d_2.d(modifier2, (composer22.j(AdaptiveTheme.LocalDimens) as DimensValues).spacing))
                } else {
                    composer22.Q()
                }
                return unit
            }
            23 -> {
                val painter = arg1 as x0.b_2?
                val composer23 = arg2 as n_2
                val changed = arg3 as Int
                // A null painter draws nothing. Both paths call W with different keys and close
                // with p(false), so each call keeps W and p paired.
                if (painter != null) {
                    composer23.W(-1725072740)
                    // The flags keep only bits 14 of changed and OR them with 24752. For example,
                    // changed = 6 gives 24758.
                    a.a_2.f(painter, null, androidx.compose.foundation.layout.d_2.c, null, I0.i_2.a, 0.0f, composer23, changed and 14 or 24752, 104)
                    composer23.p(false)
                } else {
                    composer23.W(-1724854159)
                    composer23.p(false)
                }
                return unit
            }
            else -> {
                // Returns arg1's modifier with contentWidth + 0 applied through d_2.m, then the
                // theme spacing through a_2.m with flag 2.
                val modifier6 = arg1 as p_2
                val composer24 = arg2 as n_2
                composer24.W(189268926)
                val dimensLocal = AdaptiveTheme.LocalDimens
                val contentWidth = (composer24.j(dimensLocal) as DimensValues).contentWidth
                // This inner W is closed at once by p(false) and wraps nothing. The final p(false)
                // closes the outer W.
                composer24.W(1498814432)
                composer24.p(false)
                val result = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.d_2.m(modifier6, contentWidth + 0), (composer24.j(dimensLocal) as DimensValues).spacing, 0.0f, 2)
                composer24.p(false)
                return result
            }
        }
    }
}
