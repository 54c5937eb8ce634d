/*
 * Base gesture listener that sorts flings into left or right, using the device's scaled touch
 * thresholds, and passes them to the subclass's filingLeft or filingRight.
 */
package pl.elsatec.newradio.utils.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import pl.zalbeno.musicplayer.utils.Check;

public abstract class FilingGesture extends GestureDetector.SimpleOnGestureListener {
    private int mSwipeMinDistance;
    private int mSwipeThresholdVelocity;
    private int mSwipeMaxOffPath;
    protected final Context mContext;

    public FilingGesture(Context context) {
        Check.Argument.isNotNull(context, "Context");
        mContext = context;
        // The thresholds come from ViewConfiguration and are scaled for screen density, so they
        // are in pixels like MotionEvent coordinates.
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mSwipeMinDistance = viewConfiguration.getScaledPagingTouchSlop();
        mSwipeThresholdVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        mSwipeMaxOffPath = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean onFiling = false;
        if (e1 != null && e2 != null) {
            // A left fling needs the finger to move left farther than mSwipeMinDistance with
            // enough horizontal speed. With a 16 px minimum, a fling from x=200 to x=150 moves 50
            // px and qualifies. Vertical movement is not checked.
            if (e1.getX() - e2.getX() > mSwipeMinDistance && Math.abs(velocityX) > mSwipeThresholdVelocity) {
                filingLeft();
                onFiling = true;
            } else if (e2.getX() - e1.getX() > mSwipeMinDistance && Math.abs(velocityX) > mSwipeThresholdVelocity) {
                filingRight();
                onFiling = true;
            }

        }
        return onFiling;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    protected abstract void filingLeft();

    protected abstract void filingRight();
}
