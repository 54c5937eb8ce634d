/*
 * Rebuilds one paged category, keeping its category as is and replacing its content with a version
 * whose items pass through bindExpiringUrlRefresh with the view model and the original state,
 * cached in the view model's scope.
 */
package category

import androidx.lifecycle.viewModelScope
import app.catalog.PagedCategoryWithContent
import app.flowops.bindExpiringUrlRefresh
import app.flowops.transformItems
import app.flowutil.cacheIn

class CategoryStateMapper(
    private val viewModel: CategoryViewModel
) {
    fun mapState(state: PagedCategoryWithContent): PagedCategoryWithContent {
        val category = state.category
        val content = state.content
            .transformItems { items ->
                bindExpiringUrlRefresh(viewModel, state, items)
            }.cacheIn(viewModel.viewModelScope)
        return PagedCategoryWithContent(
            category = category,
            content = content
        )
    }
}
