/*
 * Provides two composable bodies chosen by kind. Kind 0 builds the settings destination: it
 * resolves a SettingsViewModel from the current ViewModelStoreOwner, reads its uiState, and hands
 * state, callbacks and navigation actions to settingsScreen. Kind 1 renders one page of a library
 * pager for the Stations or Podcasts tab. Fields are held as loose types so both kinds fit one
 * class, and each branch casts them back, so fields built by the other constructor would throw
 * ClassCastException. In both branches, callbacks are rebuilt only when the inputs they capture
 * report a change; otherwise the object from composer.I is reused.
 */
package app.settings3

import G.j0_2
import Z.Z_2
import Z.n_2
import actionlambdas.CombinedCallback
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import callbacks.NavCallback
import com.norrelor.android.core.settings.settings.SettingsEvent
import librarytabs.LibraryContent
import librarytabs.LibraryTab
import pagerlambdas.ForwardingCallback
import screenlambdas.ViewModelContextAction
import settingsmodel.SettingsViewModel
import settingsstate.SettingsUiState
import tabpage.LibraryTabPage

class SettingsNavLambda private constructor(
    // Selects which content this instance renders: 0 = settings destination, 1 = library pager page.
    val kind: Int,
    val contentPadding: j0_2,
    val source: Any,
    val primaryAction: Function<*>,
    val secondaryAction: Function<*>,
    val selectAction: Function<*>,
    val stationsAction: () -> Unit,
    val podcastsAction: Function<*>,
    val refreshing: Any,
) : Function4<Any?, Any?, Any?, Any?, Any> {

    /**
     * Eight arguments all typed NavCallback select kind 0. They are cast back to NavCallback when
     * passed to settingsScreen.
     */
    constructor(
        contentPadding: j0_2,
        source: NavCallback,
        primaryAction: NavCallback,
        secondaryAction: NavCallback,
        selectAction: NavCallback,
        stationsAction: NavCallback,
        podcastsAction: NavCallback,
        refreshing: NavCallback,
    ) : this(0, contentPadding, source, primaryAction, secondaryAction, selectAction, stationsAction, podcastsAction, refreshing)

    /**
     * A leading LibraryContent selects kind 1. The refreshing argument must hold a Boolean value,
     * since the pager branch casts refreshing.value to Boolean.
     */
    constructor(
        source: LibraryContent,
        contentPadding: j0_2,
        primaryAction: (Any?, Any?) -> Unit,
        secondaryAction: (Any?) -> Unit,
        selectAction: (Any?) -> Unit,
        stationsAction: () -> Unit,
        podcastsAction: (Any?) -> Unit,
        refreshing: Z_2<*>,
    ) : this(1, contentPadding, source, primaryAction, secondaryAction, selectAction, stationsAction, podcastsAction, refreshing)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any {
        when (kind) {
            0 -> {
                first as y.i_2
                second as K3.k_2
                val composer = third as n_2
                fourth as Int
                // Each composer.X here is closed by one of the two composer.p(false) calls below
                // the view model lookup, in reverse order.
                composer.X(667488325)
                val storeOwner = l2.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = qi.g_2.B(storeOwner, composer)
                val scope = ai.b_2.b(composer)
                composer.X(-1614864554)
                // The SettingsViewModel is resolved for the owner's viewModelStore using the
                // extras and scope gathered above, and the result is cast to SettingsViewModel.
                val resolved = c5.a_2.J(SettingsViewModel::class, storeOwner.viewModelStore, extras, scope, null)
                composer.p(false)
                composer.p(false)
                val viewModel = resolved as SettingsViewModel
                val uiState = androidx.compose.runtime.d_2.b(viewModel.uiState, composer)
                val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                val state = uiState.value as SettingsUiState
                // The onResumeCallback and onEvent references are bound to the current viewModel.
                // Each is replaced only when composer.h(viewModel) is true or composer.I returned
                // the Z.k_2.a marker.
                val onResumeChanged = composer.h(viewModel)
                var onResume = composer.I()
                val empty = Z.k_2.a
                if (onResumeChanged || onResume === empty) {
                    val reference = viewModel::onResumeCallback
                    composer.h0(reference)
                    onResume = reference
                }
                val onEventChanged = composer.h(viewModel)
                var onEvent = composer.I()
                if (onEventChanged || onEvent === empty) {
                    val reference = viewModel::onEvent
                    composer.h0(reference)
                    onEvent = reference
                }
                // The context action depends on both viewModel and context. Using `or` instead of
                // `||` makes both composer.h calls run on every pass.
                val contextChanged = composer.h(viewModel) or composer.h(context)
                var contextAction = composer.I()
                if (contextChanged || contextAction === empty) {
                    contextAction = ViewModelContextAction(11, viewModel, context)
                    composer.h0(contextAction)
                }
                // source and the six actions are cast back to NavCallback here, which holds only
                // for instances built by the first constructor.
                SettingsComposables.settingsScreen(
                    state,
                    onResume as () -> Unit,
                    onEvent as (SettingsEvent) -> Unit,
                    viewModel.effects,
                    contentPadding,
                    source as NavCallback,
                    primaryAction as NavCallback,
                    secondaryAction as NavCallback,
                    contextAction as () -> Unit,
                    selectAction as NavCallback,
                    stationsAction as NavCallback,
                    podcastsAction as NavCallback,
                    refreshing as NavCallback,
                    composer,
                    0,
                    0,
                )
                return Unit
            }
            else -> {
                first as L.y_2
                val page = second as Int
                val composer = third as n_2
                fourth as Int
                // page indexes LibraryTab.entries directly, so ordinal equals page, and a page at
                // or past the entry count throws IndexOutOfBoundsException. Ordinal 0 takes the
                // Stations branch and ordinal 1 the Podcasts branch.
                val ordinal = LibraryTab.entries[page].ordinal
                val empty = Z.k_2.a
                val isRefreshing = refreshing as Z_2<*>
                val content = source as LibraryContent
                val padding = contentPadding
                val onItemClick = primaryAction as (Any?, Any?) -> Unit
                val onItemLongClick = secondaryAction as (Any?) -> Unit
                val onSelect = selectAction as (Any?) -> Unit
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Any ordinal other than 0 or 1 ends by throwing the value returned from
                        // this call.
                        throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, -1774264651, false)
                    }
                    composer.W(832993924)
                    val tab = LibraryTab.Podcasts
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val podcasts = content.podcasts
                    val refreshingValue = isRefreshing.value as Boolean
                    // The podcast selection callback captures both onSelect and podcastsAction, so
                    // a change reported for either one yields a new ForwardingCallback.
                    val onSelectChanged = composer.f(onSelect)
                    val onPodcastsAction = podcastsAction as (Any?) -> Unit
                    val changed = onSelectChanged or composer.f(onPodcastsAction)
                    var onPodcastSelected = composer.I()
                    if (changed || onPodcastSelected === empty) {
                        onPodcastSelected = ForwardingCallback(onSelect, onPodcastsAction, 0)
                        composer.h0(onPodcastSelected)
                    }
                    // Both tab branches call LibraryTabPage.content with the same click handlers,
                    // padding and refreshing flag. Only the tab, the item list and the selection
                    // callback differ.
                    LibraryTabPage.content(
                        fill,
                        tab,
                        podcasts as List<*>,
                        padding,
                        refreshingValue,
                        onItemClick,
                        onItemLongClick,
                        onPodcastSelected as (Any?) -> Unit,
                        composer,
                        54,
                    )
                    composer.p(false)
                } else {
                    composer.W(832430065)
                    val tab = LibraryTab.Stations
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val stations = content.stations
                    val refreshingValue = isRefreshing.value as Boolean
                    val onSelectChanged = composer.f(onSelect)
                    val onStationsAction = stationsAction
                    val changed = onSelectChanged or composer.f(onStationsAction)
                    var onStationSelected = composer.I()
                    if (changed || onStationSelected === empty) {
                        // Stations uses a CombinedCallback over onSelect and stationsAction, where
                        // podcasts uses a ForwardingCallback. Like the podcast callback, it is
                        // replaced only on a reported change or the empty marker.
                        onStationSelected = CombinedCallback(21, onSelect, onStationsAction)
                        composer.h0(onStationSelected)
                    }
                    LibraryTabPage.content(
                        fill,
                        tab,
                        stations,
                        padding,
                        refreshingValue,
                        onItemClick,
                        onItemLongClick,
                        onStationSelected as (Any?) -> Unit,
                        composer,
                        54,
                    )
                    composer.p(false)
                }
                return Unit
            }
        }
    }
}
