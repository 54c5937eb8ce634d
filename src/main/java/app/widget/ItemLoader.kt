package app.widget

import android.support.v4.media.session.b_2
import app.auth.AccessTokenSource
import app.content.ContentListLoader
import app.content.ContentRepository
import app.paging.getPagedContent
import result.Result

/**
 * The access token is fetched before the content page is requested.
 */
class ItemLoader(
  private val repository: ContentRepository,
  private val source: AccessTokenSource,
) {

  suspend fun load(slug: String): Result<*, *> {
    val response = source.fetchAccessToken()
    val listContentParams = ContentListLoader(repository, slug)
    // Only the first page is requested, holding at most PAGE_SIZE (100) items for the slug.
    val availableItem = repository.configProvider.getPagedContent(
      slug,
      page = 1, PAGE_SIZE, listContentParams
    )
    return b_2.A(availableItem, AuthServiceProxy(slug))
  }

  companion object {
    const val PAGE_SIZE = 100
  }
}
