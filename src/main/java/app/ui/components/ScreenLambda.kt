/*
 * Implements a two-argument function whose body is chosen by variant, so one class can stand in
 * for many different callbacks. The stored values first, second and third carry each case's
 * captured data, and invoke casts them and its own arguments o and o1 to the types that case
 * expects. Most variants treat o as composer and o1 as an Int and either forward to one UI
 * function or emit layout nodes inline. Variants 4 and 6 configure a Ktor URLBuilder and request,
 * and variant 2 routes a clicked category item to callbacks. Every cast is unchecked, so a variant
 * must be paired with values of exactly the types its case casts to, or invoke throws
 * ClassCastException.
 */
package app.ui.components

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.catalog.ItemHolder
import app.category.CategoryDto
import app.category.ChapterItem
import app.category.RemoteItemDetail
import app.content.ContentItem
import app.content.card.ContentItemCard
import app.content.row.ContentItemRow
import app.devices.AddDeviceState
import app.devices.input.DeviceFieldLambda
import app.filters.FiltersBar
import app.filters.model.FilterOptions
import app.geo.GeoCategoriesRepository
import app.geo.model.ContinentSlug
import app.network.RequestPayload
import app.playback.PlayerOverlay
import app.player.PlayerBarState
import app.player.actions.PlayerBarActionLambda
import app.player.artwork.ArtworkDefaults
import app.player.overlay.PlayerOverlayLambda
import app.player.ui.PlayerArtwork
import app.search.NavigateToPodcast
import app.search.SearchResults
import app.search.SectionsSearchQuery
import app.settings.SettingsToggle
import app.settings.SettingsToggleItem
import app.stations.StationsSection
import app.stations.model.StationItems
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import app.timer.TimerFieldLambda
import app.timer.TimerInputField
import app.ui.buttons.PlayerIconButton
import app.ui.common.LabeledSection
import app.ui.common.artworkBackground
import app.ui.common.playIcon
import app.ui.common.previousIcon
import app.ui.compose.updateCompositeKeyHash
import app.ui.icons.nextIcon
import app.ui.input.AppTextField
import app.ui.progress.LoadingIndicator
import app.ui.sections.SectionHeader
import app.util.urlCacheKey
import com.norrelor.android.core.ui.R
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.appendEncodedPathSegments
import io.ktor.http.appendPathSegments
import io.ktor.http.content.NullBody
import io.ktor.http.contentType
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import java.time.Clock
import kotlin.jvm.internal.Ref
import app.util.pauseIcon

/**
 * Lambda holder selected by variant; each case is one screen lambda body.
 */
