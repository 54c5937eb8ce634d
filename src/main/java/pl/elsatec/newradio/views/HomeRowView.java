/*
 * Shows a horizontal, paged row of cover images under a title button and an All button. Items live
 * in mList, which the adapter reads directly: refreshList replaces the contents and resets the
 * page index, addToList appends, and each change may shuffle the whole list and rebinds all items.
 * The ScrollLoader attached as a scroll listener calls loadData, which asks the OnLoadListener for
 * the next page number. The row is set GONE when the incoming list is empty, and fades in or out
 * only when it goes between empty and non-empty. Button and cover clicks are forwarded to outside
 * listeners that may be set at any time.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.elsatec.newradio.utils.ScrollLoader;
import pl.elsatec.newradio.utils.ViewAnimator;

/**
 * Row view implementation in HomeFragment
 * Row has following elements:
 * - RecyclerView,
 * - Button with title
 * - Button "All" responsible for displaying all elements
 * - ProgressBar
 */
public class HomeRowView extends RelativeLayout {

    private RecyclerView mListView;

    private Button mTitleButton;

    private Button mAllButton;

    private ProgressBar mProgressBar;

    private List<JPillowObject> mList;

    private OnRowButtonPressListener mOnRowButtonPressListener;

    /**
     * Outside listener that covers report to through mCustomCoverClickListener; while null, cover
     * clicks are dropped.
     */
    SquareImageView.CoverClickListener mCoverClickListener;

    /**
     * Created with the view, before the constructor body runs init, so init can attach it to both
     * buttons.
     */
    private CustomOnClickListener mCustomOnClickListener = new CustomOnClickListener();

    /**
     * One instance shared by every cover; it reads mCoverClickListener at click time, so setting
     * that later also reaches covers already created.
     */
    private CustomCoverClickListener mCustomCoverClickListener = new CustomCoverClickListener();

    private ScrollLoader mScrollLoader;

    private OnLoadListener mOnLoadListener;

    /**
     * Page number of the last page asked for; refreshList resets it to 1 and loadData
     * pre-increments it, so the first load-more asks for 2, the next for 3.
     */
    private int mIndex = 1;

    /**
     * Only a flag for callers; nothing here shows or hides mProgressBar from it.
     */
    private boolean mShowingProgress;

    /**
     * Reads mList directly, so mList must exist before this adapter is used.
     */
    private RowAdapter mRowAdapter;

    public RecyclerView getListView() {
        return mListView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public HomeRowView(Context context) {
        super(context);
        init();
    }

    public HomeRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root adds the layout's views into this RelativeLayout and returns
        // it, so the lookups below search this view's own children.
        View view = inflate(getContext(), R.layout.home_row, this);
        // Created before the adapter and RecyclerView are set up, so getItemCount never sees a
        // null list.
        mList = new ArrayList<>();
        mProgressBar = view.findViewById(R.id.pg_home_row_progress);
        mAllButton = view.findViewById(R.id.btn_all_button);
        mAllButton.setOnClickListener(mCustomOnClickListener);
        mTitleButton = view.findViewById(R.id.btn_home_row_title);
        mTitleButton.setOnClickListener(mCustomOnClickListener);
        mRowAdapter = new RowAdapter();
        mScrollLoader = new ScrollLoader() {
            @Override
            protected void loadData() {
                // With no load listener the index is not advanced, so a listener set later still
                // starts at page 2.
                if (mOnLoadListener != null) {
                    mOnLoadListener.onLoadMore(++mIndex);
                }
            }
        };
        initRecycleView(view);
    }

    private void initRecycleView(View view) {
        mListView = view.findViewById(R.id.ll_home_row_list);
        // The RecyclerView's own size does not depend on its contents, so item changes skip a
        // relayout of it.
        mListView.setHasFixedSize(true);
        // Horizontal and not reversed, so items run left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mRowAdapter);
        mListView.addOnScrollListener(mScrollLoader);
    }

    /**
     * Replaces all elements of the list
     */
    public void refreshList(List<? extends com.belmelio.www.jpillow.parser.JPillowObject> list,
                            boolean lastPage, boolean random) {
        // Runs before clear because animateList compares the old mList's emptiness with the new
        // list; for example a row with 5 items refreshed with none fades out and goes GONE, while
        // clearing first would skip the fade.
        showContentAndAnimate(list);
        mList.clear();
        // New data starts paging again from the first page.
        mIndex = 1;
        addObjects(list, lastPage, random);
    }

    /**
     * Add elements to the list operation
     */
    public void addToList(List<? extends com.belmelio.www.jpillow.parser.JPillowObject> list,
                          boolean lastPage, boolean random) {
        // An empty page leaves the row as it is when earlier items remain.
        if (!list.isEmpty() || mList.isEmpty()) {
            // When both lists are non-empty, animateList sees no change, so only the visibility is
            // set again.
            showContentAndAnimate(list);
        }
        addObjects(list, lastPage, random);
    }

    private void addObjects(List<? extends com.belmelio.www.jpillow.parser.JPillowObject> list,
                            boolean lastPage, boolean random) {
        // Appends as given, without checking for items already present.
        mList.addAll(list);
        // Passes the last-page state on to the ScrollLoader, which governs further loadData calls.
        mScrollLoader.setLastPage(lastPage);
        if (random) {
            // Shuffles the whole list, so with random set, items already shown also move, not only
            // the new page.
            Collections.shuffle(mList);
        }
        // Rebinds every item rather than only the added range.
        mRowAdapter.notifyDataSetChanged();
    }

