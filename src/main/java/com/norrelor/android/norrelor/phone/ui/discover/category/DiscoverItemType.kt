/*
 * Fixes the RecyclerView view-type code for each discover item layout.
 */
package com.norrelor.android.norrelor.phone.ui.discover.category

enum class DiscoverItemType(val viewType: Int) {
    Category(0),
    Radio(1),
    Podcast(2),
}
