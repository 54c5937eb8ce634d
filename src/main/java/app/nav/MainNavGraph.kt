/*
 * Builds the app's navigation graph from top-level helpers that each register one screen route and
 * from MainNavGraph, a function object over NavGraphBuilder that can be passed wherever a
 * graph-builder lambda is expected. invoke adds nested graphs, standalone destinations, the player
 * route and the auth graph. Every destination gets the same NavHostController, so all screens
 * navigate within one back stack. The constructor values are captured by the destination lambdas
 * and read whenever that content is composed. Nested graphs use navigation(startDestination,
 * route), so navigating to a graph route such as searchGraph opens its start destination.
 */
package app.nav

import app.details.ui.NavigateToRouteAction
import app.flow.forward.EventChannel
import app.settings3.SettingsNavLambda
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import routes.ScreenRoute

/** Nested graph holding the search destination. */
internal fun NavGraphBuilder.searchNavigation(innerPadding: PaddingValues, navController: NavHostController) {
    composable(route = "search") { SearchScreenContent(innerPadding, navController) }
}

/** Nested graph holding the settings destination and its navigation callbacks. */
internal fun NavGraphBuilder.settingsNavigation(innerPadding: PaddingValues, navController: NavHostController) {
    // The settings content is a prebuilt lambda object rather than an inline block. Each
    // NavigateToRouteAction wraps the same controller with a different integer, 19 through 25,
    // which is passed along unchanged.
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

/**
 * The ten constructor values are the builder's whole input, and invoke only registers routes
 * without navigating anywhere.
 */
class MainNavGraph(
    val navController: NavHostController,
    val innerPadding: PaddingValues,
    val favoritesEnabled: Boolean,
    val snackBarStateEvents: EventChannel,
    val windowSizeClass: WindowSizeClass,
    val layoutDirection: LayoutDirection,
    val contentFlags: Int,
    val loginWithEmail: Boolean,
    val showLogin: Boolean,
    val allowNonPremium: Boolean
) : (NavGraphBuilder) -> Unit {

    override fun invoke(nh: NavGraphBuilder) {
        nh.navigation("search", "searchGraph") { searchGraph(innerPadding, navController) }
        nh.navigation("home", "homeGraph") { homeGraph(navController, innerPadding) }
        nh.navigation("favorites", "favoritesGraph") { favoritesGraph(navController, innerPadding, favoritesEnabled) }
        nh.navigation("settings", "settingsGraph") { settingsGraph(innerPadding, navController) }
        // Only the premium destination receives snackBarStateEvents; the other standalone routes
        // get just the controller.
        nh.composable(route = "premium") { backStackEntry -> PremiumPlanContent(snackBarStateEvents, navController) }
        nh.composable(route = "export") { backStackEntry -> FavoritesExportContent(navController) }
        nh.composable(route = "musicService") { backStackEntry -> MusicServicePickerContent(navController) }
        nh.navigation("offline", "offlineGraph") { offlineGraph(navController, innerPadding) }
        // navigateFromCorner is an optional query argument that defaults to false, so both
        // "player" and "player?navigateFromCorner=true" match this route. Entering runs a
        // transition computed from window size class, content flags and layout direction. Coming
        // back to the player via back uses no enter animation, and leaving it on pop reuses the
        // same inputs.
        nh.composable(
            route = "player?navigateFromCorner={navigateFromCorner}",
            arguments = listOf(
                navArgument(name = "navigateFromCorner") { type = NavType.BoolType; this.defaultValue = false }
            ),
            enterTransition = { navRailEnterTransition(navController, windowSizeClass, contentFlags, layoutDirection) },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { navRailExitTransition(navController, windowSizeClass, contentFlags, layoutDirection) }
        ) { backStackEntry -> PlayerScreenContent(navController) }
        // These routes come from ScreenRoute, and the same constant is handed to the screen, so
        // the registered route string and the screen's own reference come from one value.
        val releaseNotes = ScreenRoute.RELEASE_NOTES
        nh.composable(route = releaseNotes.route) { backStackEntry ->
            ReleaseNotesScreen(navController, releaseNotes)
        }
        val settings = ScreenRoute.SETTINGS
        nh.composable(route = settings.route) { backStackEntry ->
            SettingsScreenContent(settings, favoritesEnabled, navController)
        }
        val chapters = ScreenRoute.CHAPTERS_SCREEN
        nh.composable(route = chapters.route) { backStackEntry ->
            EpisodesScreen(navController, chapters)
        }
        // Picks the auth graph's first screen. For example, loginWithEmail = true makes navigating
        // to authGraph open loginWithCode, while false opens authWelcome.
        val authStartDestination = when (loginWithEmail) {
            true -> "loginWithCode"
            false -> "authWelcome"
        }
        nh.navigation(authStartDestination, "authGraph") {
            authGraph(navController, allowNonPremium, showLogin)
        }
    }
}
