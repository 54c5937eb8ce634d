/*
 * Podcast section header row with a title whose onClick runs clickHandler.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

data class FavoritesPodcastHeaderViewModel(
    val title: String,
    val clickHandler: () -> Unit
) : FavoriteItemViewModel() {

    fun onClick() {
        clickHandler.invoke()
    }
}
