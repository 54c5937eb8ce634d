/*
 * Fetches content for one permalink, putting any category contents into the repository cache, and
 * returns the result unchanged.
 */
package app.content

import result.Result
import yd.CategoryResponse

class ContentListLoader(
    private val repository: ContentRepository,
    private val permalink: String
) {
    suspend fun load(): Result<*> {
        // Passes null as pageSize and 100 as page.
        val response = repository.fetchContent(permalink, null, 100)

        (response.getOrNull() as CategoryResponse?)
            ?.contents
            ?.let { contents ->
                repository.cache.put(contents)
            }
        return response
    }
}
