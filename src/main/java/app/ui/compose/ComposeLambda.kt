/*
 * Bundles fourteen lambda bodies into one Function3 class, and the kind value picks which body
 * invoke runs; the first and second fields carry that body's captured values. Kinds 0 to 8 and 10
 * to 12, plus the fallback branch, build UI: a toast row, a list section header, a filter chip
 * row, login and sign-up forms, a padded card box, a terms text with two links, detail header and
 * actions, a card body, an image crossfade, an auto-sized message and a channel banner. Kind 9 is
 * not UI: it forwards its arguments to BufferedChannel.c and returns that result. Every other
 * branch returns Unit. Most UI branches first test the p3 Int and do their work only when that
 * test passes; otherwise they call n.Q().
 */
package app.ui.compose

import actions.ActionsSection
import banner.UiHelpers
import cards.CardContent
import channel.ChannelState
import com.norrelor.android.core.auth.ui.R
import components.ChipSelector
import app.ui.screens.ScreenComponents
import deezericons.DeezerToastIcon
import details.DetailsState
import filter.FilterType
import header.HeaderSection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel
import login.FormErrors
import login.LoginFormState
import login.LoginLoading
import app.media3.MediaUtils
import padding.PaddingValuesExt
import app.ui4.MediaState
import app.ui.util2.PodcastUiHelpers
import screen.ContentState
import screen.ScreenState
import section.ListSection
import signup.SignUpErrors
import signup.SignUpFormState
import signup.SignUpLoading
import spotifyicons.SpotifyToastIcon
import ui.span.SpanConfig
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import toast.DeezerToast
import toast.SpotifyToast
import toast.ToastKind

/**
 * Each instance holds one kind and two captured values, and the same pair means different things
 * per kind. For example, first is a ToastKind and second is a String in kind 0, while in kind 6
 * both are click lambdas. A mismatch between kind and the captured types shows up only as a
 * ClassCastException inside invoke.
 */
