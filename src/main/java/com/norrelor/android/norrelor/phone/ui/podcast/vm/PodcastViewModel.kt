/*
 * Backs a podcast category screen: it loads one category's chapters, merges resume positions and
 * download status into each item, and exposes the results plus favourite, sort and navigation
 * state through LiveData and one SharedFlow. setPodcasts must run first, because it stores the
 * category that refresh, favourite handling, download titles and play requests read later. The
 * load is one Rx chain: the category fetch is zipped with server positions, then local play state
 * fills gaps, then download rows are looked up, and the finished list is posted. Work states
 * pushed through checkDownloadStateTable go into a BehaviorSubject, which is observed after each
 * successful load and enriched with database rows.
 */
package com.norrelor.android.norrelor.phone.ui.podcast.vm

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import com.norrelor.android.norrelor.common.api.model.request.ChapterLastPlayedRequest
import com.norrelor.android.norrelor.common.offline.PodcastDownloadState
import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManager
import com.norrelor.android.norrelor.common.offline.WorkStateInternal
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadEntity
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao
import com.norrelor.android.norrelor.common.player.db.PodcastPlayEntity
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.podcast.offline.vm.mapToInternalState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Two content repositories are injected: norrelorContentRepository feeds the list load, while
 * contentRepository supplies generateContent when a download starts.
 */
