/*
 * Builds the composable content lambdas for three destinations: a podcast detail screen, a welcome
 * screen and an account screen. Each factory captures its navigation controller and flags and
 * returns a lambda. The podcast and account lambdas resolve their view model through Koin at
 * composition, collect its flows as Compose state, and pass the values and callbacks to a screen
 * composable. The podcast lambda also reports a loaded podcast to a screen tracker and shows a
 * menu sheet. The account lambda sends view-model events into a message channel that the scaffold
 * shows as snackbars, while the welcome lambda only lays out a header and two buttons.
 */
package app.details.ui

import account.AccountViewModel
import accountui.AccountContent
import accountui.handleAccountEvent
import analytics.ScreenTracker
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import buttons.ActionButton
import components.Separator
import dividers.DividerOrientation
import effects.CollectEvents
import app.flow.forward.EventChannel
import kotlinx.coroutines.flow.receiveAsFlow
import menu.HiddenMenu
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import podcast.LoadedPodcastState
import podcast.PodcastViewModel
import podcastui.PodcastScreen
import scaffold.AppScaffold
import sheets.MenuSheet
import theme.LocalDimensions
import theme.LocalWindowWidthSizeClass
import welcome.WelcomeHeader
import welcome.primaryActionLabel
import welcome.secondaryActionLabel

/**
 * Returns the body for a podcast destination. The permalink is read from each back-stack entry
 * when it is composed, and checkNotNull throws if the argument is absent. The permalink is then
 * passed to Koin as the view model's parameter and reused for the last navigation callback.
 */
fun podcastScreenContent(
    podcastNavigator: PodcastNavigator,
    isExpanded: Boolean,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    // The route argument carries '/' encoded as '`'.
    val permalink = checkNotNull(
        backStackEntry.arguments?.getString("permalink")?.replace('`', '/'),
    )
    val viewModel = koinViewModel<PodcastViewModel>(parameters = { parametersOf(permalink) })
    val uiState by viewModel.uiState.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val downloads by viewModel.downloads.collectAsState()
    val episodes = viewModel.episodes.collectAsLazyPagingItems()
    PodcastScreen(
        uiState,
        isRefreshing,
        isExpanded,
        downloads,
        episodes,
        viewModel::handleEvent,
        viewModel.playerState,
        { navController.popBackStack() },
        { navController.navigateUp() },
        { podcastNavigator.navigate(navController, permalink) },
    )
    val tracker = koinInject<ScreenTracker>()
    val currentState = uiState
    if (currentState is LoadedPodcastState) {
        // uiState is copied to a local val because a delegated property cannot be smart-cast.
        // Keying the effect on the title means tracking runs once per distinct loaded title, not
        // on every recomposition; a refresh that keeps the same title does not track again.
        LaunchedEffect(currentState.title) {
            tracker.trackPodcast(currentState)
        }
    }
    val menuState by viewModel.menuState.collectAsState(initial = HiddenMenu(3))
    MenuSheet(menuState, { viewModel.onMenuDismissed(uiState, episodes) })
}

/**
 * Returns the welcome scaffold body. The scaffold's paddingValues are applied first and the
 * theme's horizontal padding is added inside them, with all content centred vertically and
 * horizontally.
 */
fun welcomeScaffoldContent(
    isCompact: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
): @Composable ColumnScope.(PaddingValues) -> Unit = { paddingValues ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = LocalDimensions.current.horizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header receives both the caller's isCompact flag and the current window width class.
        WelcomeHeader(isCompact, LocalWindowWidthSizeClass.current)
        // With an Expanded width class the buttons are held to the theme's content width so they
        // don't stretch across a wide window; any other class fills the padded width.
        val contentModifier =
            if (LocalWindowWidthSizeClass.current == WindowWidthSizeClass.Expanded) {
                Modifier.width(LocalDimensions.current.contentWidth)
            } else {
                Modifier.fillMaxWidth()
            }
        // spacedBy puts itemSpacing between each pair of the three children: button, separator,
        // button.
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.itemSpacing),
        ) {
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onPrimaryClick,
                content = primaryActionLabel,
            )
            Separator(Modifier.fillMaxWidth(), DividerOrientation.Horizontal)
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onSecondaryClick,
                content = secondaryActionLabel,
            )
        }
    }
}

/**
 * Returns the account destination body. The message channel is remembered so it survives
 * recomposition. Each view-model event is handled with the navigation controller, a coroutine
 * scope and the context, and any text sent into messages reaches the scaffold's snackbar flow.
 */
fun accountScreenContent(
    navController: NavHostController,
    paddingValues: PaddingValues,
    showTopBar: Boolean,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel = koinViewModel<AccountViewModel>()
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val messages = remember { EventChannel<String>() }
    CollectEvents(viewModel.events) { event ->
        handleAccountEvent(event, navController, scope, context, messages)
    }
    AppScaffold(snackbarMessages = messages.channel.receiveAsFlow()) {
        // state is passed as the State holder rather than its value, so AccountContent reads it
        // during its own composition.
        AccountContent(viewModel, navController, paddingValues, showTopBar, state)
    }
}
