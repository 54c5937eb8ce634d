/*
 * Supplies the composable for a legal route, choosing by destination between privacy policy, terms
 * of use and the legal overview. With inAppBrowser set, a document shows in the app with a
 * localized title and a back action. Otherwise the URL opens in an external activity and the route
 * is popped. The overview gets three navigator actions.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import android.support.v4.media.session.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.callbacks.ScreenActions
import app.legal.LegalScreen
import app.navigation.RouteEntry
import app.navigation.RouteNavigator
import app.transition.TransitionScope
import com.norrelor.android.resources.R

class LegalNavBuilder(
    private val destination: Int,
    private val navigator: RouteNavigator,
    private val inAppBrowser: Boolean
) {
    // 0: privacy policy, 1: terms of use, otherwise the legal overview.
    val content: @Composable TransitionScope.(RouteEntry) -> Unit = {
        when (destination) {
            0 -> if (inAppBrowser) {
                val title = stringResource(R.string.settings_action_privacyPolicy)
                // remember keyed on navigator keeps one action object across recompositions and
                // builds a new one only when the navigator changes.
                val onBack = remember(navigator) { ScreenActions(navigator, 10) }
                b_2.h(title, "https://www.streaming-service.example/privacy-policy", onBack)
            } else {
                val context = LocalContext.current
                // LaunchedEffect(Unit) runs once when this branch enters composition, so
                // recompositions do not open the browser again.
                LaunchedEffect(Unit) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.streaming-service.example/privacy-policy")
                )
                // The new-task flag lets startActivity launch even when the context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // This branch draws nothing, so the route is popped once the browser has been
                // launched.
                RouteNavigator.popBackStack(navigator, "privacy", true)
                }
            }
            1 -> if (inAppBrowser) {
                val title = stringResource(R.string.settings_action_termsOfUse)
                val onBack = remember(navigator) { ScreenActions(navigator, 15) }
                b_2.h(title, "https://www.streaming-service.example/terms-of-use", onBack)
            } else {
                val context = LocalContext.current
                LaunchedEffect(Unit) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.streaming-service.example/terms-of-use")
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // Same hand-off as the privacy branch, popping the terms route.
                RouteNavigator.popBackStack(navigator, "terms", true)
                }
            }
            else -> {
                val onPrivacyPolicy = remember(navigator) { ScreenActions(navigator, 16) }
                val onTermsOfUse = remember(navigator) { ScreenActions(navigator, 17) }
                val onBack = remember(navigator) { ScreenActions(navigator, 18) }
                LegalScreen(inAppBrowser, onPrivacyPolicy, onTermsOfUse, onBack)
            }
        }
    }
}