class PodcastViewModel(
    private val norrelorContentRepository: NorrelorContentRepository,
    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    private val sharedPreferences: SharedPreferences,
    private val podcastDownloaderManager: PodcastDownloaderManager,
    private val podcastDownloadDao: PodcastDownloadDao,
    private val contentRepository: NorrelorContentRepository,
    private val podcastPlayDao: PodcastPlayDao,
    private val profileManager : ProfileManager,
    private val norrelorAPI: NorrelorAPI
) : ViewModel() {

    /**
     * Kept in a val so the same lambda instance can be passed to removeOnChangeListener in
     * onCleared; changes before setPodcasts are ignored because category is still null.
     */
    private val favoritesOnChanged: (() -> Unit) = {
        category?.let { handleFavorite() }
    }

    /**
     * Stays null until setPodcasts runs, so refresh does nothing before then and id lookups fall
     * back to orEmpty.
     */
    private var category: Category? = null

    private var timerDisposable: Disposable = Disposable.disposed()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds a drawable resource id rather than a boolean; clickFavorite compares it with the empty
     * icon to choose between like and dislike.
     */
    val favoriteStatus = MutableLiveData<Int>(R.drawable.ic_favorites_empty)

    val podcastList = MutableLiveData<List<Playable>>()

    val downloadPodcast = MutableLiveData<Playable>()

    val redirectToLogin = MutableLiveData<Boolean>()

    val podcastsDownload = MutableLiveData<PodcastDownloadState>()

    val currentlyPlaying = MutableLiveData<Pair<PlayableContent?, Long>>()

    val sortStateDefault = MutableLiveData<Boolean>(true)

    /**
     * Only 0 and 1 are written, by sortTypeToggle.
     */
    val sortType = MutableLiveData<Int>(0)

    init {
        norrelorFavoriteContentRepository.addOnChangeListener(favoritesOnChanged)
    }

    /**
     * Re-runs the whole load for the stored category, so the list picks up new database rows after
     * a download is enqueued, a chapter is marked played or a guest is redirected.
     */
    private fun refresh() {
        category?.let { setPodcasts(it) }
    }

    fun setPodcasts(category: Category) {
        Log.d("NOVAK","podcast category " +category.id.dropLast(CHAPTERS.count()))
        this.category = category
        handleFavorite()

        // Only the first 100 items of the category are requested.
        compositeDisposable += norrelorContentRepository.provideCategory(
            category.id,
            pageSize = "100"
        )
            .zipWith(
                // Server-side last played positions of the chapters
                Single.fromCallable { runBlocking {
                    // The server is queried with the CHAPTERS suffix removed, so an id X+CHAPTERS
                    // is sent as X; a null body becomes an empty list, giving every chapter
                    // position 0.
                    norrelorAPI.getPodcastLastPlayedSecond(category.id.removeSuffix(CHAPTERS))
                        .body()?.data ?: listOf()
                } },
                { categoryList, chaptersLastPlayed ->
                    categoryList.map { chapter ->
                        (chapter as Playable).also { playableChapter ->
                            val playPos =
                                chaptersLastPlayed.firstOrNull { it.id == chapter.id }?.seconds ?: 0
                            // The position is set on the existing object; chapters absent from the
                            // server list get 0, which sends them to the local fallback below.
                            playableChapter.playPosition = playPos
                        }
                    }
                }
            ).flattenAsObservable { it }
            .map { playable ->
                if (playable.playPosition == 0) {
                    // Local state is used only when the server position is 0: server 0 with a
                    // local lastPlayedPosition of 120 yields 120, while a server value of 45 is
                    // kept. With no local row, defaultIfEmpty leaves the item unchanged.
                    podcastPlayDao.findPodcastPlayStateMaybe(playable.id)
                        .map { podcastPlayEntity ->
                            playable.copy(playPosition = podcastPlayEntity?.lastPlayedPosition ?: 0)
                        }.defaultIfEmpty(playable).blockingGet()
                } else {
                    Single.just(playable).blockingGet()
                }
            }.flatMap { playable ->
                podcastDownloadDao.findDownloadedPodcast(playable.id)
                    .map<Triple<Playable, PodcastDownloadEntity?, Boolean>> { Triple(playable, it, true) }
                    .defaultIfEmpty(Triple(playable, null, false)).toObservable()
            }.map { (playable, downloadEntity, resultIsNotEmpty) ->
                playable.copy(
                    podcastDownloadProgress = downloadEntity?.progress ?: 0,
                    podcastDownloadEnqueued = resultIsNotEmpty,
                    podcastDownloadError = downloadEntity?.failed == 1
                )
            }.toList()
            .subscribeOn(Schedulers.io())
            .subscribe({
                // By this point podcastDownloadEnqueued is true whenever any download row exists
                // for the id, progress is that row's value or 0, and podcastDownloadError is set
                // only when the row's failed column is 1.
                podcastList.postValue(it.map { item -> item as Playable })
                // Download-state observation starts only after a list has been posted.
                observePodcastsDownloadState()
            }, Timber::e)
    }

    fun startPlayPodcast(podcastItem: Playable) {
        Log.d("NOVAK","startPlayPodcast category " + category)
        // The play request carries the category name as podcastTitle, or an empty title when no
        // category is set.
        val copiedValue = podcastItem.copy(
            podcastTitle = category?.name.orEmpty(),
        )
        Log.d("NOVAK","copied value " + copiedValue)

        // MutableSharedFlow() has no replay, so an emission made while no collector is active is
        // lost; launching in viewModelScope keeps this function non-suspending.
        viewModelScope.launch {
            _itemPlayRequested.emit(
               copiedValue
            )
        }
    }

    fun enqueueDownload(playable: Playable) {
        // Any existing row counts as already started, including a failed one; only an absent row
        // leads to startDownload.
        compositeDisposable += podcastDownloadDao.findDownloadedPodcast(playable.id)
            .map { true }
            .defaultIfEmpty(false)
            .subscribeOn(Schedulers.io())
            .subscribe({ downloadStarted ->
                if (!downloadStarted) {
                    startDownload(playable)
                } else {
                    Timber.d("Podcast download podcast download already started")
                }
            }, Timber::e)

    }

    private fun startDownload(playable: Playable) {
        val updatedPlayable = playable.copy(podcastTitle = category?.name.orEmpty())
        // Order matters: content details are fetched, the row is inserted with progress 0 and size
        // 0L, and only then is the worker enqueued, so the row exists before any state arrives. If
        // either earlier step fails, andThen never runs and the error is only logged.
        compositeDisposable += contentRepository.generateContent(updatedPlayable.id, true)
            .flatMapCompletable { content ->
                podcastDownloadDao.addPodcastDownload(
                    PodcastDownloadEntity(
                        updatedPlayable.id,
                        0,
                        0L,
                        updatedPlayable.podcastTitle,
                        content.name,
                        content.rawImg ?: "",
                        content.duration
                    )
                )
            }
            .andThen(Completable.fromAction { podcastDownloaderManager.enqueueDownload(updatedPlayable.id) })
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Reloads so the list shows the item as enqueued.
                refresh()
                Timber.d("Podcast download enqueued")
            }, Timber::e)
    }

    private fun handleFavorite() {
        compositeDisposable += norrelorFavoriteContentRepository
            .checkIfFavorite(category?.id.orEmpty())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Maps the boolean result to the red or empty favourites drawable id.
                favoriteStatus.postValue(if (it) R.drawable.ic_red_favorites else R.drawable.ic_favorites_empty)
            }, Timber::e)
    }

    fun clickFavorite(login : () -> Unit) {
        // A null user id means a guest, so the callback runs instead of any request.
        if (profileManager.user.value.id == null){
            login.invoke()
        } else {
            // Any icon other than the empty one counts as favourited; the icon changes only after
            // the server call succeeds.
            compositeDisposable += if (favoriteStatus.value != R.drawable.ic_favorites_empty) {
                norrelorFavoriteContentRepository.disLike(category?.id.orEmpty().replace(CHAPTERS,""))
                    .subscribeOn(Schedulers.io())
                    .subscribe({ favoriteStatus.postValue(R.drawable.ic_favorites_empty) }, Timber::e)
            } else {
                norrelorFavoriteContentRepository.like(category?.id.orEmpty().replace(CHAPTERS,""))
                    .subscribeOn(Schedulers.io())
                    .subscribe({ favoriteStatus.postValue(R.drawable.ic_red_favorites) }, Timber::e)
            }
        }


    }

    fun sortToggle() {
        // true becomes false, while false or null becomes true; because the value is posted, two
        // quick calls can read the same old value.
        sortStateDefault.postValue(sortStateDefault.value != true)
    }

    fun sortTypeToggle() {
        // 1 becomes 0; 0, null or any other value becomes 1.
        sortType.postValue(if ((sortType.value ?: 0) != 1) {
            1
        } else {
            0
        })
    }

    override fun onCleared() {
        // Rx work is disposed first, then the listener is removed, so no new favourite check is
        // subscribed after clearing.
        compositeDisposable.dispose()
        timerDisposable.dispose()
        norrelorFavoriteContentRepository.removeOnChangeListener(favoritesOnChanged)
        super.onCleared()
    }

    /**
     * Replays the latest list to any later subscriber, so states pushed before the first load are
     * not lost.
     */
    private val podcastDownloadStateSubject = BehaviorSubject.create<List<PodcastDownloadState>>()

    fun checkDownloadStateTable(workInfoDownload: List<PodcastDownloadState>) {
        podcastDownloadStateSubject.onNext(workInfoDownload)
    }

    /**
     * throttleLast passes at most the last list per second. Each state is looked up by its name as
     * a podcast id; without a row, progress and size are 0 and internalState is NONE. Each state
     * is posted separately, and postValue delivers only the newest value if several arrive before
     * the main thread runs.
     */
    private fun observePodcastsDownloadState() {
        compositeDisposable += podcastDownloadStateSubject
            .throttleLast(1, TimeUnit.SECONDS)
            .flatMapIterable { it }
            .flatMapSingle { state ->
                podcastDownloadDao.findDownloadedPodcast(state.name)
                    .subscribeOn(Schedulers.io())
                    .map<Pair<PodcastDownloadState, PodcastDownloadEntity?>> {
                        return@map Pair(state, it)
                    }
                    .defaultIfEmpty(Pair<PodcastDownloadState, PodcastDownloadEntity?>(state, null))
            }
            .map { (workInfo, downloadPodcastEntity) ->
                val localState =
                    downloadPodcastEntity?.let { mapToInternalState(workInfo.workerState) }
                        ?: WorkStateInternal.NONE
                workInfo.copy(
                    progress = downloadPodcastEntity?.progress ?: 0,
                    offlineFullFileSize = downloadPodcastEntity?.fullFileSize ?: 0L,
                    internalState = localState
                )
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                podcastsDownload.postValue(it)
            }, Timber::e)

    }

    fun markAsPlayed(playable: Playable) {
        // The duration is stored locally as the last position, then the server is told the chapter
        // is finished; the API call runs only after the insert succeeds, and refresh follows
        // success.
        compositeDisposable += podcastPlayDao.addPodcastPlayState(
            PodcastPlayEntity(
                podcastPlayId = playable.id,
                lastPlayedPosition = playable.duration
            )
        ).andThen(norrelorAPI.updateChapterLastPlayedSecond(playable.id,
            ChapterLastPlayedRequest(seconds = playable.duration, finished = true)
        )).subscribeOn(Schedulers.io())
            .subscribe({ refresh() }, Timber::e)

    }

    fun downloadIfUserLogIn(playable: Playable) {
        // Guests trigger a reload and a login redirect flag, while logged-in users get the
        // playable posted for the screen to handle.
        if (profileManager.user.value.id == null){
            refresh()
            redirectToLogin.postValue(true)
        } else {
            downloadPodcast.postValue(playable)
        }

    }

    private val _itemPlayRequested = MutableSharedFlow<Playable>()
    /**
     * Exposed read-only so only this class can emit play requests.
     */
    val itemPlayRequested = _itemPlayRequested as SharedFlow<Playable>

    fun createAccount(login : () -> Unit) {
        // Just runs the caller's callback, with no user check.
        login.invoke()
    }

}
