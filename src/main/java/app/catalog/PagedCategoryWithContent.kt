/*
 * Pairs a category with an untyped content flow; only code in this module can construct it.
 */
package app.catalog

import category.CategoryItem
import kotlinx.coroutines.flow.Flow

data class PagedCategoryWithContent internal constructor(
    val category: CategoryItem,
    val content: Flow<*>,
)
