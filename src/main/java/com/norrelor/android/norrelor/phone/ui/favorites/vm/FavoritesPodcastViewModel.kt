/*
 * Single podcast row with a permalink, a title and an optional image and description. onClick
 * delegates to clickHandler.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

class FavoritesPodcastViewModel(
    val permalink: String,
    val imageUrl: String?,
    val title: String,
    val description: String?,
    val clickHandler: () -> Unit
) : FavoriteItemViewModel() {

    fun onClick() {
        clickHandler.invoke()
    }
}
