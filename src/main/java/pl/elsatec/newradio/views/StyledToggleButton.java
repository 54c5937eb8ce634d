/*
 * A ToggleButton that, outside the layout editor, uses the Roboto Medium font from the assets and
 * the toggle_btn_selector background. The two shorter constructors chain into the three-argument
 * one, which calls init.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.norrelor.android.norrelor.R;

public class StyledToggleButton extends ToggleButton {

    public StyledToggleButton(Context context) {
        this(context, null);
    }

    public StyledToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Public, so callers can reapply the font and background after changing them; each call loads
     * the font from the assets again.
     */
    public void init(Context ctx) {
        setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/roboto_medium.ttf"));
        setBackgroundResource(R.drawable.toggle_btn_selector);
    }
}
