/*
 * A FrameLayout that, while blocking is on, takes every gesture before its children see it and
 * reports it to the registered listener instead.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SmartFragmentContainer extends FrameLayout {
    private SmartContainerListener listener;
    private boolean blockTouchEvents = false;

    public SmartFragmentContainer(Context context) {
        super(context);
    }

    public SmartFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartFragmentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (blockTouchEvents) {
            // The listener is called without a null check, so one must be registered before
            // blocking is enabled.
            listener.onBlockedContainerWasClicked();
            // Returning true sends the rest of the gesture to this view's own onTouchEvent, so no
            // child receives it.
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public void registerListener(SmartContainerListener listener) {
        this.listener = listener;
    }

    public void blockTouchEvents(boolean touchEvents) {
        this.blockTouchEvents = touchEvents;
    }

    public interface SmartContainerListener {

        public void onBlockedContainerWasClicked();

    }
}
