/*
 * Holds the state behind one category screen: a screen-state flow built from auth and session
 * updates, the category's paged feed, stored item selections per category, and the job that loads
 * a playback queue. SelectedItemsLoader reads the selections and repositories here and replaces
 * selectionJob, while CategoryStateMapper uses the view model's scope to cache each category's
 * content.
 */
package category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.PermalinkFeed
import config.AppConfig
import app.flowutil.cacheIn
import app.model.CategoryDto
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import app.queue.PermalinkQueueLoader
import app.queue.PlaybackQueue
import app.queue.QueueSource
import app.state.AppStateStore
import app.widget.PagerConfig
import auth.bearer.AuthStore
import session.AuthState
import auth.state.SignedInAuthState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CategoryViewModel(
    permalink: String,
    val categoryName: String,
    pagerConfig: PagerConfig,
    val queueSource: QueueSource,
    val queueLoader: PermalinkQueueLoader,
    val playbackQueue: PlaybackQueue,
    val mediaRepository: MediaRepository,
    val chapterRepository: ChapterRepository,
    authStore: AuthStore,
    appStateStore: AppStateStore,
    val config: AppConfig
) : ViewModel() {

    /**
     * Recomputes on each change of either source flow, but title and premium flag come only from
     * constructor values, so connectionState is the only field that varies; before the first
     * combined value, subscribers see a SignedInAuthState(3) placeholder, and WhileSubscribed()
     * stops the upstream once the last subscriber leaves.
     */
    val screenState = combine(
        authStore.tokenProvider.observeAuthState(),
        appStateStore.currentSession.session
    ) { authState: AuthState, sessionUserId ->
        CategoryScreenState(
            title = categoryName,
            connectionState = authState,
            showPremiumLabelIfAvailable = !config.premiumHidden
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = CategoryScreenState(
            title = categoryName,
            connectionState = SignedInAuthState(3),
            showPremiumLabelIfAvailable = !(config.premiumHidden)
        )
    )
    /**
     * Keyed by category id; each linked set drops duplicate items while keeping the order they
     * were added, which becomes the queue order when SelectedItemsLoader reads it.
     */
    val selectedItemsByCategory = LinkedHashMap<String, LinkedHashSet<CategoryDto>>()
    /**
     * Each emitted list is mapped through a fresh CategoryStateMapper per category, so every
     * category's content is transformed and cached on its own.
     */
    val chapterItems = PermalinkFeed(
        categoryFavoriteRepository = pagerConfig.favoriteRepository,
        categoryContentRepository = pagerConfig.contentRepository,
        permalinkUrl = permalink
    ).items.map { items ->
        items.map { CategoryStateMapper(this).mapState(it) }
    }.cacheIn(viewModelScope)

    /**
     * SelectedItemsLoader cancels the previous job before assigning a new one, so at most one
     * queue load from here runs at a time.
     */
    var selectionJob: Job? = null
}
