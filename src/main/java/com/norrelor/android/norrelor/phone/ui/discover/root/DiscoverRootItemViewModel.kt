/*
 * Holds one titled row of the discover screen with its sorted child items. onItemClicked passes
 * this row to the handler given at construction.
 */
package com.norrelor.android.norrelor.phone.ui.discover.root

import com.norrelor.android.norrelor.common.api.model.dto.Content
import com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel

class DiscoverRootItemViewModel (
    val order: Int,
    val title: String,
    val items: List<DiscoverCategoryItemViewModel>,
    val itemClickHandler: (DiscoverRootItemViewModel) -> Unit,
    val content: Content,
    val premiumVisible: Boolean = false,
){
    fun onItemClicked() = itemClickHandler(this)
}
