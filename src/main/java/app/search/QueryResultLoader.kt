/*
 * Reruns the search with the query already held in the current state.
 */
package app.search

class QueryResultLoader(private val viewModel: SearchViewModel) {

    suspend fun load() {
        viewModel.search(viewModel.mutableState.value.searchState.query)
    }
}
