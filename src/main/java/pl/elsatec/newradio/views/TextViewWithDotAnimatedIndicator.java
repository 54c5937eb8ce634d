/*
 * A TextView whose text updates and animation are handed to a DotAnimatedIndicator built around
 * this view. Each public method logs the call where needed and forwards it to that indicator.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import corelib.core.CoreLog;

public class TextViewWithDotAnimatedIndicator extends TextView {

    protected DotAnimatedIndicator animator_;

    public TextViewWithDotAnimatedIndicator(Context context) {
        super(context);
        // The indicator is created only outside the layout editor, so animator_ is null in edit
        // mode.
        if (!isInEditMode()) animator_ = new DotAnimatedIndicator(this);
    }

    public TextViewWithDotAnimatedIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) animator_ = new DotAnimatedIndicator(this);

    }

    /**
     * Text is passed to the indicator instead of to setText; the indicator keeps the base text
     * that getBaseText returns.
     */
    public void update(String text) {
        CoreLog.d( "update text view");
        animator_.update(text);
    }

    public String getBaseText() {
        return animator_.getBaseText();
    }

    public void startAnimating() {
        CoreLog.d( "start Animating of text View");
        animator_.startAnimating();
    }

    public void stopAnimating() {
        CoreLog.d( "stop Animating of text View");
        animator_.stopAnimating();
    }

    /**
     * Callers notify the indicator of layout changes through this method; the view does not call
     * it itself.
     */
    public void onLayoutChanged() {
        animator_.onLayoutChanged();
    }
}
