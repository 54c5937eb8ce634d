package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

/**
 * Media route button that hides itself while disabled and reports each enabled change to at most
 * one listener.
 */
public class NorrelorRouteButton extends MediaRouteButton {

    public NorrelorRouteButton(Context context) {
        super(context);
    }

    public NorrelorRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorrelorRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Interface for listen event performed when {@link NorrelorRouteButton} enabled/disabled.
     */
    public interface OnRouteButtonEnableListener {
        /**
         * Use this method to update UI components
         *
         * @param isEnable If Route Button is showing
         */
        abstract void onEnableChange(boolean isEnable);
    }

    OnRouteButtonEnableListener mRouteButtonEnableListener;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled means GONE rather than greyed out, so the layout gives up its space; the
        // listener then gets the same flag so other UI can follow.
        setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (mRouteButtonEnableListener != null)
            mRouteButtonEnableListener.onEnableChange(enabled);
    }

    /**
     * Add listener to be notified once {@link NorrelorRouteButton} enabled/disabled.
     */
    public void setOnEnableListener(OnRouteButtonEnableListener listener) {
        // Replaces any earlier listener; null stops notifications.
        mRouteButtonEnableListener = listener;
    }
}
