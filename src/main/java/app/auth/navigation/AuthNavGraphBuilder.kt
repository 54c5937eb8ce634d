/*
 * Registers seven authentication routes on a navigation graph, mapping each route name to either
 * EntryCardContent or LegalNavBuilder with a per-route integer and the shared controller. The
 * class is itself a function of NavGraphBuilder, so an instance can be passed wherever a
 * graph-building lambda is expected.
 */
package app.auth.navigation

import K3.C_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.auth.screens.EntryCardContent
import app.settings2.LegalNavBuilder

class AuthNavGraphBuilder(
    private val navController: C_2,
    private val welcomeEnabled: Boolean,
    private val termsEnabled: Boolean
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("loginWithCode") { EntryCardContent(navController, 2) }
        // Only authWelcome receives welcomeEnabled; privacy and terms below both receive
        // termsEnabled.
        navGraphBuilder.composable("authWelcome") { LegalNavBuilder(2, navController, welcomeEnabled) }
        navGraphBuilder.composable("login") { EntryCardContent(navController, 1) }
        navGraphBuilder.composable("signUp") { EntryCardContent(navController, 3) }
        navGraphBuilder.composable("privacy") { LegalNavBuilder(0, navController, termsEnabled) }
        navGraphBuilder.composable("terms") { LegalNavBuilder(1, navController, termsEnabled) }
        navGraphBuilder.composable("deleteAccount") { EntryCardContent(navController, 0) }
    }
}
