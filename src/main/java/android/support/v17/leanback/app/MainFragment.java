/*
 * Shows a browse screen with one row per content category, filled by a loader that delivers a map
 * from category to element list. Each load rebuilds the rows in the enum order of CategoryType,
 * reusing positions in one shared rows adapter and trimming leftover rows. Clicks are forwarded to
 * the host activity, together with the whole row's elements and header name. A custom focus-search
 * listener routes key navigation between the search orb, a mini player, the headers list and the
 * rows. It reads private BrowseFragment state by reflection, and the mini player is driven through
 * the fragment's lifecycle callbacks.
 */
package android.support.v17.leanback.app;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.app.HeadersFragment;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.leanback.widget.TitleView;
import androidx.core.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.library.UtilsDeviceType;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.data.NorrelorItemLoader;
import com.norrelor.android.tvleanback.model.CategoryType;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;
import com.norrelor.android.tvleanback.presenter.CardPresenter;
import com.norrelor.android.tvleanback.presenter.CategoryHeaderItem;
import com.norrelor.android.tvleanback.presenter.GridItemPresenter;
import com.norrelor.android.tvleanback.presenter.IconHeaderItemPresenter;
import com.norrelor.android.tvleanback.recommendation.UpdateRecommendationsService;
import com.norrelor.android.tvleanback.ui.SearchActivity;
import com.norrelor.android.tvleanback.ui.miniplayer.MiniPlayerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Browse screen showing one row of elements per category.
 */
