/*
 * Loads pages of CategoryDto for one category permalink from ContentRepository for the Paging
 * library, with page numbers as keys starting at 1. Each load first checks an in-memory cache
 * keyed by page and page size, and a hit returns the stored list and stored next key without
 * fetching. A miss fetches, converts the items, stores them without duplicate permalinks and
 * records the next key.
 */
package app.category

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.category.model.CategoryDto
import app.content.ContentRepository
import logging.AppLog
import result.Failure
import result.Success

class CategoryLegacyPagingSource(
    private val categoryPermalink: String,
    private val discoverRemoteRepository: ContentRepository,
) : PagingSource<Int, CategoryDto>() {

    /**
     * Keyed by page and size together, so page 1 loaded with size 20 and again with size 60 are
     * separate entries.
     */
    private val pageCache = HashMap<PageKey, MutableList<CategoryDto>>()

    /**
     * The next key the server gave for each page key, kept so that a cached page keeps paging on.
     */
    private val cachedNextKeys = HashMap<PageKey, Int?>()

    override fun getRefreshKey(state: PagingState<Int, CategoryDto>): Int? {
        AppLog.tag("Shared").d("Categories - refresh called")

        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Example: an anchor page with prevKey 2 refreshes at 3; the first page has no
            // prevKey, so its nextKey 2 gives 1.
            anchorPage?.prevKey?.let { it + 1 }
                ?: anchorPage?.nextKey?.let { it - 1 }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CategoryDto> {
        // A null key is the initial load and maps to page 1.
        val page = params.key ?: 1
        val pageSize = params.loadSize
        val pageKey = PageKey(page = page, pageSize = pageSize)

        AppLog.tag("Shared").d("Load call for ${params.key}, loadSize: ${params.loadSize} calculated to $page")

        pageCache[pageKey]?.let { cachedRecipes ->
            return LoadResult.Page(
                data = cachedRecipes,
                prevKey = if (page != 1) page - 1 else null,
                nextKey = when {
                    // A cached page uses the next key the server gave when it was fetched.
                    cachedNextKeys.containsKey(pageKey) -> cachedNextKeys[pageKey]
                    else -> page + 1
                }
            )
        }

        return when (val loadResult = discoverRemoteRepository.fetchContent(categoryPermalink, page, pageSize)) {
            is Failure -> {
                // A failure without a throwable still yields an error result, carrying a bare
                // Throwable.
                LoadResult.Error(throwable = loadResult.error.throwable() ?: Throwable())
            }
            is Success -> {
                // Items are added in order, skipping any whose permalink is already stored; an
                // empty response stores nothing, so the page returns empty and is fetched again
                // next time.
                loadResult.value
                    .items
                    .map { it.toDomainModel() }
                    .convertItems()
                    .forEach { recipe ->
                        if (pageCache[pageKey] == null) {
                            pageCache[pageKey] = mutableListOf(recipe)
                        } else if (pageCache[pageKey]!!.isEmpty().or(
                                pageCache[pageKey]!!.find { cachedRecipe ->
                                    cachedRecipe.permalink == recipe.permalink
                                } == null
                            )
                        ) {
                            pageCache[pageKey]!!.add(recipe)
                        }
                    }

                LoadResult.Page(
                    data = pageCache[pageKey] ?: emptyList(),
                    prevKey = if (loadResult.value.page != 1) {
                        // Keys follow the page the server reports, not the requested one.
                        loadResult.value.page - 1
                    } else {
                        null
                    },
                    nextKey = when {
                        // Example: page 3 of 3 gives a null nextKey and ends paging; page 2 of 3
                        // gives 3.
                        loadResult.value.page < loadResult.value.totalPages -> {
                            loadResult.value.page + 1
                        }
                        else -> null
                    }.also { cachedNextKeys[pageKey] = it }
                )
            }
        }
    }
}
