/*
 * Forwards each upstream paging value to downstream after adapting it. kind chooses how the value
 * is mapped.
 */
package app.browse

import androidx.lifecycle.viewModelScope
import app.catalog.PagedCategoryWithContent
import app.flow.MappedFlow
import app.mapping.ContentMapper
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 maps the podcast paging data; kind 1 caches each category's content in the view model's scope.
class PagingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val owner: BrowseViewModel,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any kind other than 0 takes the second branch.
        when (kind) {
            0 -> {
                // The cast checks only the outer class at runtime, so a value of another class
                // throws ClassCastException.
                val mapped = M3.x_2.b(value as M3.F0_2<Any?>, PodcastItemMapper(owner, null))
                downstream.emit(mapped)
            }
            else -> {
                val mapped = M3.x_2.b(value as M3.F0_2<PagedCategoryWithContent>) { item ->
                    val category = item.category
                    // Each category's content is mapped with that category's id and given the
                    // owner's viewModelScope.
                    val content = M3.j_2.a(
                        MappedFlow(item.content, ContentMapper(2, owner, category.id), 11),
                        owner.viewModelScope
                    )
                    // The category is kept as is; only its content flow is replaced.
                    PagedCategoryWithContent(category = category, content = content)
                }
                downstream.emit(mapped)
            }
        }
    }
}
