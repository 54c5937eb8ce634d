/*
 * Runs a two-step search for one query and hands a single merged list to the SearchListener. It
 * first asks JPillowManager for radios across all countries, and only when that reply arrives does
 * it ask for podcasts. When both replies are in, it interleaves them one radio, one podcast. The
 * found flags, the per-kind lists and mLastQuery hold the state of the current search. A fresh
 * inner JPillowListener for each search lets replies to earlier searches be ignored, and repeating
 * a finished query resends the cached result instead of querying again.
 */
package com.norrelor.android.tvleanback.ui.search;

import android.content.Context;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.Utils;
import com.norrelor.android.tvleanback.model.Element;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class SearchController implements JPillowListener {
    private static final String TAG = Debug.getClassTag(SearchController.class);
    private List<Element> mPodcastResult;
    private List<Element> mRadioResult;
    private List<Element> mResult;
    String mLastQuery = "";
    private Context mContext;

    public interface SearchListener {
        void onSearchResult(List<Element> elements);
    }

    private SearchController.SearchListener mListener;
    private boolean mPodcastsFound = false;
    private boolean mRadiosFound = false;
    private JPillowListener mSearchListener;

    public SearchController(SearchController.SearchListener listener, Context context) {
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * A new query, or the same query whose search has not finished, starts over. A finished repeat
     * resends the cached mResult, but only when it holds entries, so a finished empty search
     * delivers nothing the second time.
     */
    public void search(String words) {
        if (!mLastQuery.equals(words) || !isSearchEnd()) {
            startNextSearch(words);
        } else {
            if (mResult.size() != 0) {
                Log.i(TAG, "search" + mResult.size() + " " + mLastQuery);
                sendResult();
            }
        }
    }

    private void startNextSearch(String words) {
        mPodcastsFound = false;
        mRadiosFound = false;
        mLastQuery = words;
        mPodcastResult = new ArrayList<>();
        mRadioResult = new ArrayList<>();
        mResult = new ArrayList<>();
        // Replacing the listener makes every earlier listener stale, so their late callbacks fail
        // the identity check below and are dropped.
        mSearchListener = newSearchListener();
        JPillowManager.getInstance().
                searchRadiosInCountry(
                        mContext.getString(R.string.all_countries),
                        mLastQuery,
                        0,
                        mSearchListener);
    }

    private JPillowListener newSearchListener() {
        return new JPillowListener() {
            @Override
            public void onObjectsListReceived(Tags tags, List<? extends JPillowObject> list, boolean lastPage) {
                // Forwards only when this listener belongs to the latest startNextSearch call.
                if (mSearchListener == this) {
                    SearchController.this.onObjectsListReceived(tags, list, lastPage);
                }
            }

            @Override
            public void onObjectsListError(Tags tags, int errorCode) {
                if (mSearchListener == this) {
                    SearchController.this.onObjectsListError(tags, errorCode);
                }
            }

            @Override
            public boolean isRunning() {
                return SearchController.this.isRunning();
            }
        };
    }

    private void sendResult() {
        mListener.onSearchResult(mResult);
    }

    @Override
    public void onObjectsListReceived(Tags tags, List<? extends JPillowObject> list, boolean lastPage) {
        // The podcast request goes out only after the radio reply, and it reuses the same
        // listener. The sleep blocks whichever thread delivered this callback for one second
        // before sending it.
        if (tags.equals(Tags.RADIO_COUNTRY_RESULT) && !mRadiosFound) {
            addRadiosResult(list);
            Log.i(TAG, "onObjectsListReceived-Radio-" + mRadioResult.size() + " " + mLastQuery);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            JPillowManager.getInstance().searchPodcastsInCountry(
                    mContext.getString(R.string.all_countries),
                    mLastQuery,
                    0,
                    mSearchListener);
        } else if (tags.equals(Tags.PODCASTS_SEARCH_RESULT) && !mPodcastsFound && mRadiosFound) {
            // Reached only once radios are in, so a podcast reply that arrives first is ignored.
            addPodcastResult(list);
            Log.i(TAG, "onObjectsListReceived-Podcast" + list.size() + mPodcastResult.size() + " " + mLastQuery);
        }
    }

    private void addPodcastResult(List<? extends JPillowObject> podcastResult) {
        // Replaces the list rather than appending to it, so each kind is filled by one reply.
        mPodcastResult = Utils.covertToElemnts(podcastResult);
        mPodcastsFound = true;
        addedResult();
    }

    private void addRadiosResult(List<? extends JPillowObject> radioResult) {
        mRadioResult = Utils.covertToElemnts(radioResult);
        mRadiosFound = true;
        addedResult();
    }

    /**
     * Merges and delivers only when both kinds are in; after the radio reply alone nothing is
     * sent.
     */
    private void addedResult() {
        if (isSearchEnd()) {
            generateResult();
            sendResult();
        }
    }

    /**
     * Alternates the two lists up to the longer length. For example, radios [R1,R2,R3] and
     * podcasts [P1] give size 3 and the order R1,P1,R2,R3. It appends to mResult, which
     * startNextSearch emptied.
     */
    private void generateResult() {
        int size = mRadioResult.size() > mPodcastResult.size() ?
                mRadioResult.size() : mPodcastResult.size();
        for (int i = 0; i < size; i++) {
            if (mRadioResult.size() > i) {
                mResult.add(mRadioResult.get(i));
            }
            if (mPodcastResult.size() > i) {
                mResult.add(mPodcastResult.get(i));
            }
        }
    }


    /**
     * The error's tag picks the matching branch, so a failed radio request still goes on to the
     * podcast request.
     */
    @Override
    public void onObjectsListError(Tags tags, int errorCode) {
        // A failed request counts as an empty reply so the search still ends.
        onObjectsListReceived(tags, new ArrayList<JPillowObject>(), false);
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    public String getLastQuery() {
        return mLastQuery;
    }

    /**
     * True only after both replies have been handled for the current query.
     */
    public boolean isSearchEnd() {
        return mPodcastsFound && mRadiosFound;
    }
}
