/*
 * Fills the base grid with the elements of one category, loaded through a LoaderManager loader. On
 * each resume it reads the host intent again and picks a strategy. That strategy supplies the
 * title and permalink either from a category JSON extra or from separate name and permalink
 * extras. The loader is started only while no data is held. Clicks are passed to the host activity
 * together with the current category and the full data list, so the host must implement
 * OnGridItemSelectedListener.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.norrelor.android.tvleanback.data.CategoryLoader;
import com.norrelor.android.tvleanback.model.Element;

import java.util.List;

public class CategoryGridFragment extends BasicGridFragment {

    private static final String TAG = CategoryGridFragment.class.getSimpleName();
    protected Element mCategory;
    private  OnGridItemSelectedListener mOnItemSelectedListener;
    protected List<Element> mData;
    protected boolean mSort;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnGridItemSelectedListener.
        mOnItemSelectedListener=(OnGridItemSelectedListener)activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getActivity().getIntent();
        mCategory = Element.fromJson(intent.getStringExtra(CategoryGridActivity.EXTRA_CATEGORY));
        mSort = intent.getBooleanExtra(CategoryGridActivity.EXTRA_SORT, false);
        // The strategy must be chosen before initLoader, because onCreateLoader reads its
        // permalink. When fromJson yields null, the name and permalink extras are used and clicks
        // pass a null category.
        mLoadDataStrategy=(mCategory == null) ? new WithoutCategoryLoadDataStrategy(): new WithCategoryLoadDataStrategy();
        mLoadDataStrategy.loadData(intent);
        setTitle(mLoadDataStrategy.getName());
        // Uses loader id 0. initLoader reuses an existing loader with that id, so repeated resumes
        // do not start a new load.
        if (mData == null || mData.size() == 0) {
            getLoaderManager().initLoader(0, null, this);
        }
    }
    protected  LoadDataStrategy mLoadDataStrategy;

    /**
     * Supplies the title and the loader permalink; loadData must run before either getter.
     */
    public interface LoadDataStrategy {
        String getName();
        String getPermalink();
        void loadData(Intent intent);
    }

    class WithoutCategoryLoadDataStrategy implements LoadDataStrategy{
        private String mName;
        private String mPermalink;

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public void loadData(Intent intent) {
            mName = intent.getStringExtra(CategoryGridActivity.EXTRA_NAME);
            mPermalink = intent.getStringExtra(CategoryGridActivity.EXTRA_PERMALINK);
        }

        @Override
        public String getPermalink() {
            return mPermalink;
        }
    }
    class WithCategoryLoadDataStrategy  implements LoadDataStrategy{
        Element category;
        @Override
        public String getName() {
            return category.getName();
        }

        @Override
        public void loadData(Intent intent) {
            category = Element.fromJson(intent.getStringExtra(CategoryGridActivity.EXTRA_CATEGORY));
        }

        @Override
        public String getPermalink() {
            return category.getPermalink();
        }
    }

    @Override
    public Loader<List<Element>> onCreateLoader(int id, Bundle args) {
        return new CategoryLoader(getActivity(), mLoadDataStrategy.getPermalink(), mSort);
    }

    @Override
    public void onLoadFinished(Loader<List<Element>> loader, List<Element> data) {
        // Only the first non-null result is kept; later deliveries, such as after a reload, are
        // ignored while mData is set. The grid takes focus once its items are in place.
        if (data != null && mData == null) {
            mData = data;
            mAdapter.clear();
            mAdapter.addAll(0, data);
            mGridView.requestFocus();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Element>> loader) {

    }

    @Override
    protected OnItemViewSelectedListener getOnItemViewSelectedListener() {
        return new ItemViewSelectedListener();
    }

    /**
     * Selection changes need no handling here; only clicks are acted on.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }
@Override
public OnItemViewClickedListener getOnItemViewClickedListener() {
    return new ItemViewClickedListener();
}

    protected class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            Element element = (Element) item;
            // mData is the list delivered by the loader, so the receiver sees the element's
            // siblings in the same order as the grid.
            mOnItemSelectedListener.onGridItemSelected(element, mCategory, mData);
        }
    }

    public interface OnGridItemSelectedListener{
        void onGridItemSelected(Element element, Element category, List<Element> data);
    }


}
