/*
 * Hosts a leanback SearchFragment that takes its results from mRowsAdapter. Typing does nothing,
 * and a submitted query goes to SearchController, which calls onSearchResult with the elements it
 * found. Each result replaces the previous one with a single row headed by the controller's last
 * query. A click on a card builds PlayerControllerData from the item, all the cards of its row and
 * the row's header name, and PlayController decides what to do with it.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.playercontroller.PlayerControllerData;
import com.norrelor.android.tvleanback.presenter.CardPresenter;
import com.norrelor.android.tvleanback.ui.search.SearchController;

import java.util.List;

/**
 * Search screen: a submitted query looks up radios and podcasts (SearchController); the results
 * show in one row, and a result clicked is played or opened.
 */
public class SearchActivity extends BaseTVActivity implements SearchFragment.SearchResultProvider,
        SearchController.SearchListener, PlayController.OnPlayListener {
    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Created once and given to the fragment. It is cleared and refilled on each result, so the
     * fragment's reference to it stays valid.
     */
    private final ArrayObjectAdapter mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    private SearchController mSearchController;
    private PlayController mPlayController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchController = new SearchController(this, this);
        mPlayController = new PlayController(this, this);
        SearchFragment fragment = new SearchFragment();
        fragment.setSearchResultProvider(this);
        fragment.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // The cast holds because mRowsAdapter only ever receives ListRows from
                // onSearchResult.
                ListRow listRow = (ListRow) row;
                mPlayController.onElementSelected(PlayerControllerData.Builder()
                        .setItem(item)
                        .setElements(((ArrayObjectAdapter) listRow.getAdapter()).unmodifiableList())
                        .setNameOfCategory(listRow.getHeaderItem().getName())
                        .build());
            }
        });
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return mRowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Returning false leaves live typing unhandled, so a search runs only on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mSearchController.search(query);
        return true;
    }

    @Override
    public void onSearchResult(List<Element> elements) {
        ArrayObjectAdapter results = new ArrayObjectAdapter(new CardPresenter());
        // An empty result still gives a row headed by the query, with no cards in it.
        results.addAll(0, elements);
        mRowsAdapter.clear();
        mRowsAdapter.add(new ListRow(new HeaderItem(mSearchController.getLastQuery()), results));
    }

    /**
     * SearchController is given this activity, which acts as both its context and its listener.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String geAnalyticsTag() {
        return "Search activity";
    }
}
