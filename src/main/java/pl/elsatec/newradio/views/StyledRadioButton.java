package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton in the app's medium font (not applied in the layout editor).
 */
public class StyledRadioButton extends RadioButton {

    public StyledRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf"));
        }
    }
}
