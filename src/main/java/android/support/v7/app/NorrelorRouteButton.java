/*
 * A media route button that hides itself whenever it is disabled and reports each enable change to
 * one optional listener, so surrounding layout can react when casting becomes available or not.
 */
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;

public class NorrelorRouteButton extends MediaRouteButton {
    OnRouteButtonEnableListener mRouteButtonEnableListener;

    public NorrelorRouteButton(Context context) {
        super(context);
    }

    public NorrelorRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorrelorRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEnableListener(OnRouteButtonEnableListener routeButtonEnableListener) {
        mRouteButtonEnableListener = routeButtonEnableListener;
    }

    /**
     * GONE rather than INVISIBLE, so a disabled button takes no layout space; the listener hears
     * every call, even one that repeats the current state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setVisibility(enabled ? VISIBLE : GONE);
        if (mRouteButtonEnableListener != null) {
            mRouteButtonEnableListener.onEnableChange(enabled);
        }
    }


    public interface OnRouteButtonEnableListener {
        void onEnableChange(boolean isEnable);
    }
}
