package com.norrelor.android.norrelor.common.offline

import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import io.reactivex.rxjava3.core.Completable

class RefreshPodcastsDownloadWorker(
    private val podcastDownloaderManager: PodcastDownloaderManager,
    private val podcastDownloadDao: PodcastDownloadDao
) {
    /**
     * Re-enqueues every stored row whose progress is not 100. It completes at once on an
     * empty table, and the first enqueue error ends the chain.
     */
    fun refreshNotFinished(): Completable {
        return podcastDownloadDao.podcastsDownload()
            .toObservable()
            .flatMapIterable { list -> list }
            .filter { entity -> entity.progress != 100 }
            .flatMapCompletable { entity -> Completable.fromAction {
                podcastDownloaderManager.enqueueDownload(entity.podcastId)
            } }
    }
}
