/*
 * Provides a base vertical-grid screen that shows Element cards in six columns next to a mini
 * player, and paints the window background shortly after the activity is created. Subclasses call
 * setupFragment to install the grid presenter, the card adapter and the listeners, and they supply
 * the selection listener and the loader callbacks. Lifecycle callbacks are passed on to the mini
 * player. A custom focus search moves D-pad focus between the search orb, the mini player and the
 * grid. The background is set in stages: onActivityCreated starts a one-shot Timer, whose task
 * posts to a Handler, which reads the URI through the content resolver and then has Glide load
 * into BackgroundManager.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.LoaderManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.TitleView;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.core.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.presenter.CardPresenter;
import com.norrelor.android.tvleanback.ui.miniplayer.MiniPlayerView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base fragment displaying elements in a vertical grid together with a mini player.
 */
public abstract class BasicGridFragment extends VerticalGridFragment implements LoaderManager.LoaderCallbacks<List<Element>> {

    private static final String TAG = BasicGridFragment.class.getSimpleName();
    protected static final int NUM_COLUMNS = 6;
    /**
     * Delay in milliseconds before the one-shot background task runs, since Timer.schedule reads
     * its delay as milliseconds.
     */
    protected static int BACKGROUND_UPDATE_DELAY = 300;
    /**
     * The Handler is bound to the looper of the thread that constructs the fragment.
     * UpdateBackgroundTask posts through it so that the stream read and the Glide call run on that
     * thread, not on the Timer's own thread.
     */
    protected final Handler mHandler = new Handler();
    protected boolean backgroundSet = false;
    protected ArrayObjectAdapter mAdapter;
    protected Uri mBackgroundURI;
    protected TitleView mTitleView;
    protected MiniPlayerView mMiniPlayer;
    /**
     * Set in onViewCreated and used as the focus target for the grid; subclasses also request
     * focus on it once data has loaded.
     */
    protected View mGridView;
    private Drawable mDefaultBackground;
    /**
     * A cancelled Timer cannot be scheduled again, so startBackgroundTimer replaces this instance
     * instead of reusing it.
     */
    protected Timer mBackgroundTimer;
    private DisplayMetrics mMetrics;
    private BackgroundManager mBackgroundManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout must contain miniPlayer, or the onAttach call below fails on a null view.
        // That onAttach is paired with the mini player's onDetach in this fragment's onDetach.
        mMiniPlayer = view.findViewById(R.id.miniPlayer);
        mMiniPlayer.onAttach();
        mTitleView = view.findViewById(R.id.browse_title_group);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBackgroundTimer!= null) {
            Log.d(TAG, "onDestroy: " + mBackgroundTimer.toString());
            mBackgroundTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup gridDock = view.findViewById(R.id.browse_grid_dock);
        // The grid is taken to be the last child of the dock, so anything added after it would
        // become the focus target instead.
        mGridView = gridDock.getChildAt(gridDock.getChildCount() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BrowseFrameLayout) getView().findViewById(R.id.grid_frame)).setOnFocusSearchListener(getFocuseListener());
        mMiniPlayer.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMiniPlayer.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMiniPlayer.onDetach();
    }

    /**
     * Must run before any background update, because updateBackgroundResources reads
     * mBackgroundManager, mDefaultBackground and mMetrics, which are set here.
     */
    protected void prepareBackgroundManager() {

        mBackgroundManager = BackgroundManager.getInstance(getActivity());
        mBackgroundManager.attach(getActivity().getWindow());
        mDefaultBackground = getResources().getDrawable(R.drawable.default_background);
        mMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    private void updateBackgroundResources() {
        int width = mMetrics.widthPixels;
        int height = mMetrics.heightPixels;

        // Loads image_background, cropped to the full screen size from mMetrics. If the load
        // fails, Glide shows mDefaultBackground, which UpdateBackgroundTask may already have
        // replaced with the drawable read from mBackgroundURI.
        Glide.with(getActivity())
                .load(R.drawable.image_background)
                .centerCrop()
                .error(mDefaultBackground)
                .into(new SimpleTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mBackgroundManager.setDrawable(resource);
                    }
                });

    }

    /**
     * Call this from a subclass's onCreate, before any data arrives. It creates mAdapter, which
     * the loader callbacks later fill, and takes the click and selection listeners from
     * overridable getters.
     */
    protected void setupFragment() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        mAdapter = new ArrayObjectAdapter(new CardPresenter());
        setAdapter(mAdapter);

        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // Subclasses override getOnItemViewClickedListener to return their click handler; it is
        // read only once, here.
        setOnItemViewClickedListener(getOnItemViewClickedListener());
        setOnItemViewSelectedListener(getOnItemViewSelectedListener());
    }

    protected abstract OnItemViewSelectedListener getOnItemViewSelectedListener();

    /**
     * Requires mBackgroundTimer to be non-null, so it is reached only from the task scheduled by
     * startBackgroundTimer. Cancelling the timer after its single run ends the timer's thread.
     */
    protected void updateBackground() {
        updateBackgroundResources();
        mBackgroundTimer.cancel();
    }

    /**
     * When mBackgroundURI is null, nothing is loaded and the timer is cancelled only later, in
     * onDestroy.
     */
    private class UpdateBackgroundTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mBackgroundURI != null) {
                        try (InputStream inputStream = getActivity().getContentResolver().openInputStream(mBackgroundURI)) {
                            mDefaultBackground = Drawable.createFromStream(inputStream, mBackgroundURI.toString());
                        } catch (FileNotFoundException e) {
                            mDefaultBackground = getResources().getDrawable(R.drawable.default_background);
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        updateBackground();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        backgroundSet = true;
        mBackgroundURI = new Uri.Builder().path("foobar").build();

        // prepareBackgroundManager must come before startBackgroundTimer, because the scheduled
        // task uses the manager and the metrics it sets.
        prepareBackgroundManager();
        startBackgroundTimer();

    }

    protected void startBackgroundTimer() {
        // Cancelling any earlier timer first leaves at most one pending update. The new timer runs
        // its task once, after BACKGROUND_UPDATE_DELAY.
        if (null != mBackgroundTimer) {
            mBackgroundTimer.cancel();
        }
        mBackgroundTimer = new Timer();
        mBackgroundTimer.schedule(new UpdateBackgroundTask(), BACKGROUND_UPDATE_DELAY);
    }

    public BrowseFrameLayout.OnFocusSearchListener getFocuseListener(){
        return new BrowseFrameLayout.OnFocusSearchListener() {
            @Override
            public View onFocusSearch(View focused, int direction) {

                // Example: in a right-to-left layout focusToMiniplayer is FOCUS_LEFT. Pressing
                // left on the search orb then moves to the mini player if it is visible, and
                // otherwise to the grid.
                View searchOrbView = mTitleView.getSearchAffordanceView();
                boolean isRtl = ViewCompat.getLayoutDirection(focused) == View.LAYOUT_DIRECTION_RTL;
                int focusToMiniplayer = isRtl ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
                // Route focus between the search orb, the mini player and the grid
                if (searchOrbView == focused && focusToMiniplayer == direction) {
                    return mMiniPlayer.getVisibility() == View.VISIBLE ? mMiniPlayer : mGridView;
                } else {
                    if ((searchOrbView == focused || mMiniPlayer.isPartOfFocus(focused))
                            && direction == View.FOCUS_DOWN) {
                        return mGridView;
                    } else if (focused == mGridView && direction == View.FOCUS_UP) {
                        return searchOrbView;
                    }
                }

                // Returning null lets the frame fall back to the default focus search for every
                // other pair of focused view and direction.
                return null;
            }
        };

    }

}
