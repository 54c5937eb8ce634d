/*
 * Loads the elements of one category on a background thread by requesting its permalink with a
 * page size of 1500. The result can be sorted in its natural order. Each start of the loader
 * forces a new request, and a stop cancels the one still running. Any failure is logged and
 * delivered as an empty list.
 */
package com.norrelor.android.tvleanback.data;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.norrelor.android.tvleanback.api.ElementResponse;
import com.norrelor.android.tvleanback.api.NorrelorApi;
import com.norrelor.android.tvleanback.model.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryLoader extends AsyncTaskLoader<List<Element>> {

    private static final String TAG = CategoryLoader.class.getSimpleName();
    private boolean mNeedSort;
    private String mPermalink;

    /**
     * Builds a loader whose result is left in server order, without sorting.
     */
    public CategoryLoader(Context context, String permalink) {
        super(context);
        init(context, permalink, false);
    }

    public CategoryLoader(Context context, String permalink, boolean needSort) {
        super(context);
        init(context, permalink, needSort);
    }

    private void init(Context context, String permalink, boolean needSort) {
        mPermalink = permalink;
        mNeedSort = needSort;
    }

    @Override
    public List<Element> loadInBackground() {
        List<Element> content;
        try {
            NorrelorApi apiService =
                    NorrelorApi.Instance.get();
            // Retrofit's body() is null for a non-success response, so the getBody call below then
            // throws, and the catch turns that into an empty list.
            ElementResponse elementResponse = apiService.dynamic_element(mPermalink).execute().body();
            content = elementResponse.getBody().getContent();
            if (mNeedSort) {
                // Sorts the response list in place; Collections.sort requires Element to be
                // Comparable.
                Collections.sort(content);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to load category " + mPermalink, e);
            // The result is never null, so callers can iterate over it without a check.
            content = new ArrayList<>();
        }
        return content;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Forces a load on every start instead of delivering a cached result, so the category is
        // fetched again each time.
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }


}
