/*
 * Runs podcast download work for WorkManager on the IO dispatcher by handing the worker to
 * PodcastDownloadJob. It also provides a helper that removes a chapter download only when that
 * download has completed. Each collaborator is fetched lazily from the global scope's root
 * registry on first use, so constructing the worker performs no lookups.
 */
package com.norrelor.shared.offline.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.PodcastDownloadJob
import autoplay.AutoplayIconCache
import di.ScopeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.offline3.OfflineChapterRepository
import scope.Scope

class PodcastDownloadWorker(applicationContext: Context, workerParameters: WorkerParameters) :
  CoroutineWorker(applicationContext, workerParameters), ScopeProvider {

  /**
   * LazyThreadSafetyMode.SYNCHRONIZED ensures that initialization is thread-safe.
   *
   * SYNCHRONIZED mode guarantees that only one thread initializes the value while others block.
   * Once initialized the value is cached and reused.
   */
  private val downloadSettings =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope
        .get<DownloadSettingsStore>(null, null, DownloadSettingsStore::class)
    }

  private val notificationHelper =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope
        .get<NotificationHelper>(null, null, NotificationHelper::class)
    }

  private val fileStorage =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope.get<FileStorage>(null, null, FileStorage::class)
    }

  private val downloadQueue =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope.get<DownloadQueue>(null, null, DownloadQueue::class)
    }

  private val downloadTracker =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope.get<DownloadTracker>(null, null, DownloadTracker::class)
    }

  private val downloadRepository =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope
        .get<OfflineChapterRepository>(null, null, OfflineChapterRepository::class)
    }

  override fun getScope(): Scope {
    return AutoplayIconCache.globalScope()
  }

  /**
   * Work runs on Dispatchers.IO, and the Result is whatever PodcastDownloadJob produces when given
   * this worker instance.
   */
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) { PodcastDownloadJob(this@PodcastDownloadWorker) }

  suspend fun removeCompletedDownload(podcastId: String, chapterId: String): Boolean {
    // Takes only the first status the flow emits, so the call suspends until one value arrives and
    // then stops collecting.
    val status =
      downloadRepository.value.observeChapterStatus(podcastId = podcastId, chapterId = chapterId).first()
    // A null status counts as not downloaded, and so does a status with completed = false; both
    // return false and remove nothing.
    val isDownloaded = status?.completed == true
    if (isDownloaded) {
      downloadRepository.value.removeChapterDownload(podcastId = podcastId, chapterId = chapterId)
    }
    // True means a completed download was found and its removal was requested from the repository.
    return isDownloaded
  }

}
