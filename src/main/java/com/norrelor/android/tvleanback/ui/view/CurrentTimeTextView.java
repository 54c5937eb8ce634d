/*
 * A TextView that turns INVISIBLE whenever its text equals "0:00" and VISIBLE otherwise.
 */
package com.norrelor.android.tvleanback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CurrentTimeTextView extends TextView {
    private static final CharSequence MIN_VALUE = "0:00";

    public CurrentTimeTextView(Context context) {
        super(context);
    }

    public CurrentTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // INVISIBLE rather than GONE keeps the view's space, so neighbouring views don't shift
        // when the time shows zero.
        setVisibility(text.equals(MIN_VALUE) ? View.INVISIBLE : View.VISIBLE);
        super.setText(text, type);

    }
}
