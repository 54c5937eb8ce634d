/*
 * Supplies the composable body for one navigation destination, with the screen index given at
 * construction choosing which branch of invoke runs. Each branch finds the nearest
 * ViewModelStoreOwner and resolves its screen's view model through Koin, using that owner's store
 * and the current Koin scope. It then collects the view model's flows as Compose state and passes
 * the current values, plus remembered callbacks, to a screen composable. Navigation callbacks wrap
 * the shared host with a numeric code and are remembered per host. Indexes 0 to 5 select the
 * DeleteAccountViewModel, LoginViewModel, AuthServiceProxy, SignUpViewModel, ChannelViewModel and
 * MusicServiceViewModel screens, and any other value selects the PlayerViewModel screen.
 */
package app.navigation

import K3.C_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import account.DeleteAccountState
import account.DeleteAccountViewModel
import app.actions.DispatchingAction
import app.auth.info.AuthInfoKt
import app.callbacks.CallbackDispatcher
import app.details.ui.NavigateToRouteAction
import app.player.RetryAction
import app.radio.screen.NavigationAction
import app.search.NavigationHandler
import app.ui.util.PlaybackUiUtils
import app.ui.util3.AppUtils
import app.ui2.MainScreen
import app.ui2.MusicServiceEffect
import app.ui5.PlaybackScreenComposables
import auth.AuthFlowContent
import authinfo.AuthInfoState
import authinfo.AuthServiceProxy
import channel.ChannelViewModel
import com.norrelor.android.resources.R
import items.ItemsState
import login.LoginState
import login.LoginViewModel
import musicservice.MusicServiceState
import musicservice.MusicServiceViewModel
import org.koin.compose.currentKoinScope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import playback.PlaybackState
import player.PlayerViewModel
import signup.SignUpState
import signup.SignUpViewModel
import speed.PlaybackSpeedState
import kotlin.jvm.functions.Function4

/**
 * Has the four-argument shape of an animated navigation destination's content, receiving the
 * animated scope, the back-stack entry, the Composer and a flags int. Only the Composer is
 * forwarded to child composables, and each child is given 0 as its own flags.
 */
