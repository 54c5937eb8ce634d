/*
 * A TextView that, outside the layout editor, picks Roboto Bold or Roboto Medium from the assets,
 * based on the custom textStyle attribute read in the constructor. setBold can switch the font
 * later.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;

public class StyledTextView extends TextView {

    /**
     * Values of the textStyle attribute: 0 selects the medium font and 1 the bold one.
     */
    private final int NORMAL_TEXT = 0;
    private final int BOLD_TEXT = 1;

    public StyledTextView(Context context) {
        this(context, null);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attributes are read even in edit mode, so recycle below always runs on the array
        // obtained here.
        TypedArray params = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.StyledTextView,
                0, 0);
        if (!isInEditMode()) {
            setBold(context, isBold(params));
        }
        params.recycle();
    }

    /**
     * Any false value, including the default, loads the medium font rather than leaving the
     * platform typeface.
     */
    public void setBold(Context ctx, boolean bold) {
        if (bold) {
            setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/roboto_bold.ttf"));
        } else {
            setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/roboto_medium.ttf"));
        }
    }

    private boolean isBold(TypedArray params) {
        // A missing attribute reads as NORMAL_TEXT. Only exactly 1 counts as bold, so a value of 2
        // also gives medium.
        int style = params.getInteger(R.styleable.StyledTextView_textStyle, NORMAL_TEXT);
        return style == BOLD_TEXT;
    }
}