public class MainFragment extends BrowseFragment implements LoaderManager
        .LoaderCallbacks<HashMap<CategoryType, List<Element>>> {
    private static final String TAG = "MainFragment";
    /**
     * Top-level adapter holding one ListRow per non-empty category; it is created in
     * onActivityCreated and passed to setAdapter only when a load finds it empty.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Shared presenters: the text presenter renders the SETTINGS row and the card presenter
     * renders every other row.
     */
    private Presenter mTextPresenter = new GridItemPresenter();
    private Presenter mImagemPresenter = new CardPresenter();
    /**
     * Set only when the host activity implements ElementSelectedListener, and cleared again in
     * onDetach.
     */
    private ElementSelectedListener mElementSelectedListener;
    /**
     * Both fragment fields are looked up in onResume and used only by the focus listener.
     */
    private HeadersFragment mHeadersFragment;
    private RowsFragment mRowsFragment;
    private BrowseFrameLayout mBrowseFrame;
    private MiniPlayerView mMiniPlayer;
    private TitleView mTitleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadVideoData();
        setupUIElements();
        setupEventListeners();
        // The rows adapter exists before onResume runs, so startReloading there always restarts
        // the loader.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMiniPlayer = view.findViewById(R.id.miniPlayer);
        mMiniPlayer.onAttach();
        mBrowseFrame = view.findViewById(R.id.browse_frame);
        mTitleView = view.findViewById(R.id.browse_title_group);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMiniPlayer.onResume();
        // Every resume reloads the data, so rows reflect changes made while the screen was hidden.
        startReloading();

        // Installed on each resume, replacing any focus-search listener the frame had before.
        mBrowseFrame.setOnFocusSearchListener(getFocusListener());

        mHeadersFragment = (HeadersFragment) getChildFragmentManager().findFragmentById(R.id
                .browse_headers_dock);
        mRowsFragment = (RowsFragment) getChildFragmentManager().findFragmentById(R.id
                .scale_frame);

    }

    private void startReloading() {
        // Skips the restart if the rows adapter has not been created yet.
        if (mRowsAdapter != null) {
            // Uses the same loader id 0 as initLoader, so the old loader is discarded and
            // onCreateLoader builds a fresh NorrelorItemLoader.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMiniPlayer.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ElementSelectedListener) {
            this.mElementSelectedListener = (ElementSelectedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMiniPlayer.onDetach();
        this.mElementSelectedListener = null;
    }

    private void setupUIElements() {
        setHeadersState(BrowseFragment.HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        setBrandColor(getResources().getColor(R.color.fastlane_background));
        setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));

        // Every header item, whatever its type, gets a new IconHeaderItemPresenter.
        setHeaderPresenterSelector(new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                return new IconHeaderItemPresenter();
            }
        });
    }

    private void loadVideoData() {
        getLoaderManager().initLoader(0, null, this);
    }

    private void setupEventListeners() {
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }


    /**
     * Host callback receiving the clicked item, every element of the row it sits in, and that
     * row's header name.
     */
    public interface ElementSelectedListener {
        void onElementSelected(Object item, List<Element> list, String title);
    }

    @Override
    public Loader<HashMap<CategoryType, List<Element>>> onCreateLoader(
            int id, Bundle args) {
        // The id and args are ignored; every load uses the same loader type.
        return new NorrelorItemLoader(getActivity());
    }

    final private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item != null) {
                Element element = (Element) item;
                ElementType elementType = element.getElementType();
                if (elementType == ElementType.BANNER) {
                }
            }
        }
    }

    /**
     * Row positions count only non-empty categories. Example: with three rows shown and only the
     * first and third categories now having elements, those two fill positions 0 and 1, position
     * ends at 2, and removeItems(2, 1) drops the stale third row.
     */
    @Override
    public synchronized void onLoadFinished(
            Loader<HashMap<CategoryType, List<Element>>> loader,
            HashMap<CategoryType, List<Element>> data) {
        boolean isNeedSetAdapter = false;
        // An empty adapter means a first load or one after onLoaderReset, so it must be attached
        // after it has been filled.
        if (mRowsAdapter.size() == 0) {
            isNeedSetAdapter = true;
        }

        // A null result is treated as no categories, which removes every existing row in the trim
        // below.
        if (data == null) {
            data = new HashMap<>();
        }
        int position = 0;
        CategoryType[] types = CategoryType.values();
        for (CategoryType type : types) {
            List<Element> elements = data.get(type);
            if (elements != null && elements.size() != 0) {
                loadListData(position++, type, elements);
            }
        }

        if (position < mRowsAdapter.size()) {
            mRowsAdapter.removeItems(position, mRowsAdapter.size() - position);
        }

        // Starts UpdateRecommendationsService after each load, but only when
        // UtilsDeviceType.isLeanBack() returns true.
        if (UtilsDeviceType.isLeanBack()) {
            updateRecommendations();
        }

        if (isNeedSetAdapter) {
            setAdapter(mRowsAdapter);
        }

    }

    /**
     * Builds a fresh row adapter each time. Because callers pass consecutive positions from 0, the
     * add branch only ever appends at the end, and the replace branch swaps out an existing row.
     */
    private synchronized void loadListData(int position, CategoryType type, List<Element> elements) {
        ArrayObjectAdapter listRowAdapter = setRowPresenter(type);
        for (Element element : elements) {
            listRowAdapter.add(element);
        }
        CategoryHeaderItem header = new CategoryHeaderItem(type, getCategoryName(type));
        if (mRowsAdapter.size() <= position) {
            mRowsAdapter.add(position, new ListRow(header, listRowAdapter));
        } else {
            mRowsAdapter.replace(position, new ListRow(header, listRowAdapter));
        }
    }

    /**
     * Both branches create a new adapter. The SinglePresenterSelector makes every item in the row
     * use the chosen presenter.
     */
    @NonNull
    private ArrayObjectAdapter setRowPresenter(CategoryType type) {
        Presenter presenter;
        ArrayObjectAdapter listRowAdapter;
        if (type == CategoryType.SETTINGS) {
            presenter = mTextPresenter;
            listRowAdapter = new ArrayObjectAdapter();
        } else {
            presenter = mImagemPresenter;
            listRowAdapter = new ArrayObjectAdapter();
        }
        listRowAdapter.setPresenterSelector(new SinglePresenterSelector(presenter));
        return listRowAdapter;
    }

    private String getCategoryName(CategoryType key) {
        // The header title comes from the string resource id supplied by the category.
        int resId = key.getResIdName();
        return getResources().getString(resId);
    }

    private void updateRecommendations() {
        Intent recommendationIntent = new Intent(getActivity(), UpdateRecommendationsService.class);
        getActivity().startService(recommendationIntent);
    }

    /**
     * Every row is a ListRow built by loadListData, so the casts hold. The listener receives a
     * copy of the row's elements rather than the row adapter itself.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            //return pressed element list
            mElementSelectedListener.onElementSelected(item,
                    getElementList((ListRow) row),
                    ((ListRow) row).getHeaderItem().getName());
        }
    }

    /**
     * Copies the row adapter into a new list in display order, casting each item to Element.
     */
    private List<Element> getElementList(ListRow rowOfElements) {
        ObjectAdapter adapter = rowOfElements.getAdapter();
        List<Element> elementList = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            elementList.add((Element) adapter.get(i));
        }
        return elementList;
    }

    @Override
    public void onLoaderReset(Loader<HashMap<CategoryType, List<Element>>> loader) {
        // Emptying the rows here makes the next onLoadFinished call setAdapter again.
        mRowsAdapter.clear();
    }

    /**
     * Returning null lets BrowseFrameLayout fall back to its default focus search; returning a
     * view moves focus there.
     */
    public BrowseFrameLayout.OnFocusSearchListener getFocusListener() {
        return new BrowseFrameLayout.OnFocusSearchListener() {
            @Override
            public View onFocusSearch(View focused, int direction) {
                boolean canShowHeaders = false;
                boolean showingHeaders = false;
                // If either private field cannot be read, focus stays where it is.
                try {
                    // private state of BrowseFragment, read via reflection
                    canShowHeaders = getBooleanValue("mCanShowHeaders");
                    showingHeaders = getBooleanValue("mShowingHeaders");
                } catch (Exception e) {
                    e.printStackTrace();
                    return focused;
                }

                // While the headers transition is running, keep the current focus.
                if (canShowHeaders && (isInHeadersTransition())) {
                    return focused;
                }
                Log.v(TAG, "onFocusSearch focused " + focused + " + direction " + direction);

                // The search orb is taken from the title view found in onCreateView.
                View searchOrbView = mTitleView.getSearchAffordanceView();
                // Down from the orb goes to the headers grid when headers are enabled and showing,
                // otherwise to the rows view.
                if (focused == searchOrbView
                        && direction == View.FOCUS_DOWN) {
                    return (canShowHeaders && showingHeaders)
                            ? mHeadersFragment.getVerticalGridView()
                            : mRowsFragment.getView();
                } else if (focused != searchOrbView
                        && searchOrbView.getVisibility() == View.VISIBLE
                        && direction == View.FOCUS_UP) {
                    return searchOrbView;
                } else if (focused == searchOrbView
                        && direction == View.FOCUS_RIGHT
                        && mMiniPlayer.getVisibility() == View.VISIBLE) {
                    return mMiniPlayer;
                } else if (mMiniPlayer.isPartOfFocus(focused)
                        && direction == View.FOCUS_RIGHT) {
                    return null;
                } else if (mMiniPlayer.isPartOfFocus(focused)
                        && direction == View.FOCUS_DOWN) {
                    return showingHeaders
                            ? mHeadersFragment.getVerticalGridView()
                            : mRowsFragment.getView();
                } else if (!canShowHeaders || focused != searchOrbView) {
                    return null;
                }
                // Left and right are swapped for right-to-left layouts.
                boolean isRtl = (ViewCompat.getLayoutDirection(focused) == View.LAYOUT_DIRECTION_RTL);
                // Start-side move: stay put while scrolling vertically or when headers already
                // show, otherwise go to the headers grid. The end-side branch mirrors this toward
                // the rows view.
                if (direction
                        == (isRtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT)) {
                    return isVerticalScrolling() || showingHeaders
                            ? focused
                            : mHeadersFragment.getVerticalGridView();
                } else if (direction
                        == (isRtl ? View.FOCUS_LEFT : View.FOCUS_RIGHT)) {
                    return isVerticalScrolling() || !showingHeaders
                            ? focused
                            : mRowsFragment.getView();
                }
                // Vertical moves from the orb that reach here fall back to the default search.
                return null;
            }

            // Calls BrowseFragment's private isVerticalScrolling by reflection. It returns false
            // if reflection fails, which lets the sideways moves go ahead.
            public boolean isVerticalScrolling() {
                boolean isVerticalScrolling = false;

                try {
                    java.lang.reflect.Method method = BrowseFragment.class
                            .getDeclaredMethod("isVerticalScrolling");
                    method.setAccessible(true);
                    isVerticalScrolling = (Boolean) method.invoke(MainFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return isVerticalScrolling;
            }
        };
    }

    /**
     * Reads a private Boolean field declared in BrowseFragment on this instance. It throws if no
     * field has that name, and the caller catches that and keeps focus.
     */
    private boolean getBooleanValue(String name) throws NoSuchFieldException,
            IllegalAccessException {
        Field field = BrowseFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Boolean) field.get(this);
    }

}
