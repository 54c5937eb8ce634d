package androidx.leanback.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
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
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.elsatec.newradio.utils.MyApplication;

/*
 * Android TV main fragment showing a BrowseSupportFragment with headers and rows of categories.
 * The data is provided with the loader pattern that returns a HashMap<CategoryType, List<Element>>
 */
public class MainFragment extends BrowseSupportFragment implements LoaderManager.LoaderCallbacks<HashMap<CategoryType, List<Element>>> {
    private static final String TAG = "MainFragment";
    private ArrayObjectAdapter mRowsAdapter;

    private Presenter mTextPresenter = new GridItemPresenter();

    private Presenter mImagemPresenter = new CardPresenter();

    private ElementSelectedListener mElementSelectedListener;

    private BrowseFrameLayout mBrowseFrame;

    private MiniPlayerView mMiniPlayer;

    private TitleView mTitleView;

    private RowsSupportFragment mRowsFragment;

    private HeadersSupportFragment mHeadersFragment;

    //listener for the click on a card
    public interface ElementSelectedListener {
        /**
         * Gets the clicked item, all elements of its row in order, and the row's header name.
         */
        public void onElementSelected(Object element, List<Element> elements, String headerName);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Show UI Elements first
        setupUIElements();

        // Setup Listener for onClick
        setupEventListeners();