class ComposeLambda(val kind: Int, val first: Any?, val second: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The arguments are swapped on the way in, so b is stored as first and s as second. A caller
     * that passes (kind, s, b) to the primary constructor gets the opposite layout.
     */
    constructor(s: String, b: z.B_2, kind: Int) : this(kind, b, s)

    /**
     * Dispatches on kind. Any value not listed, including negatives and values above 12, falls to
     * the final branch. For UI kinds, p1 is a scope object, p2 is n and p3 is an Int flag word. In
     * kind 9 the three parameters are instead a Throwable, a value and a CoroutineContext.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as G.v_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                // The body runs only when n.N agrees, given bit 1 and whether the 0x11 bits differ
                // from 16. For example, isChanged 16 gives 16 and 0x11 = 16, so the second
                // argument is false; isChanged 17 gives 17, which is not 16, so it is true.
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    val sizeLocal = AdaptiveTheme.sizeLocal
                    // Row holding the service icon and the message
                    val measurePolicy = G.o0_2.a(
                        G.k_2.g((n.j(sizeLocal) as DimensValues).spacingMedium),
                        l0.c_2.s,
                        n,
                        48
                    )
                    // The value of n.P is read before the node is opened so it can be compared
                    // after the layout values are applied.
                    val keyHash = n.P
                    val localMap = n.l()
                    val modifier = l0.a_2.c(n, l0.m.a)
                    val factory = K0.j_2.b
                    // n.k(factory) runs when n.O is true and n.k0() runs otherwise, so the row is
                    // created or reused depending on that flag. Either way n.a0() comes first and
                    // n.p(true) at the end must pair with it.
                    n.a0()
                    if (n.O) {
                        n.k(factory)
                    } else {
                        n.k0()
                    }
                    Z.b_2.i(n, K0.j_2.g, measurePolicy)
                    Z.b_2.i(n, K0.j_2.f, localMap)
                    val setKeyHash = K0.j_2.i
                    // The key is written again when n.O is set or when the value from n.I() no
                    // longer equals the saved keyHash. Otherwise this step is skipped.
                    if (n.O || n.I() != keyHash) {
                        wh.b_2.g(keyHash, n, keyHash, setKeyHash)
                    }
                    Z.b_2.i(n, K0.j_2.d, modifier)
                    // The icon is sized from DimensValues.iconSize, read through the same
                    // sizeLocal used for the row spacing, so both follow the current
                    // AdaptiveTheme.
                    val iconModifier = androidx.compose.foundation.layout.d_2.j(
                        l0.m.a,
                        (n.j(sizeLocal) as DimensValues).iconSize
                    )
                    val toastKind = first as ToastKind
                    val icon: y0.f_2
                    // Only DeezerToast and SpotifyToast produce an icon; any other ToastKind
                    // throws NoWhenBranchMatchedException.
                    if (toastKind == DeezerToast) {
                        // The vector is built once and stored in DeezerToastIcon.cachedVector, so
                        // later calls skip all the path construction. Two racing first calls could
                        // each build one, and the later store wins.
                        var deezerIcon = DeezerToastIcon.cachedVector
                        if (deezerIcon == null) {
                            // Declares a 37 by 38 vector named ToastDeezer. Ten filled bars
                            // follow, each added to the builder as its own path with the same fill
                            // and arguments.
                            val builder = y0.e_2("ToastDeezer", 37.0f, 38.0f, 37.0f, 38.0f, 0L, 0, false, 224)
                            val fill1 = s0.K_2(s0.m.d(4294967295L))
                            val bar1 = ArrayList<Any>(32)
                            bar1.add(y0.n_2(33.1304f, 9.9297f))
                            bar1.add(y0.l_2(26.7812f))
                            bar1.add(y0.A_2(13.4741f))
                            bar1.add(y0.l_2(33.1304f))
                            bar1.add(y0.A_2(9.9297f))
                            val close = y0.j_2.c
                            bar1.add(close)
                            y0.e_2.b(builder, bar1, 0, fill1, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill2 = s0.K_2(s0.m.d(4294967295L))
                            val bar2 = ArrayList<Any>(32)
                            bar2.add(y0.n_2(33.1304f, 14.8438f))
                            bar2.add(y0.l_2(26.7812f))
                            bar2.add(y0.A_2(18.3882f))
                            // A.t_2.r appends the rest of this bar's outline and the close
                            // command, given the bar's start x and y. The first and last bars
                            // spell those commands out inline instead.
                            A.t_2.r(33.1304f, bar2, 14.8438f, close)
                            y0.e_2.b(builder, bar2, 0, fill2, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill3 = s0.K_2(s0.m.d(4294967295L))
                            val bar3 = ArrayList<Any>(32)
                            bar3.add(y0.n_2(33.1304f, 19.7578f))
                            bar3.add(y0.l_2(26.7812f))
                            bar3.add(y0.A_2(23.3023f))
                            A.t_2.r(33.1304f, bar3, 19.7578f, close)
                            y0.e_2.b(builder, bar3, 0, fill3, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill4 = s0.K_2(s0.m.d(4294967295L))
                            val bar4 = ArrayList<Any>(32)
                            bar4.add(y0.n_2(10.1148f, 24.6719f))
                            bar4.add(y0.l_2(3.7656f))
                            bar4.add(y0.A_2(28.2163f))
                            A.t_2.r(10.1148f, bar4, 24.6719f, close)
                            y0.e_2.b(builder, bar4, 0, fill4, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill5 = s0.K_2(s0.m.d(4294967295L))
                            val bar5 = ArrayList<Any>(32)
                            bar5.add(y0.n_2(17.7789f, 24.6719f))
                            bar5.add(y0.l_2(11.4297f))
                            bar5.add(y0.A_2(28.2163f))
                            A.t_2.r(17.7789f, bar5, 24.6719f, close)
                            y0.e_2.b(builder, bar5, 0, fill5, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill6 = s0.K_2(s0.m.d(4294967295L))
                            val bar6 = ArrayList<Any>(32)
                            bar6.add(y0.n_2(25.4664f, 24.6719f))
                            bar6.add(y0.l_2(19.1172f))
                            bar6.add(y0.A_2(28.2163f))
                            A.t_2.r(25.4664f, bar6, 24.6719f, close)
                            y0.e_2.b(builder, bar6, 0, fill6, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill7 = s0.K_2(s0.m.d(4294967295L))
                            val bar7 = ArrayList<Any>(32)
                            bar7.add(y0.n_2(33.1304f, 24.6719f))
                            bar7.add(y0.l_2(26.7812f))
                            bar7.add(y0.A_2(28.2163f))
                            A.t_2.r(33.1304f, bar7, 24.6719f, close)
                            y0.e_2.b(builder, bar7, 0, fill7, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill8 = s0.K_2(s0.m.d(4294967295L))
                            val bar8 = ArrayList<Any>(32)
                            bar8.add(y0.n_2(25.4664f, 19.7578f))
                            bar8.add(y0.l_2(19.1172f))
                            bar8.add(y0.A_2(23.3023f))
                            A.t_2.r(25.4664f, bar8, 19.7578f, close)
                            y0.e_2.b(builder, bar8, 0, fill8, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill9 = s0.K_2(s0.m.d(4294967295L))
                            val bar9 = ArrayList<Any>(32)
                            bar9.add(y0.n_2(17.7789f, 19.7578f))
                            bar9.add(y0.l_2(11.4297f))
                            bar9.add(y0.A_2(23.3023f))
                            A.t_2.r(17.7789f, bar9, 19.7578f, close)
                            y0.e_2.b(builder, bar9, 0, fill9, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            val fill10 = s0.K_2(s0.m.d(4294967295L))
                            val bar10 = ArrayList<Any>(32)
                            bar10.add(y0.n_2(17.7789f, 14.8438f))
                            bar10.add(y0.l_2(11.4297f))
                            bar10.add(y0.A_2(18.3882f))
                            bar10.add(y0.l_2(17.7789f))
                            bar10.add(y0.A_2(14.8438f))
                            bar10.add(close)
                            y0.e_2.b(builder, bar10, 0, fill10, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            // builder.c() turns everything added so far into the finished vector.
                            // It must run after all ten paths are added, or the missing bars would
                            // be absent from the cached icon.
                            deezerIcon = builder.c()
                            DeezerToastIcon.cachedVector = deezerIcon
                        }
                        icon = deezerIcon
                    } else {
                        if (toastKind != SpotifyToast) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Uses the same build-once cache as the Deezer icon, held in
                        // SpotifyToastIcon.cachedVector.
                        var spotifyIcon = SpotifyToastIcon.cachedVector
                        if (spotifyIcon == null) {
                            // Declares a 37 by 37 vector named ToastSpotify with a single fill.
                            // One path holds an outer outline plus three inner shapes, each shape
                            // closed by path.b().
                            val builder = y0.e_2("ToastSpotify", 37.0f, 37.0f, 37.0f, 37.0f, 0L, 0, false, 224)
                            val fill = s0.K_2(s0.m.d(4294967295L))
                            val path = com.google.android.gms.internal.atv_ads_framework.a_2.f(18.4489f, 0.2617f)
                            path.c(8.3722f, 0.2617f, 0.2031f, 8.4308f, 0.2031f, 18.5077f)
                            path.c(0.2031f, 28.585f, 8.3722f, 36.7534f, 18.4489f, 36.7534f)
                            path.c(28.5266f, 36.7534f, 36.6948f, 28.585f, 36.6948f, 18.5077f)
                            path.c(36.6948f, 8.4315f, 28.5266f, 0.2626f, 18.4486f, 0.2626f)
                            com.google.android.gms.internal.atv_ads_framework.a_2.p(path, 18.4489f, 0.2617f, 26.8162f, 26.5776f)
                            path.c(26.4894f, 27.1136f, 25.7879f, 27.2836f, 25.2519f, 26.9546f)
                            path.c(20.968f, 24.3378f, 15.5751f, 23.7451f, 9.2239f, 25.1963f)
                            path.c(8.6119f, 25.3357f, 8.0018f, 24.9522f, 7.8624f, 24.34f)
                            path.c(7.7223f, 23.7277f, 8.1042f, 23.1176f, 8.7178f, 22.9782f)
                            path.c(15.6681f, 21.3896f, 21.6299f, 22.074f, 26.4393f, 25.0132f)
                            path.c(26.9753f, 25.3422f, 27.1452f, 26.0416f, 26.8162f, 26.5776f)
                            path.b()
                            path.k(29.0495f, 21.6088f)
                            path.c(28.6377f, 22.2788f, 27.7618f, 22.4901f, 27.093f, 22.0783f)
                            path.c(22.1885f, 19.0631f, 14.7125f, 18.19f, 8.9115f, 19.9509f)
                            path.c(8.1592f, 20.1782f, 7.3646f, 19.7542f, 7.1362f, 19.0031f)
                            path.c(6.9096f, 18.2508f, 7.3338f, 17.4577f, 8.0849f, 17.2289f)
                            path.c(14.7112f, 15.2183f, 22.9489f, 16.1922f, 28.5811f, 19.6533f)
                            path.c(29.2499f, 20.0651f, 29.4613f, 20.941f, 29.0495f, 21.609f)
                            path.m(21.6088f)
                            path.b()
                            path.k(29.2412f, 16.4354f)
                            path.c(23.3607f, 12.9425f, 13.6586f, 12.6213f, 8.0441f, 14.3254f)
                            path.c(7.1425f, 14.5989f, 6.1891f, 14.0899f, 5.9159f, 13.1883f)
                            path.c(5.6427f, 12.2862f, 6.1512f, 11.3334f, 7.0534f, 11.0593f)
                            path.c(13.4985f, 9.1028f, 24.2126f, 9.4808f, 30.9829f, 13.5001f)
                            path.c(31.7956f, 13.9814f, 32.0614f, 15.0287f, 31.5799f, 15.8386f)
                            path.c(31.1006f, 16.6496f, 30.0504f, 16.9169f, 29.2421f, 16.4354f)
                            path.h(29.2412f)
                            path.b()
                            // The whole path list is added in one call, so the outline and the
                            // three inner shapes share one fill and one set of drawing arguments.
                            y0.e_2.b(builder, path.a, 0, fill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                            spotifyIcon = builder.c()
                            SpotifyToastIcon.cachedVector = spotifyIcon
                        }
                        icon = spotifyIcon
                    }
                    // The same tint value colors both the icon and the message text, so they
                    // always match.
                    val tint = s0.q_2.c
                    V.j0_2.a(3120, 0, tint, n, null, iconModifier, icon)
                    // The text style is the m member of the value from n.j(V.V2_2.a). The message
                    // itself is second, cast to String.
                    val textStyle = (n.j(V.V2_2.a) as V.U2_2).m
                    V.N2_2.b(
                        second as String,
                        null,
                        tint,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        textStyle,
                        n,
                        384,
                        0,
                        65530
                    )
                    // Closes the row opened by n.a0() above. Skipping this call would leave the
                    // row open for whatever comes next.
                    n.p(true)
                } else {
                    // When the test fails, nothing in the row is built and n.Q() is called
                    // instead.
                    n.Q()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as I.c_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    // Adds top padding equal to DimensValues.spacingLarge; the other sides are
                    // passed as 0.0f.
                    val padding = androidx.compose.foundation.layout.a_2.n(
                        l0.m.a,
                        0.0f,
                        (n.j(AdaptiveTheme.sizeLocal) as DimensValues).spacingLarge,
                        0.0f,
                        0.0f,
                        13
                    )
                    // Each case calls n.W with its own constant and n.p(false) afterwards. A null
                    // section keeps the empty title, and any other ListSection value throws the
                    // exception built by atv_ads_framework.a_2.e.
                    val section = first as ListSection?
                    var title = ""
                    when (section) {
                        null -> {
                            n.W(1974130585)
                            n.p(false)
                        }
                        ListSection.PRIMARY -> {
                            n.W(-767609588)
                            title = gh.B_2.x(2131886770, n)
                            n.p(false)
                        }
                        ListSection.SECONDARY -> {
                            n.W(-767605655)
                            title = gh.B_2.x(2131886789, n)
                            n.p(false)
                        }
                        else -> throw com.google.android.gms.internal.atv_ads_framework.a_2.e(n, -767611480, false)
                    }
                    // items.b() is used as the item count and items.c().a as the refresh state
                    // checked below.
                    val items = second as N3.c_2
                    // Loading is shown only while the list is still empty
                    val showLoading: Boolean
                    // For an empty list, a refresh of type M3.D_2 shows loading and M3.C_2 hides
                    // it; for M3.E_2 loading shows exactly when its a flag is false. For example,
                    // an empty list whose refresh is an E_2 with a = false yields showLoading =
                    // true. Any other refresh type throws.
                    if (items.b() <= 0) {
                        val refresh = items.c().a
                        if (refresh !is M3.D_2) {
                            if (refresh is M3.C_2) {
                                showLoading = false
                            } else {
                                if (refresh !is M3.E_2) {
                                    throw NoWhenBranchMatchedException()
                                }
                                showLoading = !refresh.a
                            }
                        } else {
                            showLoading = true
                        }
                    } else {
                        showLoading = false
                    }
                    // The section header receives the top padding, the resolved title and the
                    // loading flag.
                    PodcastUiHelpers.SectionHeader(padding, title, showLoading, n, 0, 0)
                } else {
                    n.Q()
                }
                return Unit
            }
            2 -> {
                // Here p1 is a nullable FilterType rather than a scope, and it is the item to mark
                // as selected.
                val scope = p1 as FilterType?
                val n = p2 as Z.n_2
                var isChanged = p3 as Int
                // When bits 2 and 4 of isChanged are both clear, exactly one of them is set from
                // n.d of the ordinal, using -1 for null. For example, 0 becomes 4 when n.d returns
                // true and 2 otherwise.
                if ((isChanged and 6) == 0) {
                    isChanged = isChanged or if (n.d(scope?.ordinal ?: -1)) 4 else 2
                }
                // The check uses mask 0x13 against 18 because this lambda adds its own bits. For
                // example, isChanged 18 fails the second argument, while 2 passes it.
                if (n.N(isChanged and 1, (isChanged and 0x13) != 18)) {
                    val state = first as ScreenState
                    if (state is ContentState) {
                        if (!state.filters.isEmpty()) {
                            n.W(1043099695)
                            val filters = state.filters
                            // List.indexOf returns -1 when scope is null or not among the filters,
                            // and that -1 is passed to the selector as the index.
                            val index = filters.indexOf(scope)
                            val onSelect = second as (Any?) -> Unit
                            // A new wrapper around onSelect is made only when n.f reports a change
                            // or n.I() returns the Z.k_2.a marker, and it is then stored with
                            // n.h0. Otherwise the earlier wrapper is reused.
                            val changed = n.f(onSelect)
                            var callback = n.I()
                            if (changed || callback == Z.k_2.a) {
                                callback = Cc.c_2(3, onSelect)
                                n.h0(callback)
                            }
                            ChipSelector.Selector(
                                null,
                                filters,
                                index,
                                false,
                                callback as (Any?) -> Unit,
                                h0.d_2.e(113851170, Ec.d_2(2), n),
                                n,
                                196608,
                                9
                            )
                            // Closes the group opened with n.W(1043099695) before the early
                            // return.
                            n.p(false)
                            return Unit
                        }
                    }
                    // When state is not a ContentState or has no filters, an empty group is opened
                    // and closed, so no selector appears.
                    n.W(1043905974)
                    n.p(false)
                } else {
                    n.Q()
                }
                return Unit
            }
            3 -> {
                val scope = p1 as I.c_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    val padding = androidx.compose.foundation.layout.d_2.c(l0.m.a, 1.0f)
                    val authButtonLogin = R.string.auth_button_login
                    // The title and the button label both come from auth_button_login, so they
                    // show the same text.
                    val title = gh.B_2.x(authButtonLogin, n)
                    val buttonLabel = gh.B_2.x(authButtonLogin, n)
                    val form = first as LoginFormState
                    val email = form.email
                    val state = form.state
                    // The email and password errors are taken from FormErrors and are null in
                    // every other state. isLoading is true only when state equals the LoginLoading
                    // object.
                    val isError = state is FormErrors
                    val errors = if (isError) state as FormErrors else null
                    val emailError = errors?.emailError
                    val errors2 = if (isError) state as FormErrors else null
                    val passwordError = errors2?.passwordError
                    val isLoading = state == LoginLoading
                    val onEvent = second as (Any?) -> Unit
                    // Both callbacks wrap onEvent and use the same rule: rebuild when n.f reports
                    // a change or n.I() returns Z.k_2.a, then store with n.h0. The email one uses
                    // Cc.c_2 with code 5 and the submit one uses Cc.b_2 with code 1.
                    val changed = n.f(onEvent)
                    var onEmailChange = n.I()
                    if (changed || onEmailChange == Z.k_2.a) {
                        onEmailChange = Cc.c_2(5, onEvent)
                        n.h0(onEmailChange)
                    }
                    val emailCallback = onEmailChange as (Any?) -> Unit
                    val changed2 = n.f(onEvent)
                    var onSubmit = n.I()
                    if (changed2 || onSubmit == Z.k_2.a) {
                        onSubmit = Cc.b_2(onEvent, 1, 0.toByte())
                        n.h0(onSubmit)
                    }
                    // AuthForm receives the email, the two nullable errors, the loading flag and
                    // both callbacks. Its last argument, 6, is a fixed flag value.
                    ScreenComponents.AuthForm(
                        padding,
                        title,
                        buttonLabel,
                        email,
                        emailError,
                        passwordError,
                        isLoading,
                        emailCallback,
                        onSubmit as (Any?, Any?) -> Unit,
                        n,
                        6
                    )
                } else {
                    n.Q()
                }
                return Unit
            }
            4 -> {
                val scope = p1 as G.A_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    val sizeLocal = AdaptiveTheme.sizeLocal
                    val horizontal = (n.j(sizeLocal) as DimensValues).spacingLarge
                    // The vertical padding is 0.7 of the medium spacing. For example, a
                    // spacingMedium of 16 gives 11.2 vertically, while the horizontal padding is
                    // spacingLarge.
                    val vertical = (n.j(sizeLocal) as DimensValues).spacingMedium * 0.7f
                    // The padding is applied to the modifier captured in first, so the caller's
                    // modifier is kept and padded.
                    val padded = androidx.compose.foundation.layout.a_2.l(first as l0.p_2, horizontal, vertical)
                    // Box wrapping the card content
                    val measurePolicy = G.r_2.d(l0.c_2.d, false)
                    val keyHash = n.P
                    val localMap = n.l()
                    val modifier = l0.a_2.c(n, padded)
                    val factory = K0.j_2.b
                    n.a0()
                    if (n.O) {
                        n.k(factory)
                    } else {
                        n.k0()
                    }
                    Z.b_2.i(n, K0.j_2.g, measurePolicy)
                    Z.b_2.i(n, K0.j_2.f, localMap)
                    val setKeyHash = K0.j_2.i
                    if (n.O || n.I() != keyHash) {
                        wh.b_2.g(keyHash, n, keyHash, setKeyHash)
                    }
                    Z.b_2.i(n, K0.j_2.d, modifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    (second as h0.c_2).invoke(boxScope, n, 6)
                    n.p(true)
                } else {
                    n.Q()
                }
                return Unit
            }
            5 -> {
                val scope = p1 as I.c_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    val width = androidx.compose.foundation.layout.d_2.c(l0.m.a, 1.0f)
                    // Unlike the login form, the title and the button label come from two
                    // different strings.
                    val title = gh.B_2.x(R.string.auth_button_signUp, n)
                    val buttonLabel = gh.B_2.x(R.string.auth_button_createAccount, n)
                    val form = first as SignUpFormState
                    val email = form.email
                    val state = form.state
                    // Errors come only from SignUpErrors, and loading is true only for the
                    // SignUpLoading object.
                    val isError = state is SignUpErrors
                    val errors = if (isError) state as SignUpErrors else null
                    val emailError = errors?.emailError
                    val errors2 = if (isError) state as SignUpErrors else null
                    val passwordError = errors2?.passwordError
                    val isLoading = state == SignUpLoading
                    val onEvent = second as (Any?) -> Unit
                    // Both callbacks follow the login pattern, but use code 7 for email changes
                    // and code 2 for submit, so onEvent can receive sign-up events that differ
                    // from login ones.
                    val changed = n.f(onEvent)
                    var onEmailChange = n.I()
                    if (changed || onEmailChange == Z.k_2.a) {
                        onEmailChange = Cc.c_2(7, onEvent)
                        n.h0(onEmailChange)
                    }
                    val emailCallback = onEmailChange as (Any?) -> Unit
                    val changed2 = n.f(onEvent)
                    var onSubmit = n.I()
                    if (changed2 || onSubmit == Z.k_2.a) {
                        onSubmit = Cc.b_2(onEvent, 2, 0.toByte())
                        n.h0(onSubmit)
                    }
                    ScreenComponents.AuthForm(
                        width,
                        title,
                        buttonLabel,
                        email,
                        emailError,
                        passwordError,
                        isLoading,
                        emailCallback,
                        onSubmit as (Any?, Any?) -> Unit,
                        n,
                        6
                    )
                } else {
                    n.Q()
                }
                return Unit
            }
            6 -> {
                val scope = p1 as I.c_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    val padding = androidx.compose.foundation.layout.d_2.c(l0.m.a, 1.0f)
                    val textStyle = (n.j(V.V2_2.a) as V.U2_2).l
                    val termsAndConditions = R.string.auth_info_termsAndConditions
                    // Two arrays of size two are used: one holds the format arguments for the full
                    // sentence and the other holds the link spans. Each link's text matches the
                    // matching format argument.
                    val spans = arrayOfNulls<SpanConfig>(2)
                    val formatArgs = arrayOfNulls<Any>(2)
                    val termsOfUse = R.string.settings_action_termsOfUse
                    formatArgs[0] = gh.B_2.x(termsOfUse, n)
                    val privacyPolicy = R.string.settings_action_privacyPolicy
                    formatArgs[1] = gh.B_2.x(privacyPolicy, n)
                    // The sentence is formatted with the terms-of-use and privacy-policy strings
                    // as its two arguments.
                    val text = gh.B_2.y(termsAndConditions, formatArgs, n)
                    val fontWeight = Z0.t_2.p
                    val decoration = g1.l_2.c
                    // Both links share the same highlighted span style
                    spans[0] = SpanConfig(
                        gh.B_2.x(termsOfUse, n),
                        "tos",
                        V0.C_2(0L, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L, decoration, null, 61435)
                    )
                    spans[1] = SpanConfig(
                        gh.B_2.x(privacyPolicy, n),
                        "pp",
                        V0.C_2(0L, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L, decoration, null, 61435)
                    )
                    // The two spans are passed through com.bumptech.glide.c_2.J before being given
                    // to LinkText as its links.
                    val links = com.bumptech.glide.c_2.J(spans)
                    val onTermsClick = first as () -> Unit
                    val changedTerms = n.f(onTermsClick)
                    val onPrivacyClick = second as () -> Unit
                    // The non-short-circuit or is used so that n.f runs on onPrivacyClick every
                    // time, even after the check on onTermsClick has already returned true.
                    val changedAny = changedTerms or n.f(onPrivacyClick)
                    var onLinkClick = n.I()
                    if (changedAny || onLinkClick == Z.k_2.a) {
                        // One click handler is built from both lambdas, using k_2 with code 9, and
                        // it is rebuilt whenever either lambda changes.
                        onLinkClick = k_2(9, onTermsClick, onPrivacyClick)
                        n.h0(onLinkClick)
                    }
                    // The argument 3 passed to LinkText sits next to the padding and text style.
                    // The handler is called with one argument.
                    MediaUtils.LinkText(
                        text,
                        links,
                        padding,
                        textStyle,
                        3,
                        onLinkClick as (Any?) -> Unit,
                        n,
                        384
                    )
                } else {
                    n.Q()
                }
                return Unit
            }
            7 -> {
                val scope = p1 as I.c_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    // The width fill is applied around a top padding of spacingMedium, with the
                    // other sides passed as 0.0f.
                    val padding = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.n(
                            l0.m.a,
                            0.0f,
                            (n.j(AdaptiveTheme.sizeLocal) as DimensValues).spacingMedium,
                            0.0f,
                            0.0f,
                            13
                        ),
                        1.0f
                    )
                    // Passes the DetailsState in first and the click lambda in second through
                    // unchanged.
                    HeaderSection.Header(first as DetailsState, second as () -> Unit, padding, n, 0)
                } else {
                    n.Q()
                }
                return Unit
            }
            8 -> {
                val scope = p1 as I.c_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    // Forwards the DetailsState and the one-argument event lambda, with no extra
                    // modifier or padding.
                    ActionsSection.Actions(first as DetailsState, second as (Any?) -> Unit, n, 0)
                } else {
                    n.Q()
                }
                return Unit
            }
            9 -> {
                // In this branch p1 is a Throwable, p2 is a plain value and p3 is a
                // CoroutineContext. They are passed to BufferedChannel.c in a different order,
                // together with the two captured values.
                val error = p1 as Throwable
                val context = p3 as CoroutineContext
                // This is the only branch whose result is not Unit; whatever BufferedChannel.c
                // returns is handed back to the caller.
                return BufferedChannel.c(first as (Any?) -> Unit, second, error, p2, context)
            }
            10 -> {
                val scope = p1 as G.A_2
                val n = p2 as Z.n_2
                val isChanged = p3 as Int
                if (n.N(isChanged and 1, (isChanged and 0x11) != 16)) {
                    val fill = androidx.compose.foundation.layout.d_2.c
                    // The captured values are used in reverse order here: second is the String and
                    // first is the z.j0_2 value.
                    CardContent.CardBody(fill, second as String, first as z.j0_2, n, 6, 0)
                } else {
                    n.Q()
                }
                return Unit
            }
            11 -> {
                val scope = p1 as N4.u_2
                val n = p2 as Z.n_2
                var isChanged = p3 as Int
                // This uses the same bit widening as kind 2, but takes n.f(scope) instead of an
                // ordinal, so a change in the scope object itself sets bit 4.
                if ((isChanged and 6) == 0) {
                    isChanged = isChanged or if (n.f(scope)) 4 else 2
                }
                if (n.N(isChanged and 1, (isChanged and 0x13) != 18)) {
                    // A fresh holder starting at null is created whenever the String in second
                    // changes. A new key therefore drops the painter left over from the previous
                    // key.
                    val changed = n.f(second as String)
                    var remembered = n.I()
                    if (changed || remembered == Z.k_2.a) {
                        remembered = androidx.compose.runtime.d_2.j(null)
                        n.h0(remembered)
                    }
                    // Keeps the last loaded painter so the crossfade has something to show
                    val lastPainter = remembered as Z.Z_2
                    // The painter is read through scope.b.x, and only a non-null result replaces
                    // the held one. A null result keeps the previous painter on screen.
                    val painter = ((scope.b.x as Z.H0_2).getValue() as N4.f_2).a()
                    if (painter != null) {
                        lastPainter.setValue(painter)
                    }
                    val fill = androidx.compose.foundation.layout.d_2.c
                    // The held painter is passed to the crossfade with the captured z.B_2 and the
                    // "ImageCrossfade" label. Before any painter has loaded, the held value is
                    // null, which the cast to x0.b_2 does not allow.
                    com.bumptech.glide.c_2.a(lastPainter.getValue() as x0.b_2, fill, first as z.B_2, "ImageCrossfade", n, 27696)
                } else {
                    n.Q()
                }
                return Unit
            }
            12 -> {
                val scope = p1 as y.t_2
                val n = p2 as Z.n_2
                // p3 is never read in this branch, so it has no skip check and always builds the
                // text. The style is a copy of the c text style with 3 passed in one field.
                val style = V0.L_2.a((n.j(V.V2_2.a) as V.U2_2).c, 0L, 0L, null, null, 0L, 3, 0L, null, 16744447)
                val width = androidx.compose.foundation.layout.d_2.c(l0.m.a, 1.0f)
                val insets = first as G.j0_2
                // The horizontal padding adds the medium spacing to each side's inset. For
                // example, a start inset of 8 with spacingMedium 16 gives 24 at the start.
                val start = PaddingValuesExt.startPadding(insets, n)
                val sizeLocal = AdaptiveTheme.sizeLocal
                val padding = androidx.compose.foundation.layout.a_2.n(
                    width,
                    start + (n.j(sizeLocal) as DimensValues).spacingMedium,
                    0.0f,
                    PaddingValuesExt.endPadding(insets, n) + (n.j(sizeLocal) as DimensValues).spacingMedium,
                    0.0f,
                    10
                )
                val baseSize = style.a.b
                val largeSize = c8.u0_2.D(16)
                val stepSize = c8.u0_2.D(1)
                // Auto sizing is set up from a 16 size, the style's own font size and a step of 1.
                val autoSize = P.i_2(largeSize, baseSize, stepSize)
                // Two lines at most, one line when the font is scaled up
                P.a0_2.c(
                    (second as MediaState).message,
                    padding,
                    style,
                    null,
                    2,
                    false,
                    if ((n.j(L0.u0_2.h) as h1.c_2).W() > 1.0f) 2 else 1,
                    0,
                    autoSize,
                    n,
                    24576,
                    424
                )
                return Unit
            }
            else -> {
                // This branch also ignores p3. It handles every kind not listed above.
                val scope = p1 as y.t_2
                val n = p2 as Z.n_2
                val channel = first as ChannelState?
                val text = gh.B_2.y(2131886868, arrayOf<Any?>(if (channel != null) channel.name else ""), n)
                val onClick = second as () -> Unit
                val changed = n.f(onClick)
                var callback = n.I()
                // The click wrapper uses fa.a_2 with code 5 and follows the same rule: rebuild
                // only when n.f reports a change or n.I() returns Z.k_2.a.
                if (changed || callback == Z.k_2.a) {
                    callback = fa.a_2(5, onClick)
                    n.h0(callback)
                }
                // The banner receives the formatted text, no second value and the remembered click
                // callback.
                UiHelpers.Banner(text, null, callback as () -> Unit, n, 0, 6)
                return Unit
            }
        }
    }
}