    private void showContentAndAnimate(List<? extends com.belmelio.www.jpillow.parser.JPillowObject> list) {
        showContent(list);
        animateList(list);
    }

    /**
     * Method that displays content based on the elements in the list
     */
    private void showContent(
            List<? extends com.belmelio.www.jpillow.parser.JPillowObject> list) {
        // Only the incoming list counts: an empty list hides the row with GONE even if mList still
        // holds items.
        setVisibility(list.size() == 0 ? GONE : VISIBLE);
    }

    /**
     * Fades the row in or out when the list changes between empty and non-empty
     */
    private void animateList(
            List<? extends com.belmelio.www.jpillow.parser.JPillowObject> list) {
        boolean wasEmpty = mList.isEmpty();
        boolean isNewListEmpty = list.isEmpty();
        // Both empty or both non-empty means no change, so no animation runs.
        if (wasEmpty != isNewListEmpty) {
            if (isNewListEmpty) {
                hideContainer(true);
            } else {
                hideContainer(false);
            }
        }
    }

    /**
     * Method that displays animation to display or hide the list
     */
    private void hideContainer(boolean hide) {
        // true fades this row out, false fades it in.
        if (hide) {
            ViewAnimator.getInstance().fadeViewOut(HomeRowView.this);
        } else {
            ViewAnimator.getInstance().fadeViewIn(HomeRowView.this);
        }
    }

    /**
     * Method allowing hide the button "All" based on the modified state (visible / hidden)
     */
    public void refreshButtonVisible(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        mAllButton.setVisibility(visibility);
    }

    /**
     * Method allowing update the display text and row title
     */
    public void setTitleResource(int stringRes) {
        mTitleButton.setText(stringRes);
    }

    /**
     * Set listener to handle option buttons presses
     */
    public void setOnRowButtonPressListener(OnRowButtonPressListener onRowButtonPressListener) {
        mOnRowButtonPressListener = onRowButtonPressListener;
    }

    /**
     * Set listener to the event when loading
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * Set click listener to the element of the list
     */
    public void setCoverClickListener(
            SquareImageView.CoverClickListener coverClickListener) {
        mCoverClickListener = coverClickListener;
    }

    /**
     * You can get a list of items associated with the list view
     */
    public List<JPillowObject> getList() {
        // Returns the adapter's own list, not a copy; changes made through it are not announced to
        // the adapter.
        return mList;
    }

    /**
     * Indicates the beginning of the procedure loading data in the list
     */
    public void loadBegin() {
        // Only forwards to the listener; the progress flag and bar are left as they are.
        if (mOnLoadListener != null) {
            mOnLoadListener.onLoadBegin();
        }
    }

    /**
     * Method that checks if the progressbar is still displayed
     */
    public boolean isShowingProgress() {
        return mShowingProgress;
    }

    public void setShowingProgress(boolean showingProgress) {
        mShowingProgress = showingProgress;
    }

    public int getSize() {
        return mList.size();
    }

    /**
     * RecyclerView adapter which updates HomeRowView with new data
     */
    class RowAdapter extends RecyclerView.Adapter<RowAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SquareImageView coverView = new SquareImageView(getContext());
            coverView.setup(R.dimen.home_cover_image, true, true, mCustomCoverClickListener);
            //mCustomCoverClickListener to handle onClick
            coverView.setListener(mCustomCoverClickListener);
            return new ViewHolder(coverView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Runs again whenever a holder is reused for another position, so the logo and playing
            // check are redone for the item now at that position.
            holder.mSquareImageView.setImageLogo(mList.get(position),
                    "", SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);
            holder.mSquareImageView.selectIfPlaying();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Kept typed so binding needs no cast from itemView.
             */
            private final SquareImageView mSquareImageView;

            public ViewHolder(SquareImageView itemView) {
                super(itemView);
                mSquareImageView = itemView;
            }
        }
    }

    public interface OnStartListener {

        public void onStart();
    }

    public interface OnLoadListener {

        /**
         * Receives the incremented page index, 2 for the first request after a refresh.
         */
        public void onLoadMore(int index);

        public void onLoadBegin();
    }

    public interface OnRowButtonPressListener {

        public void onTitlePress();

        public void onAllPress();
    }

    class CustomOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Both buttons share this listener, so it tells them apart by identity; clicks are
            // dropped while no listener is set.
            if (mOnRowButtonPressListener != null) {
                if (v == mTitleButton) {
                    mOnRowButtonPressListener.onTitlePress();
                } else if (v == mAllButton) {
                    mOnRowButtonPressListener.onAllPress();
                }
            }
        }
    }

    class CustomCoverClickListener implements
            SquareImageView.CoverClickListener {

        @Override
        public void onCoverClick(JPillowObject object,
                                 SquareImageView imgView) {
            // Each overload forwards its arguments unchanged; with no outside listener set, the
            // click is ignored.
            if (mCoverClickListener != null) {
                mCoverClickListener.onCoverClick(object, imgView);
            }
        }

        @Override
        public void onCoverClick(JPillowObject object,
                                 List<? extends JPillowObject> list) {
            if (mCoverClickListener != null) {
                mCoverClickListener.onCoverClick(object, list);
            }
        }
    }

}
