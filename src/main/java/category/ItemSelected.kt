/*
 * Pairs a chosen item with the category it was picked from.
 */
package category

import app.model.CategoryDto
import app.model.CategoryItem

data class ItemSelected(
    val item: CategoryDto,
    val category: CategoryItem
)
