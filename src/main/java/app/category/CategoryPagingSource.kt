package app.category

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.catalog.PagedCategoryWithContent
import app.category.model.CategoryItem
import app.content.ContentRepository
import app.favorites.FavoriteRepository
import logging.AppLog
import result.Failure
import result.Success

/**
 * Pages the subcategories of a category. Each entry carries its own pager for that subcategory's
 * content.
 */
class CategoryPagingSource(
    private val favoriteRepository: FavoriteRepository,
    private val remoteRepository: ContentRepository,
    private val categoryPermalink: String,
) : PagingSource<Int, PagedCategoryWithContent>() {

    private val pageCache = HashMap<PageKey, MutableList<PagedCategoryWithContent>>()
    /**
     * The next key each fetched page got, kept so that a cached page keeps paging on.
     */
    private val cachedNextKeys = HashMap<PageKey, Int?>()
    /**
     * Set only when a page has no categories. It becomes true on the initial load and on a keyed
     * load. While true, every later page from this instance gets a null nextKey.
     */
    private var endReached: Boolean = false

    override fun getRefreshKey(state: PagingState<Int, PagedCategoryWithContent>): Int? {
        AppLog.tag("Shared").d("Categories - refresh called")

        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.let { it + 1 }
                ?: anchorPage?.nextKey?.let { it - 1 }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagedCategoryWithContent> {
        val page = params.key ?: 1
        val pageSize = params.loadSize
        val pageKey = PageKey(page, pageSize)

        AppLog.tag("Shared").d("Load call for ${params.key}, loadSize: ${params.loadSize} calculated to $page")

        pageCache[pageKey]?.let { cachedCategories ->
            return LoadResult.Page(
                data = cachedCategories,
                prevKey = if (page != 1) page - 1 else null,
                nextKey = when {
                    // A cached page uses the next key its fetch gave.
                    cachedNextKeys.containsKey(pageKey) -> cachedNextKeys[pageKey]
                    else -> page + 1
                }
            )
        }

        return when (val loadResult = remoteRepository.fetchContent(categoryPermalink, page, pageSize)) {
            is Failure -> {
                LoadResult.Error(throwable = loadResult.error.throwable() ?: Throwable())
            }
            is Success -> {
                val contentItems = loadResult.value.items
                // Nodes that are not CategoryItem are dropped. If none are left, the initial page
                // falls back to the category itself.
                contentItems.mapNotNull { node -> node.toDomainModel() as? CategoryItem }
                    .ifEmpty {
                        // No categories on this page: on the initial load fall back to the category
                        // itself, on a later page end paging
                        endReached = true
                        // The fallback has an empty name and no image. Its isFavorite of false is
                        // overwritten by the store lookup below.
                        if (params.key == null) listOf(CategoryItem(categoryPermalink, "", null, false)) else emptyList()
                    }
                    .map { item ->
                        PagedCategoryWithContent(
                            category = category.CategoryItem(
                                permalink = item.permalink,
                                name = item.name,
                                imageUrl = item.imageUrl,
                                isFavorite = favoriteRepository.store.isFavorite(item.permalink)
                            ),
                            content = Pager(
                                PagingConfig(pageSize = 20, initialLoadSize = 20),
                                pagingSourceFactory = { CategoryLegacyPagingSource(item.permalink, remoteRepository) }
                            ).flow
                        )
                    }
                    .forEach { pagedCategories ->
                        if (pageCache[pageKey] == null) {
                            pageCache[pageKey] = mutableListOf(pagedCategories)
                        } else if (pageCache[pageKey]!!.isEmpty().or(
                                pageCache[pageKey]!!.find { cachedCategory ->
                                    cachedCategory.category.permalink == pagedCategories.category.permalink
                                } == null
                            )
                        ) {
                            pageCache[pageKey]!!.add(pagedCategories)
                        }
                    }

                LoadResult.Page(
                    data = pageCache[pageKey] ?: emptyList(),
                    prevKey = if (loadResult.value.page != 1) {
                        loadResult.value.page - 1
                    } else {
                        null
                    },
                    nextKey = when {
                        // A page without categories stops paging, even if the server reports
                        // more pages.
                        endReached -> null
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
