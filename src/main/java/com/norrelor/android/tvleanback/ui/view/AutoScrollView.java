/*
 * A ScrollView that scrolls its single child by itself, driven by a RefreshScroll runnable on
 * mHandler that runs every 100 ms. It steps through a cycle: a 1 s pause, a scroll down of 2 px
 * per tick to the bottom, a 1 s pause, then a scroll up to the top, and round again. The loop
 * starts on attach, on a size change and on restartScroll, and it is cancelled on detach. It ends
 * by itself when the child, less mPadding, fits. mRefreshScroll holds the running loop, and null
 * means none is running.
 */
package com.norrelor.android.tvleanback.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.norrelor.android.tvleanback.R;

import pl.zalbeno.musicplayer.diagnostic.Debug;

public class AutoScrollView extends ScrollView {
    private final String TAG = Debug.getClassTag(AutoScrollView.class);
    private static final long TIME_TO_REFRESH_SCROLL = 100;
    private static final int SCROLL_BY_PX = 2;
    private RefreshScroll mRefreshScroll;

    private Handler mHandler;
    private int mPadding = 0;

    public AutoScrollView(Context context) {
        super(context);

    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHandler = new Handler();
        // This padding is subtracted from the child's height in the fit check inside
        // RefreshScroll.run.
        mPadding = getResources().getDimensionPixelSize(R.dimen.lb_details_description_title_top_padding);
        this.addOnAttachStateChangeListener(
                new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        refreshScrollEvent();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Removing the pending runnable halts the loop, and clearing the field
                        // lets the next attach start a new one.
                        if (mRefreshScroll != null) {
                            mHandler.removeCallbacks(mRefreshScroll);
                        }
                        mRefreshScroll = null;
                    }
                });
        // Keeps the view out of focus navigation, so D-pad focus is not taken by the scroller.
        setFocusable(false);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size can change whether the content fits. The call does nothing if a loop is
        // already running.
        refreshScrollEvent();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    /**
     * Cancels the running loop so a new one begins with a 1 s pause and then scrolls down from the
     * current position. AutoHadTextView calls this when its visibility changes.
     */
    protected void restartScroll() {
        if (mRefreshScroll != null) {
            mHandler.removeCallbacks(mRefreshScroll);
        }
        mRefreshScroll = null;
        refreshScrollEvent();
    }


    /**
     * Creation happens in a later Handler message, and only when no loop exists, so repeated calls
     * never stack parallel loops.
     */
    private void refreshScrollEvent() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshScroll == null) {
                    mRefreshScroll = new RefreshScroll();
                    mHandler.post(mRefreshScroll);
                }
            }
        });
    }

    interface ScrollAction {
        boolean isActionEnd();

        ScrollAction createNextScroll();

        void scroll();
    }

    /**
     * The deadline is fixed when the action is created, so each pause lasts 1 s from the moment
     * the previous action ended.
     */
    abstract class ScrollStopAction implements ScrollAction {
        static final int WAIT_TIME = 1000;
        long time = System.currentTimeMillis() + WAIT_TIME;

        @Override
        public boolean isActionEnd() {
            return time < System.currentTimeMillis();
        }

        @Override
        public void scroll() {

        }
    }

    class ScrollDownAction implements ScrollAction {
        @Override
        public boolean isActionEnd() {
            View view = getChildAt(0);
            // Needs exact equality. ScrollView clamps scrollBy at the maximum, so, for example, a
            // child of 800 with a view of 480 stops at 320 even with 2 px steps.
            return getScrollY() == view.getHeight() - getHeight();
        }

        @Override
        public ScrollAction createNextScroll() {
            return new ScrollStopDownAction();
        }

        @Override
        public void scroll() {
            scrollBy(0, SCROLL_BY_PX);
        }
    }

    class ScrollUpAction implements ScrollAction {
        @Override
        public boolean isActionEnd() {
            // Ends at or above the top, and clamping keeps scrollY at 0 there.
            return getScrollY() <= 0;
        }

        @Override
        public ScrollAction createNextScroll() {
            return new ScrollStopUpAction();
        }

        @Override
        public void scroll() {
            scrollBy(0, -SCROLL_BY_PX);
        }
    }

    class ScrollStopDownAction extends ScrollStopAction {
        @Override
        public ScrollAction createNextScroll() {
            return new ScrollUpAction();
        }
    }

    class ScrollStopUpAction extends ScrollStopAction {
        @Override
        public ScrollAction createNextScroll() {
            return new ScrollDownAction();
        }
    }

    class RefreshScroll implements Runnable {
        private ScrollAction mScrollAction;

        RefreshScroll() {
            // Starting in the stop-up state gives a 1 s pause before the first downward scroll.
            mScrollAction = new ScrollStopUpAction();
        }

        @Override
        public void run() {
            if (mScrollAction.isActionEnd()) {
                // Checked only when an action ends. If the child, less mPadding, fits, the loop
                // stops without rescheduling. Example: child 500, padding 40, view 480 gives 460 ≤
                // 480, so it stops. mRefreshScroll is cleared, so a later refreshScrollEvent() can
                // start it again.
                if (getChildAt(0).getHeight() - mPadding <= getHeight()) {
                    mHandler.removeCallbacks(mRefreshScroll);
                    mRefreshScroll = null;
                    return;
                }

                // Advances the cycle: stop-up to down, down to stop-down, stop-down to up, up to
                // stop-up.
                mScrollAction = mScrollAction.createNextScroll();

            }


            // Also runs on the first tick of a new action. For the pause actions scroll() does
            // nothing.
            mScrollAction.scroll();
            // Reschedules itself every 100 ms, so 2 px a tick scrolls about 20 px per second.
            mHandler.postDelayed(mRefreshScroll, TIME_TO_REFRESH_SCROLL);
        }

    }
}
