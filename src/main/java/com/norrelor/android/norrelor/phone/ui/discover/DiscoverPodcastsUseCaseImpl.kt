/*
 * Loads podcast discovery content from NorrelorAPI on the IO dispatcher and caches each result
 * list under its parent id, with the root stored under the empty key. A mutex guards every read
 * and write of the cache. A network call runs only when the cached list is missing or empty.
 * getRoot clears the cache whenever the country code changes, but loadCategoryContent does not
 * check the country. For example, getRoot("SE") followed by getRoot("DE") drops every SE entry
 * before fetching.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import com.norrelor.android.norrelor.common.PAGE_SIZE
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.dto.Content
import com.norrelor.android.norrelor.common.api.model.dto.toContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class DiscoverPodcastsUseCaseImpl(
    private val api: NorrelorAPI
) : DiscoverPodcastsUseCase {

    private var currentLocale: String? = null
    /**
     * Maps each item's permalink to the item; a later item with the same permalink overwrites the
     * earlier one.
     */
    private val dataCache = HashMap<String, Content>()
    private val contentChildrenCache = HashMap<String, List<Content>>()
    /**
     * The lock is held only around cache access and never across a network call.
     */
    private val mutex = Mutex()

    override suspend fun getRoot(countryCode: String): List<Content> = withContext(Dispatchers.IO) {
        // A different country invalidates everything cached so far
        mutex.withLock {
            if (currentLocale != countryCode) {
                clearCache()
                currentLocale = countryCode
            }
        }
        val cachedResult = mutex.withLock { loadCategoryFromCache("") }
        // An empty cached list counts as a miss, so an empty root response is requested again on
        // every call.
        if (cachedResult.isNotEmpty()) {
            return@withContext cachedResult
        }
        Timber.tag("Discover").d("Requesting discovery for stations")
        // This request runs outside the lock, so two concurrent callers can both fetch, and the
        // later save replaces the earlier one.
        val response = api.getDiscoverPodcasts(countryCode)
        Timber.tag("Discover").d("Response loaded with status ${response.code()}")
        val content = response.body()?.body?.toContent()
        if (content != null) {
            mutex.withLock {
                saveInCache("", content)
                // The list is read back under the same lock as the save, so the caller gets
                // exactly the list that was stored.
                return@withContext loadCategoryFromCache("")
            }
        }
        // Reached when the response body or its inner body is null; nothing is cached in that
        // case.
        return@withContext emptyList()
    }

    override suspend fun loadCategoryContent(parentId: String): List<Content> =
        withContext(Dispatchers.IO) {
            val cachedResult = mutex.withLock { loadCategoryFromCache(parentId) }
            if (cachedResult.isNotEmpty()) {
                return@withContext cachedResult
            }
            Timber.tag("Discover").d("Requesting discovery for stations")
            // Requests at most PAGE_SIZE children of the given parent.
            val response = api.provideItemSuspend(parentId, PAGE_SIZE)
            Timber.tag("Discover").d("Response loaded with status ${response.code()}")
            val content = response.body()?.body?.toContent()
            if (content != null) {
                mutex.withLock {
                    saveInCache(parentId, content)
                    return@withContext loadCategoryFromCache(parentId)
                }
            }
            return@withContext emptyList()
        }

    private fun clearCache() {
        dataCache.clear()
        contentChildrenCache.clear()
    }

    private fun loadCategoryFromCache(parentId: String) =
        contentChildrenCache[parentId] ?: emptyList()

    private fun saveInCache(parentId: String, content: List<Content>) {
        for (item in content) {
            dataCache[item.permalink] = item
        }
        contentChildrenCache[parentId] = content
    }
}