public class ScreenLambda(
    public val first: Any?,
    public val second: Any?,
    public val third: Any?,
    public val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Takes the same values in a different order and ignores unused; the variant number must match
     * the types of first, second and third, because nothing checks the pairing until invoke casts
     * them.
     */
    public constructor(unused: Int, variant: Int, first: Any?, second: Any?, third: Any?) :
        this(first, second, third, variant)

    /**
     * Builds variant 1 and stores label as first, modifier as second and toggle as third, which is
     * the layout case 1 casts back before calling SettingsToggleItem.
     */
    public constructor(modifier: l0.m, toggle: SettingsToggle, label: String, unused: Int) :
        this(label, modifier, toggle, 1)

    /**
     * Builds variant 10 with label as first, modifier as second and content as third; case 10
     * hands them to LabeledSection as second, first, third, so swapping the stored order here
     * would make its casts fail.
     */
    public constructor(modifier: l0.p_2, label: String, content: h0.c_2, unused: Int) :
        this(label, modifier, content, 10)

    /**
     * The opt-in covers the direct writes to the Ktor request's body and bodyType in variant 4.
     */
    @OptIn(InternalAPI::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Every modifier chain below starts from this value.
        val modifierCompanion = l0.m.a
        // Cached callbacks are compared with this object by identity: when composer.I() returns
        // it, a new callback is built and stored with composer.h0, and otherwise the value
        // returned is reused as is.
        val empty = Z.k_2.a
        // Values 0 through 13 have their own cases; any other variant, including a negative one,
        // falls into the overlay case at the end.
        when (variant) {
            0 -> {
                val composer = o as Z.n_2
                // o1 is cast only so that a non-Int argument fails here; its value is not used in
                // this case.
                o1 as Int
                val changed = Z.b_2.k(7)
                SectionHeader(first as String, second as String, third as String, composer, changed)
            }

            1 -> {
                val composer = o as Z.n_2
                o1 as Int
                // The constant differs from case to case (7, 1, 49, 391) and must be left as each
                // case has it.
                val changed = Z.b_2.k(1)
                SettingsToggleItem(second as l0.m, third as SettingsToggle, first as String, composer, changed)
            }

            2 -> {
                // In this case o is the clicked item and o1 its holder; the holder is cast but not
                // used.
                val item = o as CategoryDto
                o1 as ItemHolder
                val onSectionClick = first as Function1<Any?, Any?>
                // A ChapterItem sends its tag to first as a SectionsSearchQuery and then to second
                // as the raw tag. A RemoteItemDetail sends its tag to first wrapped in
                // NavigateToPodcast and then to third. Any other CategoryDto subtype does nothing
                // at all. For example, a ChapterItem with tag "jazz" calls
                // first(SectionsSearchQuery("jazz")) and then second("jazz").
                if (item is ChapterItem) {
                    val tag = item.tag
                    onSectionClick(SectionsSearchQuery(tag))
                    (second as Function1<Any?, Any?>)(tag)
                } else if (item is RemoteItemDetail) {
                    val tag = item.tag
                    onSectionClick(NavigateToPodcast(tag))
                    (third as Function1<Any?, Any?>)(tag)
                }
            }

            3 -> {
                val composer = o as Z.n_2
                o1 as Int
                val changed = Z.b_2.k(7)
                com.bumptech.glide.c_2.h(
                    first as SearchResults,
                    second as G.j0_2,
                    third as Function2<Any?, Any?, Any?>,
                    composer,
                    changed
                )
            }

            4 -> {
                // o and o1 are both cast to URLBuilder, but only o is changed.
                val builder = o as URLBuilder
                o1 as URLBuilder
                // The path in first is appended as already-encoded text, so any percent-escapes in
                // it are kept rather than encoded again.
                builder.appendEncodedPathSegments(first as String)
                val request = second as HttpRequestBuilder
                // The JSON content type is set before the body, so a null payload is still sent
                // with that header.
                request.contentType(ContentType.Application.Json)
                val body = third as RequestPayload?
                if (body == null) {
                    // A null payload becomes NullBody instead of a null body. Both branches record
                    // RequestPayload as bodyType, so the declared type is the same whether or not
                    // a payload is present.
                    request.body = NullBody
                    request.bodyType = typeInfo<RequestPayload>()
                } else {
                    request.body = body
                    request.bodyType = typeInfo<RequestPayload>()
                }
            }

            5 -> {
                val composer = o as Z.n_2
                o1 as Int
                val changed = Z.b_2.k(49)
                StationsSection(
                    first as StationItems,
                    second as Function0<Any?>,
                    third as Function1<Any?, Any?>,
                    composer,
                    changed
                )
            }

            6 -> {
                val builder = o as URLBuilder
                o1 as URLBuilder
                // The when has no else branch, so adding a constant to ContinentSlug will not
                // compile until it is given a path segment here. For example, EUROPE appends
                // "europe" and the page-size parameter below then yields a query of pageSize=100.
                val url = when (first as ContinentSlug) {
                    ContinentSlug.AFRICA -> "africa"
                    ContinentSlug.ASIA -> "asia"
                    ContinentSlug.EUROPE -> "europe"
                    ContinentSlug.NORTH_AMERICA -> "north_america"
                    ContinentSlug.SOUTH_AMERICA -> "south_america"
                    ContinentSlug.OCEANIA -> "oceania"
                }
                // Unlike case 4, this segment goes through the encoding form of the append, so no
                // pre-escaping is expected.
                builder.appendPathSegments(url)
                builder.parameters.append("pageSize", 100.toString())
                // The key is derived after both the path segment and the pageSize parameter are
                // added, so it covers both; computing it earlier would give a key that misses
                // them.
                val cacheKey = urlCacheKey(builder)
                val tracker = (third as GeoCategoriesRepository).tracker
                val now = Clock.systemUTC().instant()
                // The tracker records the key together with a value built from the current UTC
                // instant. It runs on every invoke of this case, so repeated builds of the same
                // URL are recorded more than once.
                tracker.record(lh.e_2(now).a(), cacheKey)
                (second as Ref.ObjectRef<String?>).element = cacheKey
            }

            7 -> {
                val composer = o as Z.n_2
                o1 as Int
                val changed = Z.b_2.k(49)
                FiltersBar(first as FilterOptions, second as Z.Z_2, third as Function0<Any?>, composer, changed)
            }

            8 -> {
                val composer = o as Z.n_2
                val intValue = o1 as Int
                // The body runs only when this composer call, given the low bit of o1 and whether
                // its two low bits differ from 2, returns true; otherwise composer.Q() is called
                // instead.
                if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                    // Box node
                    val boxModifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                    val boxPolicy = G.r_2.d(l0.c_2.c, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.l()
                    val boxMaterialized = l0.a_2.c(composer, boxModifier)
                    val factory = K0.j_2.b
                    // Each node follows the same steps: composer.a0(), then k(factory) when
                    // composer.O is true or k0() otherwise, then the policy, locals, key hash and
                    // modifier are set in that order. The matching composer.p(true) closes the
                    // node, so every a0 must be paired with one.
                    composer.a0()
                    if (composer.O) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, K0.j_2.g, boxPolicy)
                    Z.b_2.i(composer, K0.j_2.f, boxLocals)
                    val setKeyHash = K0.j_2.i
                    // The key hash is written only when composer.O is true or the value read back
                    // differs from boxKeyHash, which avoids rewriting an unchanged value.
                    if (composer.O || composer.I() != boxKeyHash) {
                        updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Z.b_2.i(composer, K0.j_2.d, boxMaterialized)
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                        first as q0.o_2
                    )
                    // third is the mutable text state that the field both reads and writes through
                    // DeviceFieldLambda, while second only supplies the hint and loading flag.
                    val textState = third as Z.Z_2
                    val value = textState.value as String
                    val state = second as AddDeviceState
                    val hint = state.hint
                    // The change callback is built once with the text state and then reused from
                    // the composer. It captures only textState, so replacing that state object
                    // later would leave the cached callback writing to the old one.
                    var onValueChange = composer.I()
                    if (onValueChange === empty) {
                        onValueChange = DeviceFieldLambda(textState, 5)
                        composer.h0(onValueChange)
                    }
                    AppTextField(
                        value,
                        onValueChange as Function1<Any?, Any?>,
                        fieldModifier,
                        null,
                        hint,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        48,
                        1000
                    )
                    // Both branches open a group with composer.W and close it with
                    // composer.p(false); the empty branch uses a different key so the group
                    // structure stays balanced whether or not the indicator is shown.
                    if (state.isLoading) {
                        composer.W(290456850)
                        val dimensLocal = AdaptiveTheme.LocalDimens
                        // The indicator's top offset is 0.6 of its size, and it takes spacing as
                        // its next inset. For example, a loaderSize of 40 gives an offset of 24
                        // alongside a square of size 40.
                        LoadingIndicator(
                            androidx.compose.foundation.layout.d_2.j(
                                androidx.compose.foundation.layout.a_2.n(
                                    modifierCompanion,
                                    0.0f,
                                    (composer.j(dimensLocal) as DimensValues).loaderSize * 0.6f,
                                    (composer.j(dimensLocal) as DimensValues).spacing,
                                    0.0f,
                                    9
                                ),
                                (composer.j(dimensLocal) as DimensValues).loaderSize
                            ),
                            0L,
                            composer,
                            0,
                            2
                        )
                        composer.p(false)
                    } else {
                        composer.W(290873924)
                        composer.p(false)
                    }
                    // This closes the box node opened above.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }

            9 -> {
                val composer = o as Z.n_2
                o1 as Int
                val changed = Z.b_2.k(1)
                // Case 9 takes the item, its click callback and the modifier, and case 11 below
                // takes the same item with a second callback instead of a modifier.
                ContentItemCard(first as ContentItem, second as Function0<Any?>, third as l0.p_2, composer, changed)
            }

            10 -> {
                val composer = o as Z.n_2
                o1 as Int
                val changed = Z.b_2.k(391)
                // The stored order is reversed here: second is the modifier and first the label,
                // matching the constructor that builds variant 10.
                LabeledSection(second as l0.p_2, first as String, third as h0.c_2, composer, changed)
            }

            11 -> {
                val composer = o as Z.n_2
                o1 as Int
                val changed = Z.b_2.k(49)
                ContentItemRow(
                    first as ContentItem,
                    second as Function0<Any?>,
                    third as Function1<Any?, Any?>,
                    composer,
                    changed
                )
            }

            12 -> {
                val composer = o as Z.n_2
                val intValue = o1 as Int
                if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                    // Box node
                    val boxModifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                    // The box wraps a row that holds the hours field, a ":" separator and the
                    // minutes field.
                    val boxPolicy = G.r_2.d(l0.c_2.e, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.l()
                    val boxMaterialized = l0.a_2.c(composer, boxModifier)
                    val factory = K0.j_2.b
                    composer.a0()
                    if (composer.O) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    // The four setter references are kept in locals so the inner row node can
                    // reuse them in the same order.
                    val setMeasurePolicy = K0.j_2.g
                    Z.b_2.i(composer, setMeasurePolicy, boxPolicy)
                    val setLocals = K0.j_2.f
                    Z.b_2.i(composer, setLocals, boxLocals)
                    val setKeyHash = K0.j_2.i
                    if (composer.O || composer.I() != boxKeyHash) {
                        updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = K0.j_2.d
                    Z.b_2.i(composer, setModifier, boxMaterialized)
                    // Row node
                    val rowModifier = androidx.compose.foundation.layout.d_2.n(modifierCompanion, 0.0f, 280f, 1)
                    val rowPolicy = G.o0_2.a(G.k_2.e, l0.c_2.s, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.l()
                    val rowMaterialized = l0.a_2.c(composer, rowModifier)
                    composer.a0()
                    if (composer.O) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, setMeasurePolicy, rowPolicy)
                    Z.b_2.i(composer, setLocals, rowLocals)
                    if (composer.O || composer.I() != rowKeyHash) {
                        updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Z.b_2.i(composer, setModifier, rowMaterialized)
                    val hoursModifier = G.r0_2.a(modifierCompanion, 1.0f)
                    val hoursLabel = gh.B_2.x(R.string.timer_input_hours, composer)
                    // third is one error flag shared by both fields; each field shows the same
                    // value, and both change callbacks capture it, so either field's input can
                    // change the error shown on both.
                    val errorState = third as Z.Z_2
                    val hoursError = errorState.value as Boolean
                    var onHoursChange = composer.I()
                    val hoursState = first as Z.Z_2
                    if (onHoursChange === empty) {
                        // Index 0 marks the hours callback and index 1 the minutes callback; each
                        // is built once, together with its own state, and reused from the composer
                        // after that.
                        onHoursChange = TimerFieldLambda(hoursState, errorState, 0)
                        composer.h0(onHoursChange)
                    }
                    TimerInputField(
                        hoursModifier,
                        hoursState,
                        hoursLabel,
                        hoursError,
                        onHoursChange as Function1<Any?, Any?>,
                        composer,
                        24624
                    )
                    val dimensLocal = AdaptiveTheme.LocalDimens
                    val separatorModifier = androidx.compose.foundation.layout.d_2.m(
                        modifierCompanion,
                        (composer.j(dimensLocal) as DimensValues).separatorWidth
                    )
                    // The separator takes its font size from timerFontSize in the dimens, and its
                    // other style value comes from the theme local read here.
                    val separatorStyle = V0.L_2(
                        (composer.j(V.L_2.a) as V.J_2).f,
                        (composer.j(dimensLocal) as DimensValues).timerFontSize,
                        null,
                        null,
                        0L,
                        0,
                        0L,
                        16777212
                    )
                    V.N2_2.b(
                        ":",
                        separatorModifier,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        g1.k_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        separatorStyle,
                        composer,
                        6,
                        0,
                        65020
                    )
                    val minutesModifier = G.r0_2.a(modifierCompanion, 1.0f)
                    val minutesLabel = gh.B_2.x(R.string.timer_input_minutes, composer)
                    // The flag is read again here instead of reusing hoursError; within one pass
                    // both reads return the same state value.
                    val minutesError = errorState.value as Boolean
                    var onMinutesChange = composer.I()
                    val minutesState = second as Z.Z_2
                    if (onMinutesChange === empty) {
                        onMinutesChange = TimerFieldLambda(minutesState, errorState, 1)
                        composer.h0(onMinutesChange)
                    }
                    TimerInputField(
                        minutesModifier,
                        minutesState,
                        minutesLabel,
                        minutesError,
                        onMinutesChange as Function1<Any?, Any?>,
                        composer,
                        24624
                    )
                    // The first call closes the row and the second closes the box, matching the
                    // two a0 calls in reverse order.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }

            13 -> {
                val composer = o as Z.n_2
                val intValue = o1 as Int
                if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                    // When the value read here is above 1.0 the bar switches to a taller layout:
                    // the subtitle gets two lines and the row aligns its children with
                    // topAlignment. For example, 1.3 gives two lines and top alignment, while 1.0
                    // gives one line and the other alignment.
                    val largeFont = (composer.j(L0.u0_2.h) as h1.c_2).W() > 1.0f
                    val subtitleLines = if (largeFont) 2 else 1
                    val dimensLocal = AdaptiveTheme.LocalDimens
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(
                        modifierCompanion,
                        (composer.j(dimensLocal) as DimensValues).spacing
                    )
                    val topAlignment = l0.c_2.r
                    val rowAlignment = if (largeFont) topAlignment else l0.c_2.s
                    val arrangement = G.k_2.a
                    // Row node
                    val rowPolicy = G.o0_2.a(
                        G.k_2.g((composer.j(dimensLocal) as DimensValues).spacing),
                        rowAlignment,
                        composer,
                        0
                    )
                    val rowKeyHash = composer.P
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
                    val setKeyHash = K0.j_2.i
                    if (composer.O || composer.I() != rowKeyHash) {
                        updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = K0.j_2.d
                    Z.b_2.i(composer, setModifier, rowMaterialized)
                    // Artwork box node
                    val artworkModifier = artworkBackground(
                        androidx.compose.foundation.layout.d_2.j(
                            modifierCompanion,
                            (composer.j(dimensLocal) as DimensValues).artworkSize
                        ),
                        ArtworkDefaults.background,
                        (composer.j(V.I1_2.a) as V.H1_2).c
                    )
                    val boxPolicy = G.r_2.d(l0.c_2.a, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.l()
                    val boxMaterialized = l0.a_2.c(composer, artworkModifier)
                    composer.a0()
                    if (composer.O) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, setMeasurePolicy, boxPolicy)
                    Z.b_2.i(composer, setLocals, boxLocals)
                    if (composer.O || composer.I() != boxKeyHash) {
                        updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Z.b_2.i(composer, setModifier, boxMaterialized)
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val state = first as PlayerBarState
                    PlayerArtwork(fill, state.artwork, null, composer, 6)
                    // The badge slot is considered only when both flags are true. A null lambda in
                    // second still opens and closes its inner group, so the nested W/p pairs stay
                    // balanced. Each path ends with as many p(false) calls as W calls it made.
                    if (state.isBadgeVisible && state.hasBadge) {
                        composer.W(-829137601)
                        val badge = second as Function2<Any?, Any?, Any?>?
                        if (badge == null) {
                            composer.W(66538146)
                        } else {
                            composer.W(-829137601)
                            badge.invoke(composer, 0)
                        }
                        composer.p(false)
                        composer.p(false)
                    } else {
                        composer.W(66563691)
                        composer.p(false)
                    }
                    // This closes the artwork box before the title column starts.
                    composer.p(true)
                    if (!(1.0f > 0.0)) {
                        H.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Column node for title and subtitle
                    val element = LayoutWeightElement(1.0f, true)
                    val columnPolicy = G.x_2.a(G.k_2.c, l0.c_2.u, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.l()
                    val columnMaterialized = l0.a_2.c(composer, element)
                    composer.a0()
                    if (composer.O) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, setMeasurePolicy, columnPolicy)
                    Z.b_2.i(composer, setLocals, columnLocals)
                    if (composer.O || composer.I() != columnKeyHash) {
                        updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Z.b_2.i(composer, setModifier, columnMaterialized)
                    val titleWidth = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                    // The same value is applied to both the title and the subtitle modifier.
                    val marqueeSpacing = 45f
                    val titleModifier = androidx.compose.foundation.a_2.c(titleWidth, marqueeSpacing)
                    val typographyLocal = V.V2_2.a
                    val titleStyle = (composer.j(typographyLocal) as V.U2_2).e
                    V.N2_2.b(
                        state.title,
                        titleModifier,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        titleStyle,
                        composer,
                        48,
                        3120,
                        55292
                    )
                    // The subtitle is emitted only when it is non-empty; the else branch keeps a
                    // balanced empty group, so an empty subtitle takes no space in the column.
                    if (state.subtitle.length > 0) {
                        composer.W(1321141232)
                        val subtitleModifier = androidx.compose.foundation.a_2.c(
                            androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                            marqueeSpacing
                        )
                        val subtitleStyle = (composer.j(typographyLocal) as V.U2_2).l
                        // subtitleLines sits where the title call passes 1, so the larger font
                        // allows the subtitle a second line while the title keeps one.
                        V.N2_2.b(
                            state.subtitle,
                            subtitleModifier,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            2,
                            false,
                            subtitleLines,
                            0,
                            subtitleStyle,
                            composer,
                            48,
                            48,
                            55292
                        )
                        composer.p(false)
                    } else {
                        composer.W(1321661691)
                        composer.p(false)
                    }
                    // This closes the title column so the buttons row becomes the next child of
                    // the outer row.
                    composer.p(true)
                    // Row node for the control buttons
                    val buttonsPolicy = G.o0_2.a(
                        G.k_2.g((composer.j(dimensLocal) as DimensValues).spacing / 2),
                        topAlignment,
                        composer,
                        0
                    )
                    val buttonsKeyHash = composer.P
                    val buttonsLocals = composer.l()
                    // The buttons row uses the bare modifier with no weight, so it is measured at
                    // its natural width and the weighted column absorbs the rest.
                    val buttonsMaterialized = l0.a_2.c(composer, modifierCompanion)
                    composer.a0()
                    if (composer.O) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Z.b_2.i(composer, setMeasurePolicy, buttonsPolicy)
                    Z.b_2.i(composer, setLocals, buttonsLocals)
                    if (composer.O || composer.I() != buttonsKeyHash) {
                        updateCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash)
                    }
                    Z.b_2.i(composer, setModifier, buttonsMaterialized)
                    val previousModifier = androidx.compose.foundation.layout.d_2.j(
                        modifierCompanion,
                        (composer.j(dimensLocal) as DimensValues).buttonSize
                    )
                    val previous = previousIcon()
                    val onAction = third as Function1<Any?, Any?>
                    // Each button's callback is rebuilt when composer.f reports that onAction
                    // changed, or when nothing is stored yet. Without the change check, a new
                    // onAction would leave the old one wired to the buttons. The codes 10, 11 and
                    // 12 tell the three wrappers apart.
                    val previousChanged = composer.f(onAction)
                    var onPrevious = composer.I()
                    if (previousChanged || onPrevious === empty) {
                        onPrevious = PlayerBarActionLambda(10, onAction)
                        composer.h0(onPrevious)
                    }
                    // state.isPreviousDisabled is passed where the play button passes false; the
                    // next button does the same with isNextDisabled.
                    PlayerIconButton(
                        previous,
                        previousModifier,
                        false,
                        state.isPreviousDisabled,
                        0L,
                        null,
                        onPrevious as Function0<Any?>,
                        composer,
                        0,
                        52
                    )
                    val playModifier = androidx.compose.foundation.layout.d_2.j(
                        modifierCompanion,
                        (composer.j(dimensLocal) as DimensValues).buttonSize
                    )
                    // The icon follows isPlaying, and isBuffering is passed where the other two
                    // buttons pass false.
                    val playPause = if (state.isPlaying) pauseIcon() else playIcon()
                    val playChanged = composer.f(onAction)
                    var onPlayPause = composer.I()
                    if (playChanged || onPlayPause === empty) {
                        onPlayPause = PlayerBarActionLambda(11, onAction)
                        composer.h0(onPlayPause)
                    }
                    PlayerIconButton(
                        playPause,
                        playModifier,
                        state.isBuffering,
                        false,
                        0L,
                        null,
                        onPlayPause as Function0<Any?>,
                        composer,
                        0,
                        56
                    )
                    val nextModifier = androidx.compose.foundation.layout.d_2.j(
                        modifierCompanion,
                        (composer.j(dimensLocal) as DimensValues).buttonSize
                    )
                    val next = nextIcon()
                    val nextChanged = composer.f(onAction)
                    var onNext = composer.I()
                    if (nextChanged || onNext === empty) {
                        onNext = PlayerBarActionLambda(12, onAction)
                        composer.h0(onNext)
                    }
                    PlayerIconButton(
                        next,
                        nextModifier,
                        false,
                        state.isNextDisabled,
                        0L,
                        null,
                        onNext as Function0<Any?>,
                        composer,
                        0,
                        52
                    )
                    // These close the buttons row and then the outer row.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }

            else -> {
                val composer = o as Z.n_2
                val intValue = o1 as Int
                if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                    // The overlay is shown only when it is non-null, not dismissed and the boolean
                    // state in second is true. The checks short-circuit, so second is not read
                    // when the overlay is null.
                    val overlay = first as PlayerOverlay?
                    val visible = overlay != null && !overlay.isDismissed &&
                        ((second as Z.Z_2).value as Boolean)
                    val enter = y.C_2.c(null, 3)
                    val exit = y.C_2.d(null, 3)
                    val onDismiss = third as Function0<Any?>
                    // The content lambda captures the overlay even when it is null and shows
                    // nothing; onDismiss is passed to it unchanged.
                    androidx.compose.animation.b_2.c(
                        visible,
                        null,
                        enter,
                        exit,
                        null,
                        h0.d_2.e(-255580743, PlayerOverlayLambda(13, overlay, onDismiss), composer),
                        composer,
                        200064,
                        18
                    )
                } else {
                    composer.Q()
                }
            }
        }
        // Every variant returns Unit, so results reach the caller only through the callbacks or
        // the ObjectRef written above.
        return Unit
    }
}
