/*
 * Declares a single callback with no arguments and no result, for implementers to react to a
 * favourites refresh.
 */
package com.norrelor.android.tvleanback.inter;

public interface RefreshFavoriteListener {
    public void onRefreshFavorite();
}
