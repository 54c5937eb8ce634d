/*
 * Favorites list row that wraps an already built ad View.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

import android.view.View

class FavoritesAddViewModel(val adView: View) : FavoriteItemViewModel()