class ScreenContent(
    private val host: C_2,
    private val screen: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        flags: Int
    ) {
        // The screen value never changes for an instance, so every recomposition runs the same
        // branch. This keeps the sequence of remember and effect calls stable between
        // compositions.
        when (screen) {
            0 -> {
                // Throws unless the destination is composed under a ViewModelStoreOwner. Because
                // the view model is resolved against that owner's store, later recompositions get
                // the same instance back rather than a new one.
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: DeleteAccountViewModel = resolveViewModel(
                    DeleteAccountViewModel::class,
                    owner.viewModelStore,
                    extras = defaultExtras(owner),
                    scope = currentKoinScope()
                )
                // The State holder is kept so that both branches below read the same collected
                // value. Reading value during composition subscribes, so each new emission
                // recomposes this branch.
                val stateHolder = viewModel.state.collectAsState()
                // When showDelete is true, the label, the account URL and a route callback go to
                // the shown composable, and no external page is opened.
                if (stateHolder.value.showDelete) {
                    val label = stringResource(R.string.delete_account_button)
                    val url = stateHolder.value.url
                    // Keyed on host, so a new callback with code 4 is built only when the host
                    // instance changes.
                    val onDelete = remember(host) { NavigateToRouteAction(host, 4) }
                    android.support.v4.media.session.b_2.h(label, url, onDelete, composer, 0)
                } else {
                    // When showDelete is false, no button is shown and the account URL is opened
                    // outside the app from an effect keyed on the url.
                    val state: DeleteAccountState = stateHolder.value
                    val url = state.url
                    // Opens the account page outside the app
                    LaunchedEffect(url) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Required when an activity is started from a context that is not itself
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        host.a.startActivity(intent)
                        // Runs only after startActivity returns normally; if it throws, this call
                        // is skipped.
                        host.q()
                    } catch (e: ActivityNotFoundException) {
                        // Raised when no installed app can handle a VIEW intent for the parsed
                        // Uri. The exception is handed to this call and nothing else happens.
                        si.a_2.a.c(e)
                    }
                    }
                }
            }

            1 -> {
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: LoginViewModel = resolveViewModel(
                    LoginViewModel::class,
                    owner.viewModelStore,
                    extras = defaultExtras(owner),
                    scope = currentKoinScope()
                )
                // Only the current login state value is read. Reading it subscribes this
                // composition, so each new emission recomposes the branch.
                val state: LoginState = viewModel.loginState.collectAsState().value
                // Wraps the view model's handleEvent, which takes one LoginEvent. Keyed on the
                // view model, so the same callback instance survives recomposition until a
                // different view model is resolved.
                val handleEvent = remember(viewModel) {
                    CallbackDispatcher(1, viewModel, LoginViewModel::class.java, "handleEvent", "handleEvent(Lcom/norrelor/android/core/auth/login/LoginEvent;)V", 0, 4)
                }
                // Two separate host callbacks, codes 5 and 6, are passed as the login and sign-up
                // navigation handlers.
                val logInWithOauth = remember(host) { NavigateToRouteAction(host, 5) }
                val onNavigateToSignUp = remember(host) { NavigateToRouteAction(host, 6) }

                // The events flow is passed through uncollected, so any collection of one-off
                // events is left to AuthFlowContent.
                AuthFlowContent(
                    state = state,
                    events = viewModel.events,
                    onEvent = handleEvent,
                    onNavigateToLogin = logInWithOauth,
                    onNavigateToSignup = onNavigateToSignUp,
                    composer,
                    0
                )
            }

            2 -> {
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: AuthServiceProxy = resolveViewModel(
                    AuthServiceProxy::class,
                    owner.viewModelStore,
                    extras = defaultExtras(owner),
                    scope = currentKoinScope()
                )
                // Only the info flow is collected here. The view model's state flow is passed
                // below as eventsFlow without being collected in this function.
                val state: AuthInfoState = viewModel.info.collectAsState().value

                // Three host callbacks, codes 7, 8 and 9, are created inline and remembered per
                // host, in argument order.
                AuthInfoKt.AuthInfoContent(
                    state = state,
                    eventsFlow = viewModel.state,
                    onContinueFacebook = remember(host) { NavigateToRouteAction(host, 7) },
                    onSignupEmail = remember(host) { NavigateToRouteAction(host, 8) },
                    onSignupTelephone = remember(host) { NavigateToRouteAction(host, 9) },
                    composer,
                    0
                )
            }

            3 -> {
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: SignUpViewModel = resolveViewModel(
                    SignUpViewModel::class,
                    owner.viewModelStore,
                    extras = defaultExtras(owner),
                    scope = currentKoinScope()
                )
                val state: SignUpState = viewModel.state.collectAsState().value
                // Wraps SignUpViewModel.handleEvent, which takes one SignUpEvent, and is rebuilt
                // only when the resolved view model changes.
                val handleEvent = remember(viewModel) {
                    CallbackDispatcher(1, viewModel, SignUpViewModel::class.java, "handleEvent", "handleEvent(Lcom/norrelor/android/core/auth/signup/SignUpEvent;)V", 0, 7)
                }
                // The local names do not match the parameters they are given to. Code 11 goes to
                // onContinueFacebook, 12 to onSignupEmail, 13 to onNavigateBack and 14 to
                // onNavigateToLogin.
                val logOutWithOauth = remember(host) { NavigateToRouteAction(host, 11) }
                val signUpWithOauth = remember(host) { NavigateToRouteAction(host, 12) }
                val onBack = remember(host) { NavigateToRouteAction(host, 13) }
                val onLogIn = remember(host) { NavigateToRouteAction(host, 14) }

                AppUtils.ContentSection(
                    state = state,
                    events = viewModel.events,
                    onEvent = handleEvent,
                    onContinueFacebook = logOutWithOauth,
                    onSignupEmail = signUpWithOauth,
                    onNavigateBack = onBack,
                    onNavigateToLogin = onLogIn,
                    composer,
                    0
                )
            }

            4 -> {
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: ChannelViewModel = resolveViewModel(
                    ChannelViewModel::class,
                    owner.viewModelStore,
                    extras = defaultExtras(owner),
                    scope = currentKoinScope()
                )
                viewModel.state.collectAsState()

                // The only input this screen receives is one host callback with code 26.
                PlaybackUiUtils.ClickableButton(
                    onNavigateToMusicService = remember(host) { NavigateToRouteAction(host, 26) },
                    composer,
                    0
                )
            }

            5 -> {
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: MusicServiceViewModel = resolveViewModel(
                    MusicServiceViewModel::class,
                    owner.viewModelStore,
                    extras = defaultExtras(owner),
                    scope = currentKoinScope()
                )
                // The State object itself is kept, not just its value, because the effect below
                // needs it to read later emissions.
                val stateHolder = viewModel.state.collectAsState()
                val state: MusicServiceState = stateHolder.value

                // The music-service UI gets the current state value, a dispatcher to the view
                // model's eventHandler, and host callback code 27 as onContinue.
                MainScreen.invoke(
                    state = state,
                    onEvent = remember(viewModel) {
                        CallbackDispatcher(
                            1,
                            viewModel,
                            MusicServiceViewModel::class.java,
                            "eventHandler",
                            "eventHandler(Lcom/norrelor/android/core/settings/musicservice/MusicServiceEvent;)V",
                            0,
                            10
                        )
                    },
                    onContinue = remember(host) { NavigateToRouteAction(host, 27) },
                    composer,
                    0
                )

                val currentState: MusicServiceState = stateHolder.value
                // Keyed on the current state value, so every emission that is not equal to the
                // previous one cancels and restarts MusicServiceEffect, while equal values leave
                // it running. The effect object is remembered on both the State holder and the
                // host.
                LaunchedEffect(
                    currentState,
                    remember(stateHolder, host) { MusicServiceEffect(host, stateHolder, null) }
                )
            }

            else -> {
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: PlayerViewModel = resolveViewModel(
                    PlayerViewModel::class,
                    owner.viewModelStore,
                    extras = defaultExtras(owner),
                    scope = currentKoinScope()
                )

                // Three flows are collected separately, and an emission from any of them
                // recomposes this whole branch. The playback state may be null, and that null is
                // passed on unchanged.
                val playbackStateSource = viewModel.playbackStateSource.collectAsState()
                val speedStateSource = viewModel.speedState.collectAsState()
                val itemsStateSource = viewModel.itemsState.collectAsState()
                val playerState: PlaybackState? = playbackStateSource.value
                val speedState: PlaybackSpeedState = speedStateSource.value
                val itemsState: ItemsState = itemsStateSource.value
                // Forwards one PlayerScreenEvent to onPlayerEvent on the resolved view model.
                val onDYChanged = remember(viewModel) {
                    CallbackDispatcher(
                        1,
                        viewModel,
                        PlayerViewModel::class.java,
                        "onPlayerEvent",
                        "onPlayerEvent(Lcom/norrelor/android/core/app/screen/player/PlayerScreenEvent;)V",
                        0,
                        19
                    )
                }
                // Wraps the view model's retrySessionInitialization, which takes no arguments, and
                // is remembered on the view model.
                val retrySessionInitializationAfter = remember(viewModel) {
                    RetryAction(
                        0,
                        viewModel,
                        PlayerViewModel::class.java,
                        "retrySessionInitialization",
                        "retrySessionInitialization()V",
                        0,
                        19
                    )
                }
                // Keyed on both the view model and the host, so a change to either one rebuilds
                // the callback.
                val dispatchOpenSearchEffect = remember(viewModel, host) { DispatchingAction(24, viewModel, host) }
                val dispatchDeepLink =
                    remember(host) { NavigationAction(host, 5) }
                val dispatchOpenCollection =
                    remember(host) { NavigationAction(host, 6) }
                val dispatchOpenCategory =
                    remember(host) { NavigationAction(host, 7) }
                val dispatchViewAllLatestEpisodes =
                    remember(host) { NavigationAction(host, 8) }
                val dispatchViewAllLiveRadios =
                    remember(host) { NavigationHandler(host, 10) }.let { selectSortOption ->
                        dispatchOpenCategory
                    }.let { remember(host) { NavigationAction(host, 8) } }
                val selectSortOption =
                    remember(host) { NavigationHandler(host, 10) }
                // Receives the playback State holder rather than its value, so it reads the latest
                // playback state when invoked. It is rebuilt only if that holder or the host
                // changes.
                val setEpisodesSortOption =
                    remember(playbackStateSource, host) { DispatchingAction(23, playbackStateSource, host) }
                val openYearComponent =
                    remember(host) { NavigationAction(host, 3) }
                // The arguments are positional, so their order must match showPlaybackScreen's
                // parameters exactly. contentState and queryEvents are passed as flows without
                // being collected here.
                PlaybackScreenComposables.showPlaybackScreen(
                    playerState,
                    speedState,
                    itemsState,
                    onDYChanged,
                    viewModel.contentState,
                    viewModel.queryEvents,
                    dispatchOpenSearchEffect,
                    dispatchDeepLink,
                    dispatchOpenCollection,
                    dispatchOpenCategory,
                    dispatchViewAllLatestEpisodes,
                    dispatchViewAllLiveRadios,
                    selectSortOption,
                    setEpisodesSortOption,
                    openYearComponent,
                    retrySessionInitializationAfter,
                    composer,
                    0
                )
            }
        }
    }
}
