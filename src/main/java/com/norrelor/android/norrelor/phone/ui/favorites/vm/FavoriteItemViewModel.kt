/*
 * Sealed base of the favorites list row models, so a when over rows can be exhaustive.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

sealed class FavoriteItemViewModel
