/*
 * Loads the whole set of home rows, keyed by category, on a background thread by calling
 * NorrelorProvider.buildMedia. Each start prepares the shared map on the calling thread and then
 * forces a new build, and each stop cancels the running build.
 */
package com.norrelor.android.tvleanback.data;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.norrelor.android.tvleanback.model.CategoryType;
import com.norrelor.android.tvleanback.model.Element;

import java.util.HashMap;
import java.util.List;

public class NorrelorItemLoader extends AsyncTaskLoader<HashMap<CategoryType, List<Element>>> {

    private static final String TAG = NorrelorItemLoader.class.getSimpleName();

    public NorrelorItemLoader(Context context) {
        super(context);
    }

    @Override
    public HashMap<CategoryType, List<Element>> loadInBackground() {
        HashMap<CategoryType, List<Element>> rows;
        try {

            // Returns the provider's shared static map itself, so a later build changes the same
            // object that was delivered.
            rows = NorrelorProvider.buildMedia(getContext());
        } catch (Exception e) {
            Log.e(TAG, "Failed to fetch media data", e);
            // A failed build is delivered as null, not as an empty map, so consumers must check
            // for null.
            rows = null;
        }
        return rows;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Must run before forceLoad. It creates the shared map that buildMedia locks on.
        NorrelorProvider.loadInMainThread(getContext());
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }


}
