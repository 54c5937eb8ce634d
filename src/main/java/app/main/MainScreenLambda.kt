/*
 * Builds the main Compose screen in two passes. Kind 0 applies the adaptive theme from the window
 * size class and app config, then renders itself again with kind 1 inside that theme. The kind 1
 * pass hosts the navigation scaffold driven by MainViewModel and a login-with-code dialog toggled
 * by local state. While the activity's sunsetVisible flag is true, it also shows a sunset dialog.
 * That dialog waits for LoadInitialStateLambda to fetch the chapter, then builds its SunsetInfo
 * from app config and the sunset phase.
 */
package app.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import chapter.ChapterInfo
import com.norrelor.android.norrelor.MainActivity
import mainui.LoginWithCodeDialog
import mainui.MainNavigationScaffold
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sunset.SunsetAction
import sunset.SunsetInfo
import sunset.SunsetPhase
import sunset.SunsetProvider
import sunset.trackSunsetWarning
import sunsetdialog.SunsetDialog
import app.theme2.AdaptiveTheme
import themeconfig.colorSchemeOf
import app.miniplayer.MainViewModel

internal class MainScreenLambda(private val kind: Int, private val activity: MainActivity) {
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    fun invoke() {
        // Any kind other than 0 renders the content without wrapping it in a theme, so outside
        // callers pass 0.
        when (kind) {
            0 -> {
                AdaptiveTheme(
                    calculateWindowSizeClass(activity),
                    activity.appConfig.themeSettings,
                    colorSchemeOf(activity.appConfig),
                ) {
                    // Recursing with kind 1 places the content inside the theme; passing 0 here
                    // would nest themes without end.
                    MainScreenLambda(
                        kind = 1, activity = activity,
                    ).invoke()
                }
            }

            else -> {
                val navController = rememberNavController()

                val viewModel: MainViewModel = activity.getViewModel()

                // Recomposes whenever the view model state changes, and that state decides whether
                // login with code is offered.
                val state by viewModel.state.collectAsState()

                val loginWithCodeVisible = remember {
                    mutableStateOf(false)
                }
                val sunsetVisible = activity.sunsetVisible

                Box(modifier = Modifier.fillMaxSize()) {
                    // Remembered so the scaffold receives the same lambda instance across
                    // recompositions.
                    val showLoginWithCode = remember { { loginWithCodeVisible.value = true } }
                    // A null onLoginWithCode hides that entry when the state does not support it.
                    MainNavigationScaffold(
                        navController,
                        state,
                        viewModel.navigationState,
                        viewModel.uiEvents,
                        onEvent = viewModel::handleEvent,
                        onLoginWithCode = if (state.supportsLoginWithCode) {
                            showLoginWithCode
                        } else {
                            null
                        }
                    )

                    LoginWithCodeDialog(
                        activity.appConfig,
                        loginWithCodeVisible,
                        { activity.onLoginWithCodeCompleted() },
                    )

                    if (sunsetVisible.value) {
                        if (activity.sunsetPhase == SunsetPhase.Warning) {
                            // Keyed on Unit, so the warning is tracked once each time this block
                            // enters composition, not on every recomposition.
                            LaunchedEffect(Unit) {
                                trackSunsetWarning()
                            }
                        }

                        // These are remembered inside the sunset branch, so they reset when the
                        // dialog leaves composition and comes back.
                        val chapter = remember { mutableStateOf<ChapterInfo?>(null) }
                        val loaded = remember { mutableStateOf(false) }
                        LaunchedEffect(Unit) {
                            LoadInitialStateLambda(activity = activity, state = chapter, flagState = loaded)
                                .invoke(scope = this)
                        }

                        // Nothing is shown until the fetch finishes, so the subscriber check below
                        // sees the fetched chapter.
                        if (loaded.value) {
                            val sunsetPhase = activity.sunsetPhase
                            val viaTuneIn = activity.appConfig.isTuneInSunset
                            val configSubscriber = activity.appConfig.isSubscriber
                            val chapterInfo = chapter.value
                            // The config flag or the fetched chapter can each mark the user as a
                            // subscriber, and a null chapter counts as not subscribed. For
                            // example, config false with a null chapter gives false.
                            val subscriber = if (!configSubscriber && (chapterInfo == null || !chapterInfo.isSubscriber())) {
                                activity.intent
                                false
                            } else {
                                true
                            }
                            val url = activity.appConfig.sunsetUrl
                            // Target and action depend on the migration partner and on the sunset phase
                            val sunsetInfo = if (viaTuneIn && sunsetPhase == SunsetPhase.Warning) {
                                SunsetInfo(
                                    SunsetPhase.Warning, SunsetProvider.TuneIn, true, SunsetAction.OpenUrl,
                                    if (url.isBlank()) "https://listen.tunein.com/radiolineapp" else url, subscriber,
                                )
                            } else if (viaTuneIn) {
                                // Any phase other than Warning is shown as Shutdown here and in
                                // the final branch.
                                SunsetInfo(
                                    SunsetPhase.Shutdown, SunsetProvider.TuneIn, false, SunsetAction.OpenUrl,
                                    if (url.isBlank()) "https://listen.tunein.com/radiolineapp" else url, false,
                                )
                            } else if (sunsetPhase == SunsetPhase.Warning) {
                                if (!url.isBlank()) {
                                    SunsetInfo(SunsetPhase.Warning, SunsetProvider.Stingray, true, SunsetAction.OpenUrl, url, false)
                                } else {
                                    SunsetInfo(SunsetPhase.Warning, SunsetProvider.Stingray, true, SunsetAction.Dismiss, null, false)
                                }
                            } else {
                                SunsetInfo(
                                    SunsetPhase.Shutdown, SunsetProvider.Stingray, false, SunsetAction.OpenUrl,
                                    if (url.isBlank()) "" else url, false,
                                )
                            }

                            // Dismissing clears the activity's sunsetVisible flag, which removes
                            // this whole block on the next recomposition.
                            SunsetDialog(
                                sunsetInfo,
                                { activity.sunsetVisible.value = false },
                                activity::openSunsetDestination,
                            )
                        }
                    }
                }
            }
        }
    }
}
