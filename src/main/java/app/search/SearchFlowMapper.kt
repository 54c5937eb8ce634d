/*
 * Combines two flow values into one result; the kind number picks the combination and the type of
 * the state object. Kind 0 folds connection changes into the search view state. Kind 1 sets queue
 * navigation flags from playback. Kind 2 picks one of two y_2 values, kind 3 builds feed state,
 * and any other kind builds browse state.
 */
package app.search

import M3.H_2
import M3.x_2
import M3.y_2

import account.Session
import browse.BrowseResult
import browse.BrowseUiState
import browse.BrowseViewModel
import connectivity.Connected
import connectivity.ConnectionState
import feed.FeedUiState
import feed.FeedViewModel
import media.Content
import media.ContentRep
import media.ContentSection
import media.MediaType
import player.PlaybackState
import playback.QueueController
import playback.QueueNeighbors
import playback.QueueStateUpdate
import app.ui3.UiHelpers
import util.MediaIds

import kotlinx.coroutines.launch

import p2.D_2

class SearchFlowMapper(
    private val kind: Int,
    private val state: Any,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val viewState = p1 as SearchViewState
            val event = p2 as ConnectionState
            val viewModel = state as SearchViewModel
            when (event) {
                is Connected -> {
                    // A limited connection keeps the previous view state; anything not Connected
                    // turns the query flag off.
                    if (!event.isLimited()) {
                        SearchViewState(
                            FlaggedSearchQuery(viewState.searchState.query, true),
                            !viewModel.config.isPremium,
                        )
                    } else {
                        viewState
                    }
                }
                else -> SearchViewState(
                    FlaggedSearchQuery(viewState.searchState.query, false),
                    !viewModel.config.isPremium,
                )
            }
        }
        1 -> {
            val results = p1 as List<D_2>
            val event = p2 as PlaybackState
            val stationId = event.currentMediaId
            val newResultIds = results.map { it.a }

            // For example, ids [a, b, c] with b playing give index 1, so both flags are true. With
            // c playing, only hasPrevious is true. An id missing from the list gives -1, so both
            // flags are false.
            val neighbors = if (!stationId.isNullOrEmpty() && newResultIds.isNotEmpty()) {
                val permalink = MediaIds.getPermalink(stationId)
                // A radio station allows both directions, whatever the list holds.
                if (UiHelpers.mediaTypeOf(permalink) == MediaType.Radio) {
                    QueueNeighbors(hasNext = true, hasPrevious = true)
                } else {
                    val currentIndex = newResultIds.indexOfFirst { MediaIds.getPermalink(it) == permalink }
                    QueueNeighbors(
                        hasNext = currentIndex >= 0 && currentIndex < newResultIds.size - 1,
                        hasPrevious = currentIndex > 0,
                    )
                }
            } else {
                QueueNeighbors(hasNext = false, hasPrevious = false)
            }

            val vm = state as QueueController
            vm.canGoNext.set(neighbors.hasNext)
            vm.canGoPrevious.set(neighbors.hasPrevious)
            // The flags are set before the update is launched, and the launched Job becomes the
            // return value.
            vm.scope.launch(vm.dispatcher, block = QueueStateUpdate(vm, null))
        }
        2 -> {
            val loadState = p1 as y_2
            val mediatorState = p2 as y_2
            val selector = state as H_2
            // The value with the larger a field wins. On a tie, x_2.c over both b fields and the
            // selector decides, picking mediatorState when it returns true.
            when {
                mediatorState.a > loadState.a -> mediatorState
                mediatorState.a < loadState.a -> loadState
                x_2.c(mediatorState.b, loadState.b, selector) -> mediatorState
                else -> loadState
            }
        }
        3 -> {
            val event = p1 as ConnectionState
            val session = p2 as Session?
            val current = state as FeedViewModel
            // A non-premium config with no session or an inactive subscription gives true; a
            // premium config always gives false.
            val isLoggedIn = !current.config.isPremium && (session == null || !session.subscription.isActive())
            FeedUiState(current.data, event, isLoggedIn)
        }
        else -> {
            val result = p1 as BrowseResult
            val items = p2 as List<Content>
            val parsedItems = items.map { it.toItem() }
            val configure = state as BrowseViewModel
            // Stores the converted items on the view model as a side effect; items that are
            // neither ContentRep nor ContentSection appear only there.
            configure.items = parsedItems
            val reps = items.filterIsInstance<ContentRep>()
            val sections = items.filterIsInstance<ContentSection>()
            BrowseUiState(result, reps, sections, configure.settings.isEnabled)
        }
    }
}
