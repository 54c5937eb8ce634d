/*
 * A Switch that, outside the layout editor, uses the Roboto Medium font from the assets for its
 * switch, takes its on/off labels from string resources and applies the SwitchTextStyle text
 * appearance.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Switch;

import com.norrelor.android.norrelor.R;

public class StyledSwitch extends Switch {

    /**
     * The three constructors each call a different super constructor instead of chaining, so each
     * repeats the edit-mode check before init.
     */
    public StyledSwitch(Context context) {
        super(context);
        if(!isInEditMode()) {
            init(context);
        }
    }

    public StyledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            init(context);
        }
    }

    public StyledSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context ctx) {
        // A new Typeface is created from the asset file for every instance that is built.
        setSwitchTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/roboto_medium.ttf"));
        setTextOff(getResources().getString(R.string.switch_off));
        setTextOn(getResources().getString(R.string.switch_on));
        setSwitchTextAppearance(ctx, R.style.SwitchTextStyle);
    }
}
