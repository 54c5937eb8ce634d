/*
 * Drives the search screen. Typed text goes into query, is debounced for half a second, searched,
 * and then saved to history. search writes results or failures into mutableState through the
 * mapper objects, and a FlaggedSearchQuery is first swapped for a SimpleSearchQuery. The public
 * state combines mutableState with the auth state, debounced for one second, so the screen reacts
 * to login changes without search writing them itself.
 */
package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.AppConfig
import app.queue.PermalinkQueueLoader
import app.queue.PlaybackSettings
import app.result.onFailure
import app.result.onSuccess
import strings.StringResolver
import auth.bearer.AuthStore
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repository: SearchRepository,
    @JvmField val historyStore: StringResolver,
    private val mapper: PermalinkQueueLoader,
    private val settings: PlaybackSettings,
    private val premiumChecker: AuthStore,
    internal val config: AppConfig,
) : ViewModel() {

    /**
     * The query starts empty and uncategorised, and the premium label shows only when config is
     * not premium. The same value seeds stateIn, so subscribers see it before combine emits.
     */
    @JvmField val mutableState = MutableStateFlow(
        SearchViewState(CategorizedSearchQuery(), config.isPremium.not())
    )

    private val authState = premiumChecker.tokenProvider.authState()
    /**
     * A new auth state must hold for one second before state reacts; during quick changes only the
     * last one counts.
     */
    private val debouncedAuthState = authState.debounce(1.seconds)

    /**
     * Results and the no-results message (a CategorizedSearchQuery with a category) pass
     * unchanged. Otherwise the exposed search state follows auth: anonymous users get a
     * FlaggedSearchQuery, and logged-in users get a SimpleSearchQuery with the current body.
     */
    val state: StateFlow<SearchViewState> = mutableState.combine(debouncedAuthState,
            { state , authState -> if (state.searchState is SectionsSearchQuery ||
                (state.searchState as? CategorizedSearchQuery)?.category != null) state else when (authState) {
                // withSearchState keeps showPremiumLabelIfAvailable and replaces only the query
                // state.
                AuthState.Anonymous -> state.withSearchState(FlaggedSearchQuery())
                is AuthState.LoggedIn -> state.withSearchState(
                    SimpleSearchQuery(state.searchState.body))
            }})
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(),
            SearchViewState(CategorizedSearchQuery(), config.isPremium.not()))

    val query = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // collectLatest cancels a running search when newer debounced text arrives, and the
            // history save is cancelled with it. Typing "ab" then "abc" within half a second
            // searches only "abc". Blank text is neither searched nor saved.
            query.debounce(.5.seconds).collectLatest { text ->
                if (text.isNotBlank()) {
                    search(text)
                    historyStore.save(text)
                }
            }
        }
    }

    suspend fun search(text: String) {
        // This snapshot is only used for the check. The update lambda reads the latest value again
        // before writing.
        val currentState = mutableState.value

        if (currentState.searchState is FlaggedSearchQuery) {
            mutableState.update { currentState ->
                currentState.withSearchState(SimpleSearchQuery(currentState.searchState.body))
            }
        }

        // Each mapper is used as the update function on mutableState. The success mapper also
        // receives the view model, the queue loader and the playback settings.
        repository.search(text, 100)
            .onSuccess { results ->
                mutableState.update(
                    SearchResultMapper(mapper, this, results, settings))
            }
            .onFailure { message ->
                mutableState.update(SearchFailureMapper(this, message))
            }
    }
}
