/*
 * Delivers the favourites list through the loader framework. onStartLoading builds the list on the
 * calling thread before it forces a load, and loadInBackground only hands back that snapshot. A
 * stop cancels the pending load.
 */
package com.norrelor.android.tvleanback.data;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.utils.FavoriteUtil;

import java.util.List;

public class FavoriteItemLoader extends AsyncTaskLoader<List<Element>> {

    private static final String TAG = NorrelorItemLoader.class.getSimpleName();
    private List<Element> mFavourites;

    public FavoriteItemLoader(Context context) {
        super(context);
    }

    @Override
    public List<Element> loadInBackground() {
        List<Element> favourites;
        try {
            favourites = mFavourites;
        } catch (Exception e) {
            Log.e(TAG, "Failed to fetch media data", e);
            favourites = null;
        }
        return favourites;
    }

    @Override
    protected void onStartLoading() {
        // Must be assigned before forceLoad, because loadInBackground returns whatever this field
        // holds when it runs.
        mFavourites = FavoriteUtil.generateFavoriteElementList();
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }


}
