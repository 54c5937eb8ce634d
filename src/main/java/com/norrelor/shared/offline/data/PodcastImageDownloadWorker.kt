package com.norrelor.shared.offline.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.ImageDownloadAction
import autoplay.AutoplayIconCache
import di.ScopeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scope.Scope

/**
 * Dependencies are looked up from the global scope only when first used.
 */
class PodcastImageDownloadWorker(applicationContext: Context, workerParameters: WorkerParameters) :
  CoroutineWorker(applicationContext, workerParameters), ScopeProvider {

  /**
   * LazyThreadSafetyMode.SYNCHRONIZED ensures that initialization is thread-safe.
   *
   * SYNCHRONIZED mode guarantees that only one thread initializes the value while others block.
   * Once initialized the value is cached and reused.
   */
  private val imageCache =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope.get<ImageCache>(null, null, ImageCache::class)
    }

  private val imageLoader =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope.get<ImageLoader>(null, null, ImageLoader::class)
    }

  override fun getScope(): Scope {
    return AutoplayIconCache.globalScope()
  }

  /**
   * The image download runs on the IO dispatcher, and its result is returned as the worker's
   * result.
   */
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) { ImageDownloadAction(this@PodcastImageDownloadWorker) }
}
