/*
 * Favorites section header row that holds its radio items and forwards onClick to
 * sectionClickHandler.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

data class FavoritesHeaderViewModel(val items: List<FavoritesRadioItemViewModel>, val sectionClickHandler: () -> Unit) :
    FavoriteItemViewModel() {

    fun onClick() {
        sectionClickHandler.invoke()
    }
}
