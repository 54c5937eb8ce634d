/*
 * Android AsyncTaskLoader that delivers the overlay rows from PlaybackOverlayDataProvider.
 * setElement must be called before loading starts. onStartLoading prepares the shared cache on the
 * calling thread, then forceLoad runs loadInBackground, which performs the blocking network
 * fetches.
 */
package com.norrelor.android.tvleanback.data.play;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.PlaybackOverlayDataType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PlaybackOverlayItemLoader
        extends AsyncTaskLoader<HashMap<PlaybackOverlayDataType, List<Element>>> {

    private static HashMap<PlaybackOverlayDataType,List<Element>> sMovieList;

    Element mElement;

    public PlaybackOverlayItemLoader(Context context) {
        super(context);
    }

    public void setElement(Element element){
        this.mElement = element;
    }

    @Override
    public HashMap<PlaybackOverlayDataType, List<Element>> loadInBackground() {
        if(mElement != null) {
            return PlaybackOverlayDataProvider.buildMedia(getContext(),mElement);
        }else{
            // With no element set, an empty map is returned, so the overlay gets no rows.
            return new LinkedHashMap<>();
        }
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if(mElement != null)
            PlaybackOverlayDataProvider.loadInMainThread(mElement);
        // Forces a fresh load on every start, even when no element is set.
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
