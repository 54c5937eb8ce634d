/*
 * Immutable search screen state: the current query state and whether the premium label may show.
 */
package app.search

data class SearchViewState(
    val searchState: CachedRequest,
    val showPremiumLabelIfAvailable: Boolean,
)
{
    fun withSearchState(searchState: CachedRequest): SearchViewState {
        return copy(searchState = searchState)
    }
}
