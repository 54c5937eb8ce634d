package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Remembers the direct child that last held focus, so focus entering the bar goes back to that
 * child.
 */
public class NorrelorControlBar extends ControlBar {
    private View mViewChild;

    public NorrelorControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorrelorControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Once any child has held focus, the request goes to that child while it is still in the
        // bar; if it cannot take focus, the default handling runs.
        if(null!=mViewChild && mViewChild.getParent()==this
                && mViewChild.requestFocus(direction,previouslyFocusedRect)){
            return true;
        }else{
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        mViewChild = child;
    }
}
