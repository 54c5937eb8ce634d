/*
 * Shows the user's favorites in a grid. onCreate builds a local category element named from a
 * string resource, onResume sets the title from it and starts loader 0, and onLoadFinished
 * replaces the adapter contents with the loaded list and keeps that list in mData. A click hands
 * the clicked element, the favorites category and a companion list to the host activity. The host
 * must implement CategoryGridFragment.OnGridItemSelectedListener because onAttach casts it.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.content.Loader;
import android.os.Bundle;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.norrelor.android.tvleanback.data.FavoriteItemLoader;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTVFragment extends BasicGridFragment {
    private CategoryGridFragment.OnGridItemSelectedListener mOnItemSelectedListener;
    private Element mCategory;
    private List<Element> mData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity doesn't implement the listener.
        mOnItemSelectedListener = (CategoryGridFragment.OnGridItemSelectedListener) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategory = createFavoriteCategory();
        setupFragment();

    }

    private Element createFavoriteCategory() {
        Element cat = new Element();
        cat.setName(getString(com.norrelor.android.tvleanback.R.string.category_favorites));
        return cat;
    }

    @Override
    protected OnItemViewSelectedListener getOnItemViewSelectedListener() {
        return new ItemViewSelectedListener();
    }

    @Override
    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return new ItemViewClickedListener();
    }

    @Override
    public Loader<List<Element>> onCreateLoader(int id, Bundle args) {
        return new FavoriteItemLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Element>> loader, List<Element> data) {
        // Kept so the click listener can build the list passed on with the clicked item; it stays
        // null until the first load finishes.
        mData = data;
        mAdapter.clear();
        // clear followed by addAll at position 0 replaces the grid contents instead of appending
        // to them.
        mAdapter.addAll(0, data);
        mGridView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(mCategory.getName());
        // initLoader reuses an existing loader with id 0 when there is one, so resuming doesn't
        // create a second loader.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(Loader<List<Element>> loader) {
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

    protected class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            Element element = (Element) item;

            // For a radio item only the radio favorites are passed on. For example, favorites
            // [radio A, podcast B, radio C] clicked on A give [A, C], while a click on B passes
            // all three.
            List<Element> list = mData;
            if (element.getElementType().equals(ElementType.RADIO)){
                list = new ArrayList<Element>();
                for (Element el : mData){
                    if (el.getElementType().equals(ElementType.RADIO))
                        list.add(el);
                }

            }


            mOnItemSelectedListener.onGridItemSelected(element, mCategory, list);
        }
    }

}
