/*
 * Gives the text field the app's medium font. Each of the three constructors calls init after the
 * superclass is set up, so the font is applied whether the view comes from a layout file, with or
 * without a default style, or is built in code.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in the app's medium font (not applied in the layout editor).
 */
public class StyledEditText extends EditText {

    public StyledEditText(Context context) {
        super(context);
        init(context);
    }

    public StyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StyledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf"));
        }
    }
}
