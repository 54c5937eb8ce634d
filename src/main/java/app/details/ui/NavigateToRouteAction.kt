/*
 * Maps each routeIndex to one navigation call on navigator. The call is either a fixed route name
 * through navigateTo with true or through navigate with null and 6, a jump to the start screen, a
 * back step, or a call on c_2. Several indexes share an outcome, so changing one case does not
 * change its twins.
 */
package app.details.ui

import common.UiActions
import nav.ScreenActions

/** Runs one of the fixed navigation actions, picked by [routeIndex]. */
class NavigateToRouteAction(
    private val navigator: ScreenActions,
    private val routeIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Index 29 and every value outside 0 to 28, negative ones included, reach the else branch
        // and open premium.
        when (routeIndex) {
            0 -> UiActions.navigateToStart(navigator, null)
            // Indexes 1, 3, 19 and 28 all make this same c_2.L call, and indexes 5, 9 and 11 share
            // c_2.v.
            1 -> com.bumptech.glide.c_2.L(navigator)
            3 -> com.bumptech.glide.c_2.L(navigator)
            4 -> ScreenActions.navigateTo(navigator, "deleteAccount", true)
            5 -> com.bumptech.glide.c_2.v(navigator)
            6 -> ScreenActions.navigateTo(navigator, "login", true)
            7 -> ScreenActions.navigate(navigator, "authWelcome", null, 6)
            8 -> ScreenActions.navigateTo(navigator, "loginWithCode", true)
            9 -> com.bumptech.glide.c_2.v(navigator)
            // privacy and terms each appear in both call forms: privacy as 10 against 13 and 21,
            // and terms as 15 against 12 and 22.
            10 -> ScreenActions.navigateTo(navigator, "privacy", true)
            11 -> com.bumptech.glide.c_2.v(navigator)
            12 -> ScreenActions.navigate(navigator, "terms", null, 6)
            13 -> ScreenActions.navigate(navigator, "privacy", null, 6)
            14 -> ScreenActions.navigateTo(navigator, "signUp", true)
            15 -> ScreenActions.navigateTo(navigator, "terms", true)
            // Gives the same result as index 0.
            2 -> UiActions.navigateToStart(navigator, null)
            16 -> ScreenActions.navigate(navigator, "login", null, 6)
            17 -> ScreenActions.navigate(navigator, "signUp", null, 6)
            18 -> ScreenActions.navigateTo(navigator, "authWelcome", true)
            19 -> com.bumptech.glide.c_2.L(navigator)
            20 -> ScreenActions.navigate(navigator, "premium", null, 6)
            21 -> ScreenActions.navigate(navigator, "privacy", null, 6)
            22 -> ScreenActions.navigate(navigator, "terms", null, 6)
            23 -> ScreenActions.navigate(navigator, "deleteAccount", null, 6)
            24 -> ScreenActions.navigate(navigator, "export", null, 6)
            25 -> ScreenActions.navigate(navigator, "musicService", null, 6)
            26 -> navigator.goBack()
            27 -> ScreenActions.navigateTo(navigator, "musicService", true)
            28 -> com.bumptech.glide.c_2.L(navigator)
            else -> ScreenActions.navigateTo(navigator, "premium", true)
        }
    }
}
