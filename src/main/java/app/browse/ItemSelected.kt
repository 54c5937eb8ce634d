/*
 * Event fired when an item is picked within a category.
 */
package app.browse

import app.category.CategoryDto
import app.category.CategoryItem

data class ItemSelected(val item: CategoryDto, val category: CategoryItem) : BrowseSearchEvent
