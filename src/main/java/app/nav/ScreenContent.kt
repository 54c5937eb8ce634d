/*
 * Connects three navigation destinations to their view models. Each destination gets its view
 * model from Koin and collects the view model's uiState flow as Compose state. It also wraps the
 * NavHostController in remembered callback objects before handing everything to a screen
 * composable. These callbacks are keyed on the controller, so they survive recomposition but are
 * rebuilt if a different controller arrives. The offline destination also routes one-off view
 * model events through a handler that can post snackbar messages into its own scaffold.
 */
package app.nav

import app.home.HomeViewModel
import app.home.ui.HomeScreen
import app.navigation.ItemNavigationAction
import app.offline.OfflineViewModel
import app.offline.events.OfflineEventHandler
import app.offline.ui.OfflineScreen
import app.routes.ScreenNavigationAction
import app.search.NavigationCallback
import app.search.SearchViewModel
import app.ui.scaffold.AppScaffold
import app.ui.snackbar.SnackbarChannel
import app.ui.util.ObserveAsEvents
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.androidx.compose.koinViewModel

/** Search destination: connects the search view model to the search screen. */
@Composable
internal fun SearchScreenContent(
    innerPadding: PaddingValues,
    navController: NavHostController,
) {
    val viewModel: SearchViewModel = koinViewModel()
    // collectAsState recomposes this destination whenever uiState emits, and the delegated
    // property always reads the latest value.
    val state by viewModel.uiState.collectAsState()
    // The two NavigationCallback instances differ only in the integer they carry, and each is
    // remembered per controller.
    val onItemSelected = remember(navController) { NavigationCallback(navController, 2) }
    val onSectionSelected = remember(navController) { NavigationCallback(navController, 3) }

    com.bumptech.glide.c_2.i(
        state,
        innerPadding,
        viewModel::onEvent,
        viewModel::onQueryChanged,
        onItemSelected,
        onSectionSelected,
    )
}

/** Home destination: connects the home view model and its paged lists to the home screen. */
@Composable
internal fun HomeScreenContent(
    innerPadding: PaddingValues,
    navController: NavHostController,
) {
    val viewModel: HomeViewModel = koinViewModel()
    val state by viewModel.uiState.collectAsState()
    // Both pager flows are collected here, so the screen receives ready LazyPagingItems rather
    // than flows.
    val pagingItems = viewModel.pagingItems.collectAsLazyPagingItems()
    val secondaryPagingItems = viewModel.secondaryPagingItems.collectAsLazyPagingItems()
    // The two ScreenNavigationAction instances differ only by their integers, 0 and 1, and all
    // four actions are rebuilt only when the controller changes.
    val onOpenScreen = remember(navController) { ScreenNavigationAction(navController, 0) }
    val onNavigate = remember(navController) { NavigationCallback(navController, 9) }
    val onOpenItem = remember(navController) { ItemNavigationAction(navController, 1) }
    val onOpenSecondaryScreen = remember(navController) { ScreenNavigationAction(navController, 1) }

    // The event, ad, country and retry handlers are passed as bound view model references.
    // screenEvents is passed as it is, for the screen to observe.
    HomeScreen(
        state,
        pagingItems,
        secondaryPagingItems,
        viewModel::handleEvent,
        viewModel.screenEvents,
        viewModel::bannerAdProvider,
        viewModel::countriesEventHandler,
        innerPadding,
        onOpenScreen,
        onNavigate,
        onOpenItem,
        onOpenSecondaryScreen,
        viewModel::retrySessionInitialization,
    )
}

/** Offline destination: forwards view model events and shows the offline screen in the app scaffold. */
@Composable
internal fun OfflineScreenContent(
    innerPadding: PaddingValues,
    navController: NavHostController,
) {
    val viewModel: OfflineViewModel = koinViewModel()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered with no keys, so one channel lasts for this destination's composition and is
    // shared by the event handler and the scaffold.
    val snackbarChannel = remember { SnackbarChannel() }
    // Keyed on the controller, scope, context and channel. If any of these changes, a new handler
    // is built and ObserveAsEvents receives the new one.
    val onEvent = remember(navController, scope, context, snackbarChannel) {
        OfflineEventHandler(navController, scope, context, snackbarChannel, 1)
    }

    ObserveAsEvents(viewModel.events, onEvent)
    // receiveAsFlow lets the scaffold consume the channel's messages, and each message is
    // delivered to only one collector.
    AppScaffold(messages = snackbarChannel.channel.receiveAsFlow()) { _ ->
        OfflineScreen(viewModel, navController, innerPadding, state)
    }
}
