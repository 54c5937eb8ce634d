/*
 * Serves global search suggestions as a read-only content provider. A suggestion query starts a
 * SearchController search and blocks for up to five seconds. During that time it polls a volatile
 * flag that the controller's listener sets along with the result list. The matched elements become
 * MatrixCursor rows that carry each element's JSON as intent extra data. Insert, update and delete
 * always throw.
 */
package com.norrelor.android.tvleanback.data;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.ui.search.SearchController;

import java.util.Collections;
import java.util.List;

public class NorrelorContentProvider extends ContentProvider {

    // UriMatcher stuff
    private static final int SEARCH_SUGGEST = 0;
    private static final int REFRESH_SHORTCUT = 1;
    private static String TAG = NorrelorContentProvider.class.getSimpleName();
    public static String AUTHORITY = "com.norrelor.android.norrelor.search";
    /**
     * Static fields are initialized in textual order, so this line must stay below TAG and
     * AUTHORITY; buildUriMatcher reads both, and above them it would see null.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();
    private static final long SEARCH_TIMEOUT_MS = 5000;
    /**
     * Written by the listener and read by the polling thread; volatile makes the write visible
     * across the two threads.
     */
    private volatile List<Element> mResult;
    private volatile boolean mIsSearchResult;
    private SearchController mSearchController;


    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String query = SearchManager.SUGGEST_URI_PATH_QUERY;
        Log.d(TAG, "suggest_uri_path_query: " + query);
        // Both the bare suggestion path and the path with one extra segment, the typed text, map
        // to SEARCH_SUGGEST.
        matcher.addURI(AUTHORITY, query, SEARCH_SUGGEST);
        matcher.addURI(AUTHORITY, query + "/*", SEARCH_SUGGEST);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        mSearchController = new SearchController(new SearchController.SearchListener() {
            @Override
            public void onSearchResult(List<Element> result) {
                // Runs on the controller's callback. getSearchResult polls mIsSearchResult to see
                // this result.
                mResult = result;
                // Set after mResult, so once the poller reads true, the volatile write order means
                // it also sees this result.
                mIsSearchResult = true;
            }
        }, getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case SEARCH_SUGGEST:
                // The search text is taken from selectionArgs[0]; an empty array fails with an
                // index error.
                if (selectionArgs == null) {
                    throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
                }
                return getSuggestions(selectionArgs[0]);
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    private Cursor getSuggestions(String query) {

        // Each row fills these columns by name: the id holds the element's permalink string, and
        // the intent extra holds the whole element as JSON.
        String columns[] = {
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_ICON_1,
                SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
        };
        MatrixCursor cursor = new MatrixCursor(columns);
        // Lowercases the text before searching, so "Jazz" and "jazz" give the same results.
        List<Element> searchResult = getSearchResult(query.toLowerCase());

        for (Element element : searchResult) {

            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(BaseColumns._ID, element.getPermalink());
            builder.add(SearchManager.SUGGEST_COLUMN_TEXT_1, element.getName());
            builder.add(SearchManager.SUGGEST_COLUMN_TEXT_2, element.getDescription());
            builder.add(SearchManager.SUGGEST_COLUMN_ICON_1, element.getLogo());
            // Every suggestion uses the same intent action, read from a string resource.
            builder.add(SearchManager.SUGGEST_COLUMN_INTENT_ACTION, getContext().getString(R.string.global_search));
            builder.add(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, element.toJson());
        }
        return cursor;
    }

    /**
     * Clears the flag, starts the search and waits for the listener to set it (a repeated query
     * sets it at once), or returns an empty list when the timeout passes.
     */
    private synchronized List<Element> getSearchResult(String query) {
        mIsSearchResult = false;
        mSearchController.search(query);
        // With a 5000 ms timeout and 100 ms sleeps, the loop makes about fifty checks before it
        // gives up.
        long deadline = System.currentTimeMillis() + SEARCH_TIMEOUT_MS;

        // Blocks until the search listener delivers a result or the timeout passes
        while (!mIsSearchResult) {
            if (System.currentTimeMillis() >= deadline) {
                return Collections.emptyList();
            }
            // Polls every 100 ms until the timeout. An interrupt is printed and polling continues.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Returns whatever the listener stored, which may be a list from a search that the
        // listener answered at once.
        return mResult;
    }

    @Override
    public String getType(Uri uri) {
        // REFRESH_SHORTCUT is not registered in the matcher, so match only returns SEARCH_SUGGEST
        // or NO_MATCH.
        switch (URI_MATCHER.match(uri)) {
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            case REFRESH_SHORTCUT:
                return SearchManager.SHORTCUT_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only; every write operation throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }


}
