/*
 * Infinite-scroll trigger shared by ListView (AbsListView) and RecyclerView with a
 * LinearLayoutManager. It remembers the last first-visible index, visible count, total count and
 * scroll state. When a change puts the visible window at the end of the list, it calls loadData
 * once. The subclass must then call setLastPage to clear the loading flag and say whether more
 * pages exist.
 */
package pl.elsatec.newradio.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.widget.AbsListView;

public abstract class ScrollLoader extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {
    private boolean mIsLastPage;
    /**
     * True from the start of loadData until setLastPage. It blocks duplicate requests during a
     * load.
     */
    private boolean mIsLoading;
    String TAG = ScrollLoader.class.getSimpleName();
    private int currentFirstVisibleItem;
    private int currentVisibleItemCount;
    private int currentScrollState;
    private int totalItemCount;

    {
        // Starts as the last page, so nothing loads until setLastPage(false) is called.
        mIsLastPage = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        onScroolStateChange(scrollState);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onScroolStateChange(newState);
    }

    /**
     * Re-checks only on an actual state change, so repeated identical states do nothing.
     */
    private void onScroolStateChange(int scrollState) {
        if (currentScrollState != scrollState) {
            this.currentScrollState = scrollState;
            check();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Other layout managers are ignored and never trigger loading.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            onScroll(linearLayoutManager.findFirstVisibleItemPosition(),
                    linearLayoutManager.getChildCount(),
                    linearLayoutManager.getItemCount());
        }
    }

    /**
     * Ignores callbacks that repeat the stored values, which stops the same position from
     * re-checking over and over.
     */
    private void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (currentFirstVisibleItem != firstVisibleItem ||
                this.currentVisibleItemCount != visibleItemCount ||
                this.totalItemCount != totalItemCount) {
            Log.d(TAG, "onScroll() called with:" + ", firstVisibleItem = [" + firstVisibleItem + "], visibleItemCount = [" + visibleItemCount + "], totalItemCount = [" + totalItemCount + "]");
            this.currentFirstVisibleItem = firstVisibleItem;
            this.currentVisibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
            check();
        }
    }

    private void check() {
        if (!mIsLastPage && !mIsLoading) {
            if (totalItemCount != 0) {
                // With first 15, visible 5 and total 20, 15 + 5 >= 20 triggers a load. An empty
                // list (total 0) never does.
                if (currentFirstVisibleItem + currentVisibleItemCount >= totalItemCount ) {
                    Log.d(TAG, "onScroll load " + (currentFirstVisibleItem + currentVisibleItemCount) + " " + totalItemCount);
                    // Set before loadData so scroll events during the load can't start a second
                    // one.
                    mIsLoading = true;
                    loadData();
                }
            }
        }
    }
    public boolean isLastPage() {
        return mIsLastPage;
    }

    /**
     * Must be called after every load, even an empty one. Otherwise mIsLoading stays true and no
     * further pages are requested.
     */
    public void setLastPage(boolean lastPage) {
        mIsLoading = false;
        Log.d(TAG, "setLastPage() called with: lastPage = [" + lastPage + "]");
        this.mIsLastPage = lastPage;
    }

    protected abstract void loadData();
}
