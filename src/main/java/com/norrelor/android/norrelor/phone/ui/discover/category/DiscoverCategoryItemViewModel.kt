/*
 * A sealed family of child items for the discover lists: a category, a podcast and a radio, each
 * carrying its Content DTO and sort order. Clicks arrive through onClick from the
 * RadioItemViewModel contract. onClick passes the item itself to the handler given at
 * construction, so whoever builds the item decides what a click does.
 */
package com.norrelor.android.norrelor.phone.ui.discover.category

import com.norrelor.android.norrelor.common.api.model.dto.Content

sealed class DiscoverCategoryItemViewModel :
    com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel {
    abstract val itemClickHandler: (DiscoverCategoryItemViewModel) -> Unit
    /**
     * Passed on unchanged in Action.Redirect when DiscoverViewModel does not block the click as
     * premium.
     */
    abstract val content: Content
    /**
     * Used by DiscoverViewModel to sort the items within a row.
     */
    abstract val order: Int

    class CategoryItemViewModel(
        override val permalink: String,
        override val order: Int,
        val title: String,
        override val imageUrl: String?,
        val isPremium: Boolean,
        override val itemClickHandler: (DiscoverCategoryItemViewModel) -> Unit,
        override val content: Content,
        ) : DiscoverCategoryItemViewModel()

    class PodcastItemViewModel(
        override val permalink: String,
        override val order: Int,
        val title: String,
        val description: String,
        override val imageUrl: String?,
        override val itemClickHandler: (DiscoverCategoryItemViewModel) -> Unit,
        override val content: Content,
        ) : DiscoverCategoryItemViewModel()

     /**
      * Unlike the other two items, it has no title field.
      */
     class RadioItemViewModel(
         override val permalink: String,
         override val order: Int,
         override val imageUrl: String?,
         override val itemClickHandler: (DiscoverCategoryItemViewModel) -> Unit,
         override val content: Content,
        ) : DiscoverCategoryItemViewModel()

    override fun onClick() {
        itemClickHandler(this)
    }
}
