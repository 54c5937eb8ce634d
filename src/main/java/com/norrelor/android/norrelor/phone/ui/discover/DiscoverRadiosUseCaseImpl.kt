/*
 * Serves discovery content lists from the API on the IO dispatcher and caches each fetched list in
 * memory under its parent id, with the empty string as the key for the root list. getRoot first
 * clears every cache when the country code differs from the last one seen, so the cache only holds
 * data for one country at a time. loadCategoryContent reads and fills that same cache. A mutex
 * guards the shared maps and locale, but it is released during network calls, so two calls for the
 * same id can both request and the later save wins.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import com.norrelor.android.norrelor.common.PAGE_SIZE
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.dto.Content
import com.norrelor.android.norrelor.common.api.model.dto.toContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import timber.log.Timber

class DiscoverRadiosUseCaseImpl(private val api: NorrelorAPI) : DiscoverRadiosUseCase {

    /**
     * Country code of the cached data; it is null until the first getRoot call, so that call
     * always clears the still empty cache.
     */
    private var currentLocale: String? = null
    private val dataCache = HashMap<String, Content>() // permalink to Content
    private val contentChildrenCache = HashMap<String, List<Content>>() // parent id to list of children
    private val mutex: Mutex = Mutex()

    override suspend fun getRoot(countryCode: String): List<Content> {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                // For example, a call with "FR" after "DE" drops every list loaded for "DE" before
                // anything is read.
                if (currentLocale != countryCode) {
                    clearCache()
                    currentLocale = countryCode
                }
            }

            val data = mutex.withLock { loadCategoryFromCache("") }
            // An empty cached list counts as a miss, so an empty result is requested again on the
            // next call.
            if (data.isNotEmpty()) {
                return@withContext data
            }

            Timber.tag("Discover").d("Requesting discovery for stations")
            val response = api.getDiscoverStations(countryCode)
            Timber.tag("Discover").d("Response loaded with status ${response.code()}")

            // A missing response body or a null inner body returns an empty list and caches
            // nothing.
            val content = response.body()?.body?.toContent()
                ?: return@withContext emptyList()

            mutex.withLock {
                saveInCache("", content)
                // Returns the list just stored, read back while still holding the lock.
                return@withContext loadCategoryFromCache("")
            }
        }
    }

    override suspend fun loadCategoryContent(parentId: String): List<Content> {
        return withContext(Dispatchers.IO) {
            val data = mutex.withLock { loadCategoryFromCache(parentId) }
            if (data.isNotEmpty()) {
                return@withContext data
            }

            Timber.tag("Discover").d("Requesting discovery for stations")
            val response = api.provideItemSuspend(parentId, PAGE_SIZE)
            Timber.tag("Discover").d("Response loaded with status ${response.code()}")

            val content = response.body()?.body?.toContent()
                ?: return@withContext emptyList()

            mutex.withLock {
                saveInCache(parentId, content)
                return@withContext loadCategoryFromCache(parentId)
            }
        }
    }

    private fun clearCache() {
        dataCache.clear()
        contentChildrenCache.clear()
    }

    private fun loadCategoryFromCache(parentId: String): List<Content> {
        return contentChildrenCache[parentId] ?: listOf()
    }

    private fun saveInCache(parentId: String, content: List<Content>) {
        content.forEach { dataCache[it.permalink] = it }
        contentChildrenCache[parentId] = content
    }
}
