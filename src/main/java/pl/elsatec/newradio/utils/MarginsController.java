/*
 * Keeps the right margin of one view at twice the current width of another view, rechecking before
 * each draw.
 */
package pl.elsatec.newradio.utils;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class MarginsController {

    private final View mMarginsView;
    private final View mLeftView;
    private int mSizeButtonBar;

    public MarginsController(View marginsView, View leftView) {
        this.mMarginsView = marginsView;
        this.mLeftView = leftView;
        addSizeListener();
    }

    /**
     * Runs before every draw of the margins view's tree and only rewrites layout params when the
     * left view's width has changed: a width of 48 px gives a right margin of 96 px, set once.
     * Returning true lets the draw go ahead. The cast requires the margins view to sit in a
     * RelativeLayout, and each call adds another listener.
     */
    public void addSizeListener() {
        mMarginsView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mSizeButtonBar != mLeftView.getWidth()) {
                    mSizeButtonBar = mLeftView.getWidth();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMarginsView.getLayoutParams();
                    params.setMargins(0, 0, (int) (mSizeButtonBar * 2.0f), 0);
                    mMarginsView.setLayoutParams(params);
                }
                return true;
            }
        });
    }
}
