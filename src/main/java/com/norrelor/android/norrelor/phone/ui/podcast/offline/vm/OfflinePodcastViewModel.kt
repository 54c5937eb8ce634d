/*
 * ViewModel for the offline podcast screen. Each distinct session status triggers a load that
 * reads the download table, joins each row with its stored play position and publishes the list
 * together with a login/empty status. After each load it resubscribes to the download-state
 * subject fed by checkDownloadStateTable, which merges worker states with database progress.
 * Delete and mark-as-played actions change the database and files, then run the same load again,
 * and onCleared disposes the subscriptions collected along the way.
 */
package com.norrelor.android.norrelor.phone.ui.podcast.offline.vm

import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.request.ChapterLastPlayedRequest
import com.norrelor.android.norrelor.common.offline.PodcastDownloadState
import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManager
import com.norrelor.android.norrelor.common.offline.WorkStateInternal
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadEntity
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao
import com.norrelor.android.norrelor.common.player.db.PodcastPlayEntity
import com.norrelor.android.norrelor.common.utils.SingleLiveEvent
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.favorites.vm.LoginInStatus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Only the shared DAOs and managers are injected here; all LiveData outputs and the state subject
 * are created per instance below.
 */
class OfflinePodcastViewModel(
        private val podcastDownloadDao: PodcastDownloadDao,
        private val norrelorAPI: NorrelorAPI,
        private val podcastDownloaderManager: PodcastDownloaderManager,
        private val profileManager: ProfileManager,
        private val podcastPlayDao: PodcastPlayDao,
        private val tokenManager: TokenManager) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds only the session-status subscription, so startSessionCheck can replace it; it starts
     * disposed so the first dispose call is a no-op.
     */
    private var disposable: Disposable = Disposable.disposed()
    /**
     * Remembers the current download-state subscription so the next load can drop it before
     * subscribing again; starting disposed makes the first removal harmless.
     */
    private var downloadStateDisposable: Disposable = Disposable.disposed()

    val downloadedPodcasts = MutableLiveData<List<OfflinePodcast>>()
    val accountLoginStatus = MutableLiveData(LoginInStatus.NONE)
    val offlinePlay = SingleLiveEvent<Playable>()
    val offlinePlayExceptionMsg = MutableLiveData<Int>()
    val podcastsDownload = MutableLiveData<PodcastDownloadState>()
    /**
     * A BehaviorSubject keeps the latest work-state list, so a subscription created after a reload
     * still sees the last list pushed through checkDownloadStateTable.
     */
    private val podcastDownloadStateSubject: BehaviorSubject<List<PodcastDownloadState>> = BehaviorSubject.create()

    fun startSessionCheck() {
        Log.d("ALEX", "check startSessionCheck")
        // Disposing first keeps repeated calls from stacking several session subscriptions, each
        // of which would reload the list.
        disposable.dispose()
        // The emitted status value is ignored; distinctUntilChanged only ensures that an unchanged
        // status does not reload the list again.
        disposable = tokenManager.sessionStatus
                .distinctUntilChanged()
                .subscribe({
                    loadDownloadedPodcasts()
                }, {
                    Timber.e(it)
                })
    }

    private fun loadDownloadedPodcasts() {
        // This local name shadows the session field; the subscription goes into
        // compositeDisposable and stays there until onCleared.
        val disposable = podcastDownloadDao.podcastsDownload()
                .toObservable()
                .flatMapIterable { it }
                .flatMapSingle {
                    // A podcast that has never been played has no play row, so the empty Maybe
                    // becomes a null play state and its last played position falls back to 0.
                    podcastPlayDao.findPodcastPlayStateMaybe(it.podcastId)
                            .map<Pair<PodcastDownloadEntity, PodcastPlayEntity?>> { playState -> Pair(it, playState) }
                            .defaultIfEmpty(Pair(it, null))
                }
                .map { (downloadEntity, playState) ->
                    OfflinePodcast(
                            downloadEntity.podcastId,
                            downloadEntity.podcastTitle,
                            downloadEntity.podcastDescription,
                            downloadEntity.rawImg,
                            downloadEntity.imageFileUri.let { path -> if (path.isEmpty()) null else Uri.parse(path) },
                            downloadEntity.progress,
                            downloadEntity.fullFileSize,
                            null,
                            downloadEntity.duration,
                            playState?.lastPlayedPosition ?: 0,
                            downloadEntity.failed == 1
                    )
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { podcasts ->
                            val status = if (podcasts.isNotEmpty()) {
                                // A non-empty list wins regardless of login; for example, two
                                // downloads while logged out still give LOGGED_NOT_EMPTY.
                                LoginInStatus.LOGGED_NOT_EMPTY
                            } else {
                                // Only an empty list looks at the profile: a user id means
                                // LOGGED_EMPTY, no id means NOT_LOGGED.
                                if (profileManager.user.value.id != null) {
                                    LoginInStatus.LOGGED_EMPTY
                                } else LoginInStatus.NOT_LOGGED
                            }

                            accountLoginStatus.postValue(status)

                            // The download-state observation is restarted only after the list has
                            // been posted, so progress updates follow a list that is already
                            // shown.
                            downloadedPodcasts.postValue(podcasts)
                            //downloaded podcasts loaded so check if there are any podcasts currently being downloaded
                            observePodcastsDownloadState()
                        },
                        {
                            Timber.e(it)
                        }
                )
        compositeDisposable += disposable
    }

    /**
     * Does no work of its own and only runs the caller's login callback.
     */
    fun createAccount(login: () -> Unit) {
        login.invoke()
    }

    /**
     * Reads the row first because its file and image URIs are needed after the row itself is
     * deleted. If no row exists, the chain completes empty and the list is still reloaded.
     */
    fun deleteDownloadedPodcast(playableId: String) {
        val disposable = podcastDownloadDao.findDownloadedPodcast(playableId)
                .flatMapSingle { tracker ->
                    // then delete tracker from db
                    podcastDownloadDao.deleteDownloadedPodcast(playableId)
                            .andThen(Single.just(tracker))
                }
                // then delete track
                .flatMapCompletable { tracker ->
                    Completable.fromAction {
                        // The URIs come from the tracker captured before the row was removed.
                        podcastDownloaderManager.deleteDownloadedPodcast(playableId, tracker.fileUri, tracker.imageFileUri)
                    }
                }
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            // podcast was deleted so reload all
                            loadDownloadedPodcasts()
                        },
                        {
                            Timber.e(it)
                        }
                )
        compositeDisposable += disposable
    }

    /**
     * Files are deleted before the table is cleared because, on Q and later, the file step reads
     * the rows to find the URIs. If file deletion fails, andThen skips clearing the table,
     * onErrorComplete hides the error, and the reload shows the rows that are still there.
     */
    fun deleteAllDownloadedPodcast() {
        val disposable = deleteAllDownloadedPodcastsFiles()
                .andThen(podcastDownloadDao.deleteAllPodcasts())
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            // podcasts were deleted so reload all
                            loadDownloadedPodcasts()
                        },
                        {
                            Timber.e(it)
                        }
                )
        compositeDisposable += disposable
    }

    private fun deleteAllDownloadedPodcastsFiles(): Completable {
        // On Q and later, every row's id, file URI and image URI are collected into one list and
        // passed to a single batch delete. Older versions call the manager's delete-all, which
        // uses no row data.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // delete all together
            podcastDownloadDao.podcastsDownload()
                    .toObservable()
                    .flatMapIterable { it }
                    .map { Triple(it.podcastId, it.fileUri, it.imageFileUri) }
                    .toList()
                    .flatMapCompletable { tracks ->
                        Completable.fromAction {
                            podcastDownloaderManager.deleteDownloadedPodcasts(tracks)
                        }
                    }
        } else {
            Completable.fromAction {
                podcastDownloaderManager.deleteAllDownloadedPodcasts()
            }
        }
    }

    /**
     * The download-state subscription is inside compositeDisposable, so disposing the composite
     * also ends it.
     */
    override fun onCleared() {
        disposable.dispose()
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * Play is allowed only for a finished download. If no row matches the id, nothing is emitted
     * and neither play nor a message is posted.
     */
    fun playIfPossible(playable: Playable) {
        val disposable = podcastDownloadDao.findDownloadedPodcast(playable.id)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Progress must be exactly 100; for example, 99 posts the "still downloading"
                    // string resource id instead.
                    if (it.progress == 100) {
                        offlinePlay.postValue(playable)
                    } else {
                        offlinePlayExceptionMsg.postValue(R.string.podcast_download_notification_description)
                        Timber.d("Can not play offline podcast because it is currently downloading")
                    }
                }, {
                    Timber.e(it)
                })
        compositeDisposable += disposable
    }

    private fun observePodcastsDownloadState() {
        // Removing from a CompositeDisposable also disposes, so the previous state stream ends
        // here. Each work state's name is looked up as a podcast id. Without a matching row, the
        // state becomes NONE with progress 0 and size 0. With a row, progress and full size come
        // from the row and the worker state is mapped to an internal state. For example, a worker
        // whose row shows 40 is posted with progress 40. throttleLast passes at most the latest
        // list per second.
        compositeDisposable.remove(downloadStateDisposable)
        // we don't want to check state more often than once per seconds
        val disposable = podcastDownloadStateSubject.throttleLast(1, TimeUnit.SECONDS)
                .flatMapIterable { it }
                .flatMapSingle { workInfo ->
                    // we need to check actual state of individual downloads and map to correct state
                    podcastDownloadDao.findDownloadedPodcast(workInfo.name)
                            .subscribeOn(Schedulers.io())
                            .map<Pair<PodcastDownloadState, PodcastDownloadEntity?>> { Pair(workInfo, it) }
                            .defaultIfEmpty(Pair(workInfo, null))
                }
                //map to correct state
                .map { (workInfo, tracker) ->
                    workInfo.copy(
                            internalState = if (tracker == null) WorkStateInternal.NONE else mapToInternalState(workInfo.workerState),
                            progress = if (tracker == null) 0 else tracker.progress,
                            offlineFullFileSize = if (tracker == null) 0L else tracker.fullFileSize
                    )
                }.
                subscribeOn(Schedulers.io())
                .subscribe(
                        { trackerState ->
                            podcastsDownload.postValue(trackerState)
                        },
                        {
                            Timber.e(it)
                        }
                )
        // Kept so the next call can remove this exact subscription from the composite.
        downloadStateDisposable = disposable
        compositeDisposable += disposable
    }

    /**
     * Entry point for the caller to push the current work states; they reach podcastsDownload only
     * while a state subscription exists, which happens after the first load.
     */
    fun checkDownloadStateTable(workInfoDownload: List<PodcastDownloadState>) {
        podcastDownloadStateSubject.onNext(workInfoDownload)
    }

    /**
     * Uses the same completeness check as playIfPossible, so an unfinished download is never
     * marked as played and the user sees the downloading message instead.
     */
    fun tryToMarkAsPlayed(playableId: String) {

        val disposable = podcastDownloadDao.findDownloadedPodcast(playableId)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.progress == 100) {
                        markAsPlayed(playableId)
                    } else {
                        offlinePlayExceptionMsg.postValue(R.string.podcast_download_notification_description)
                    }
                }, {
                    Timber.e(it)
                })
        compositeDisposable += disposable
    }

    private fun markAsPlayed(playableId: String) {
        // The row is read again to get its podcast id and duration. The local play state is
        // written first with the position set to the full duration, then the API is told the same
        // duration with the finished flag. The API response is dropped, so only failure matters.
        // If the API call fails, the local state is already saved, the error is logged and no
        // reload follows.
        val disposable = podcastDownloadDao.findDownloadedPodcast(playableId)
                .flatMapCompletable { track ->
                    podcastPlayDao.addPodcastPlayState(PodcastPlayEntity(track.podcastId, track.duration))
                            .andThen(norrelorAPI.updateChapterLastPlayedSecond(playableId, ChapterLastPlayedRequest(track.duration, true)))
                            .flatMapCompletable { _ ->
                                Completable.complete()
                            }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // reload completely after the podcast was marked as played
                    loadDownloadedPodcasts()
                }, {
                    Timber.e(it)
                })
        compositeDisposable += disposable
    }

}
