/*
 * Turns the view model's query stream into search state. Once input settles, the state resets to a
 * simple query. An empty query then becomes a categorized one, and any other text is searched.
 */
package app.search

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

import kotlin.time.Duration.Companion.milliseconds

class DebouncedQueryCollector(private val viewModel: SearchViewModel) {
    suspend fun collect() {
        // If a newer query arrives, collectLatest cancels the block still running for the older
        // one.
        viewModel.query
            .debounce(500.milliseconds)
            .distinctUntilChanged()
            .collectLatest { query ->
                viewModel.mutableState.update { state ->
                    state.copy(searchState = SimpleSearchQuery(state.searchState.query))
                }
                if (query.isEmpty()) {
                    viewModel.mutableState.update { state ->
                        state.copy(searchState = CategorizedSearchQuery(state.searchState.query))
                    }
                } else {
                    viewModel.search(query)
                }
            }
    }
}