        //fill the unified adapter with the row that we will create later
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter() );
    }

    //add listener on the parent activity to manager the click on cards
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The listener is set only when the host implements ElementSelectedListener.
        if (activity instanceof ElementSelectedListener) {
            this.mElementSelectedListener = (ElementSelectedListener) activity;
        }
    }

    @Override
    public Loader<HashMap<CategoryType, List<Element>>> onCreateLoader(int id, Bundle args) {
        return new NorrelorItemLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMiniPlayer = view.findViewById(R.id.miniPlayer);
        // Mini player lifecycle follows the fragment: attached here, detached in onDetach, paused
        // and resumed with the fragment.
        mMiniPlayer.onAttach();
        mBrowseFrame = view.findViewById(R.id.browse_frame);
        mTitleView = view.findViewById(R.id.browse_title_group);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMiniPlayer.onDetach();
        mElementSelectedListener = null;
    }

    @Override
    public synchronized void onLoadFinished(Loader<HashMap<CategoryType, List<Element>>> loader, HashMap<CategoryType, List<Element>> data) {

        //to test if ot has to create headers or not
        final boolean doSetAdapter =mRowsAdapter.size() == 0;

        //if data isn't here, create a new one
        if (data == null) data = new HashMap<>();
        // process data from one source
        CategoryType[] listType = CategoryType.values();
        // Rows follow the declaration order of CategoryType, and categories with a null or empty
        // list take no slot, so if the second category is empty the third becomes row 1.
        int row = 0;
        for (CategoryType type : listType) {
            List<Element> listElement = data.get(type);

            //to add only the categories that have some elements
            if ( null != listElement && listElement.size() != 0) {
                loadListData(row, type, listElement);
                row++;
            }
        }

        // Drops rows left over from a larger earlier load, e.g. 5 rows before and 3 now removes 2
        // rows starting at index 3.
        if (row < mRowsAdapter.size()) {
            mRowsAdapter.removeItems(row, mRowsAdapter.size() - row);
        }

        // Recommendations are refreshed only on leanback devices where isProximus is false.
        if (UtilsDeviceType.isLeanBack() && !MyApplication.getInstance().isProximus()) {
            updateRecommendations();
        }

        //add headers...
        if( doSetAdapter)
            setAdapter(mRowsAdapter);
    }

    @Override
    public void onLoaderReset(Loader<HashMap<CategoryType, List<Element>>> loader) {
        mRowsAdapter.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMiniPlayer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMiniPlayer.onResume();
        // Reloads on every resume; startReloading does nothing until onActivityCreated has created
        // mRowsAdapter.
        startReloading();
        mBrowseFrame.setOnFocusSearchListener(getFocusListener());
        // The focus listener reads these two child fragments, so they are looked up again on each
        // resume.
        mHeadersFragment = (HeadersSupportFragment) getChildFragmentManager().findFragmentById(R.id.browse_headers_dock);
        mRowsFragment = (RowsSupportFragment) getChildFragmentManager().findFragmentById(R.id.scale_frame);
    }

    /**
     * Get an element list from an list row
     * @param listRow listrow
     * @return list element
     */
    private List<Element> getElementList(ListRow listRow){
        ObjectAdapter listObjectAdapter = listRow.getAdapter();

        List<Element> listElement = new ArrayList<>();
        // Copies the row's items in order; each item must be an Element or the cast throws.
        for (int index = 0; index < listObjectAdapter.size(); index++) {
            listElement.add((Element) listObjectAdapter.get(index));
        }
        return listElement;
    }


    /**
     * Starts the {@link UpdateRecommendationsService} for generating recommendations
     */
    private void updateRecommendations() {
        Intent recommendationIntent = new Intent(getActivity(), UpdateRecommendationsService.class);
        getActivity().startService(recommendationIntent);
    }

    private void setupUIElements() {
        setHeadersState(BrowseSupportFragment.HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        // set headers background color
        setBrandColor(getResources().getColor(R.color.fastlane_background));

        // set search icon color
        setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));

        setHeaderPresenterSelector(new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                // Every header gets a new IconHeaderItemPresenter.
                return new IconHeaderItemPresenter();
            }
        });

    }

    private void setupEventListeners() {
        setOnSearchClickedListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));

        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private void startReloading() {
        if (null != this.mRowsAdapter) {
            // start the loader
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }

    /**
     * This method add a row in the list of rows with data corresponding to a type of ressource
     *
     * @param row             row number
     * @param type            type who will describe the row
     * @param listUnitElement data source
     */
    private synchronized void loadListData(int row, CategoryType type, List<Element> listUnitElement) {
        ArrayObjectAdapter listRowAdapter = setRowPresenter(type);
        for (Element unitElement : listUnitElement) {
            listRowAdapter.add(unitElement);
        }

        //create the header item
        CategoryHeaderItem header = new CategoryHeaderItem(type, getCategoryName(type));

        // Rows past the current end are added; a row that already exists at this index is
        // replaced with the one built here.
        if (mRowsAdapter.size() <= row) {
            Log.d("size", "<<");
            mRowsAdapter.add(row, new ListRow(header, listRowAdapter));
        } else {
            Log.d("size", ">>");
            mRowsAdapter.replace(row, new ListRow(header, listRowAdapter));
        }
    }

    /**
     * Set the representation of the row. We call it Presenter in Android.
     * The default presenter give the picture with the title; the settings row
     * uses a text presenter instead.
     *
     * @param type, the row type
     * @return ArrayObjectAdapter, representation of the row
     */
    private ArrayObjectAdapter setRowPresenter(CategoryType type) {
        //choose the presenters according to type of rows
        Presenter presenter;
        // The settings row uses the text presenter; every other category uses the card presenter.
        if (type == CategoryType.SETTINGS) {
            presenter = mTextPresenter;
        } else {
            presenter = mImagemPresenter;
        }

        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter();
        final PresenterSelector presenterSelector = new SinglePresenterSelector(presenter);
        rowAdapter.setPresenterSelector(presenterSelector);
        return rowAdapter;
    }


    private String getCategoryName(CategoryType type) {
        int stringId = type.getResIdName();
        return getResources().getString(stringId);
    }

    /**
     * Reflective read of a private boolean field of BrowseSupportFragment
     */
    private boolean getBooleanValue(String name) throws NoSuchFieldException, IllegalAccessException{
        // Reads a private field of BrowseSupportFragment by name; if the field is absent,
        // NoSuchFieldException is thrown and the caller leaves focus where it is.
        Field field = BrowseSupportFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return (boolean)field.get(this);
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            if (item == null) {
                return;
            }

            Element element = (Element) item;
            if (element.getElementType() == ElementType.BANNER) {

            }

        }
    }


    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            mElementSelectedListener.onElementSelected(item, getElementList((ListRow) row), row.getHeaderItem().getName());

        }
    }

    /**
     * Returns an appropriate focus search listener to help keep focus inside the
     * activity while navigating the playing view
     *
     * @return onFocusSearchListener to be set for mBrwoseFrame
     */
    public BrowseFrameLayout.OnFocusSearchListener getFocusListener(){
        return new BrowseFrameLayout.OnFocusSearchListener() {

            /**
             * Reflective call to BrowseSupportFragment#isVerticalScrolling
             */
            public boolean isVerticalScrolling(){
                try{
                    // Any reflection failure is logged and counted as not scrolling, so the left
                    // and right moves below still run.
                    Method method = BrowseSupportFragment.class.getDeclaredMethod("isVerticalScrolling");
                    method.setAccessible(true);
                    return (boolean) method.invoke(MainFragment.this);
                } catch (Exception e){
                    Log.e(TAG, "Error", e);
                    return false;
                }

            }

            @Override
            public View onFocusSearch(View focused, int direction) {
                int newDirection = direction;
                boolean mCanShowHeaders, mShowingHeaders;
                // If either private flag cannot be read, focus stays on the current view.
                try {
                    mCanShowHeaders = getBooleanValue("mCanShowHeaders");
                    mShowingHeaders = getBooleanValue("mShowingHeaders");
                }catch(Exception e){
                    e.printStackTrace();
                    return focused;
                }

                // Focus does not move while headers are showing or hiding.
                if (mCanShowHeaders && isInHeadersTransition()) {
                    // disable focus search in headers transition
                    return focused;
                }
                Log.v(TAG, "onFocusSearch focused " + focused + " + direction " + direction);

                View view = mTitleView.getSearchAffordanceView();

                // Make sure this is before FOCUS_DOWN search.
                if (focused == view && direction == View.FOCUS_DOWN) {
                    // Down from the search icon goes to the header list when headers are shown,
                    // otherwise to the rows.
                    if (mCanShowHeaders && mShowingHeaders) {
                        return mHeadersFragment.getVerticalGridView();
                    }
                    return mRowsFragment.getView();
                }

                // Up from any other view jumps to the search icon when it is visible.
                if (focused != view && view.getVisibility() == View.VISIBLE && direction == View.FOCUS_UP) {
                    return view;
                }

                // Right from the search icon goes to the mini player only when it is visible;
                // otherwise later checks decide.
                if(focused== view && direction == View.FOCUS_RIGHT){
                    if(mMiniPlayer.getVisibility() == View.VISIBLE)
                        return mMiniPlayer;
                }

                // Right inside the mini player gets no override. Down from it goes to headers or
                // rows based only on mShowingHeaders.
                if(mMiniPlayer.isPartOfFocus(focused) && direction == View.FOCUS_RIGHT){
                    return null;
                } else{
                    if(mMiniPlayer.isPartOfFocus(focused) && direction == View.FOCUS_DOWN){
                        return mShowingHeaders ? mHeadersFragment.getVerticalGridView() : mRowsFragment.getView();
                    }
                }

                if (mCanShowHeaders && focused == view) {
                    // Start and end follow layout direction: start is left in LTR and right in
                    // RTL.
                    boolean isRTL = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
                    int towardStart = isRTL ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
                    int towardEnd = isRTL ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
                    if (newDirection == towardStart) {
                        // Toward start opens the headers only when they are hidden and the rows
                        // are not scrolling vertically; otherwise focus stays.
                        if (!isVerticalScrolling() && !mShowingHeaders) {
                            // moving towards headers
                            return mHeadersFragment.getVerticalGridView();
                        }
                        return focused;
                    } else if (newDirection == towardEnd) {
                        if (!isVerticalScrolling() && mShowingHeaders) {
                            // moving towards rows while headers are showing
                            return mRowsFragment.getView();
                        }
                        return focused;
                    }
                }

                // Null means this listener gives no target for the move.
                return null;
            }
        };
    }
}
