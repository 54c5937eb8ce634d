/*
 * Runs one of five single-argument bodies chosen by caseIndex. Two of them fill a LazyListScope
 * with items, and three dispatch an incoming event or state to stored callbacks, navigation or
 * coroutines. The five untyped fields change meaning per case, so each constructor fixes which
 * argument lands in which field before invoke casts them back. Cases 1 and 2 throw
 * NoWhenBranchMatchedException on an unrecognized value, while case 3 ignores states it does not
 * match.
 */
package app.premium

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.content2.PrefsLoadCoroutine
import app.di2.ModuleDefinitionLambda
import app.explore.PremiumExploreState
import app.flow.forward.EventChannel
import app.keys.ItemKeyLambda
import app.miniplayer.NavigateHomeEvent
import app.miniplayer.OpenSettingsEvent
import app.miniplayer.PlayerState2
import app.miniplayer.StartPlaybackEvent
import app.playback.ListItemContent
import ui.screen.PlaybackStartCoroutine
import app.playlist.DismissEvent
import app.playlist.PlaybackStateMachine
import app.playlist.PlaylistState
import app.playlist.SecondaryActionEvent
import app.playlist.ShowAvailableEvent
import app.playlist.ShowUnavailableEvent
import app.queue.ItemListState
import app.screen.LoadEvent
import app.screen.PrimaryEvent
import app.screen.ScreenEvent
import app.screen.SecondaryEvent
import app.search.NavigationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Single-argument lambdas selected by caseIndex: list content builders and event handlers.
class LazyListContentLambda private constructor(
    val caseIndex: Int,
    val onPrimary: Any?,
    val onSecondary: Any?,
    val owner: Any?,
    val callback: Any?,
    val scope: Any?
) : (Any?) -> Any? {

    /**
     * Fixes caseIndex at 3 and stores context as onPrimary, eventChannel as onSecondary,
     * navController as owner, destination as callback and lifecycleScope as scope, matching the
     * casts in case 3.
     */
    constructor(navController: NavController, destination: NavDestination?, lifecycleScope: CoroutineScope, context: Context, eventChannel: EventChannel) : this(
        3, context, eventChannel, navController, destination, lifecycleScope
    )

    constructor(onPrimary: Function0<*>, onSecondary: Function0<*>, owner: Any?, callback: Any?, scope: Any?, caseIndex: Int) : this(
        caseIndex, onPrimary, onSecondary, owner, callback, scope
    )

    /**
     * Differs from the previous constructor only in argument order. Both forward the values
     * unchanged, so the caseIndex passed in must match what the fields hold.
     */
    constructor(owner: Any?, callback: Function1<*, *>, onPrimary: Function0<*>, scope: Any?, onSecondary: Any?, caseIndex: Int) : this(
        caseIndex, onPrimary, onSecondary, owner, callback, scope
    )

    override fun invoke(lazyItemScope: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val lazyListScope = lazyItemScope as LazyListScope
                // The field order differs from ItemContentLambda's parameters: owner becomes the
                // state, callback becomes onSelect, onPrimary becomes onBack, scope becomes
                // onAction and onSecondary becomes items.
                val content = ItemContentLambda(
                    owner as PremiumExploreState,
                    callback as Function1<*, *>,
                    onPrimary as Function0<*>,
                    scope as Function1<*, *>,
                    onSecondary as Function0<*>
                )
                // One header item comes first, followed by one item per entry of
                // PremiumExploreItems.items, each keyed by ModuleDefinitionLambda(25).
                lazyListScope.item(content = h0.c_2(-1967009976, content, true))
                lazyListScope.items(
                    PremiumExploreItems.items.size,
                    key = ModuleDefinitionLambda(25),
                    itemContent = PremiumExploreLambdas.animatedPremiumButton
                )
                return Unit
            }

            1 -> {
                val playlistState = lazyItemScope as PlaylistState
                // States are compared by equality against single instances, and each of the first
                // four matches invokes one stored Function0.
                if (playlistState == PlaybackStateMachine) {
                    (onPrimary as Function0<*>).invoke()
                } else if (playlistState == ShowAvailableEvent) {
                    (onSecondary as Function0<*>).invoke()
                } else if (playlistState == ShowUnavailableEvent) {
                    (owner as Function0<*>).invoke()
                } else if (playlistState == SecondaryActionEvent) {
                    (callback as Function0<*>).invoke()
                } else {
                    // DismissEvent sets the Boolean state held in scope to false, and any state
                    // that matches none of the five throws.
                    if (playlistState != DismissEvent) {
                        throw NoWhenBranchMatchedException()
                    }
                    (scope as MutableState<Boolean>).value = false
                }
                return Unit
            }

            2 -> {
                val screenEvent = lazyItemScope as ScreenEvent
                if (screenEvent == PrimaryEvent) {
                    (onPrimary as Function0<*>).invoke()
                } else if (screenEvent == SecondaryEvent) {
                    (onSecondary as Function0<*>).invoke()
                } else {
                    // Only LoadEvent is matched by type rather than equality, because the event
                    // itself is passed into PrefsLoadCoroutine.
                    if (screenEvent !is LoadEvent) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The coroutine is launched on the CoroutineScope held in owner, with callback
                    // as the Context and scope as the EventChannel, and invoke returns without
                    // waiting for it to finish.
                    val coroutine = PrefsLoadCoroutine(callback as Context, screenEvent, scope as EventChannel, null)
                    (owner as CoroutineScope).launch(block = coroutine)
                }
                return Unit
            }

            3 -> {
                val playerState = lazyItemScope as PlayerState2
                val navController = owner as NavController
                if (playerState == OpenSettingsEvent) {
                    // NavigationHandler(navController, 4) is passed as the options builder for
                    // navigating to the settingsGraph route.
                    navController.navigate("settingsGraph", NavigationHandler(navController, 4))
                } else if (playerState == NavigateHomeEvent) {
                    val destination = callback as NavDestination?
                    if (destination != null) {
                        // Prefer the route of the enclosing graph over the destination's own route
                        val route = destination.parent?.route ?: destination.route
                        // Example: a destination inside the premium graph has parent route
                        // premium, so the back stack pops to home and keeps home itself because
                        // inclusive is false. A null destination or any other route leaves the
                        // back stack unchanged.
                        if (listOf("settingsGraph", "authGraph", "premium").contains(route)) {
                            navController.popBackStack("home", false)
                        }
                    }
                } else if (playerState is StartPlaybackEvent) {
                    // Here onPrimary holds the Context and onSecondary the EventChannel, as set by
                    // the case 3 constructor. Launching on scope means invoke does not wait for
                    // playback to start.
                    val coroutine = PlaybackStartCoroutine(onPrimary as Context, playerState, onSecondary as EventChannel, null)
                    (scope as CoroutineScope).launch(block = coroutine)
                }
                return Unit
            }

            else -> {
                val lazyListScope = lazyItemScope as LazyListScope
                val listState = owner as ItemListState
                // The item count, the keys from ItemKeyLambda(listState, 2) and the content from
                // ListItemContent all read the same ItemListState, so keys and content follow its
                // items list.
                val size = listState.items.size
                val key = ItemKeyLambda(listState, 2)
                val content = ListItemContent(
                    listState,
                    callback as Function1<*, *>,
                    onPrimary as Function0<*>,
                    scope as MutableState<*>,
                    onSecondary as MutableState<*>
                )
                lazyListScope.items(size, key = key, itemContent = h0.c_2(961558475, content, true))
                return Unit
            }
        }
    }
}
