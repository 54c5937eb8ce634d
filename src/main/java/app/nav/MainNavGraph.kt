package app.nav

import app.details.ui.NavigateToRouteAction
import app.settings3.SettingsNavLambda
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/** Nested graph holding the search destination. */
internal fun NavGraphBuilder.searchNavigation(innerPadding: PaddingValues, navController: NavHostController) {
    // The route string is the key navigation matches on, so a renamed route no longer answers
    // navigation to "search".
    composable(route = "search") { SearchScreenContent(innerPadding, navController) }
}

/** Nested graph holding the settings destination and its navigation callbacks. */
internal fun NavGraphBuilder.settingsNavigation(innerPadding: PaddingValues, navController: NavHostController) {
    // The seven actions share one controller and differ only by their integer, 19 through 25. Each
    // position here binds one settings callback, so reordering them swaps targets.
    composable(
        route = "settings",
        content = SettingsNavLambda(
            innerPadding,
            NavigateToRouteAction(navController, 19),
            NavigateToRouteAction(navController, 20),
            NavigateToRouteAction(navController, 21),
            NavigateToRouteAction(navController, 22),
            NavigateToRouteAction(navController, 23),
            NavigateToRouteAction(navController, 24),
            NavigateToRouteAction(navController, 25),
        ),
    )
}

/** Nested graph holding the home destination. */
internal fun NavGraphBuilder.homeNavigation(innerPadding: PaddingValues, navController: NavHostController) {
    composable(route = "home") { HomeScreenContent(innerPadding, navController) }
}

/** Nested graph holding the offline destination. */
internal fun NavGraphBuilder.offlineNavigation(innerPadding: PaddingValues, navController: NavHostController) {
    composable(route = "offline") { OfflineScreenContent(innerPadding, navController) }
}
