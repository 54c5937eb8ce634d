/*
 * Keeps all StyledEditText behaviour and only swaps in the search field's text color selector, so
 * the text color follows the field's state.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.norrelor.android.norrelor.R;

public class SearchStyledEditText extends StyledEditText
{
    public SearchStyledEditText(Context context) {
        super(context);
    }

    public SearchStyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchStyledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ColorStateList getColorStateList() {
        return getResources().getColorStateList(R.color.et_search_font_color_selector);
    }
}
