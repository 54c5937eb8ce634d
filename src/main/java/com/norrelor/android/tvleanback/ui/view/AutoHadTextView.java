/*
 * A TextView that is GONE while its text is empty and VISIBLE otherwise. When its visibility
 * flips, it asks an AutoScrollView grandparent to restart its scrolling, because the scrolled
 * content's height has changed.
 */
package com.norrelor.android.tvleanback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoHadTextView extends TextView {

    public AutoHadTextView(Context context) {
        super(context);
    }

    public AutoHadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHadTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(
            CharSequence text,
            BufferType type) {
        super.setText(text, type);


        // Reads getText() after super.setText, so the check sees the text actually stored.
        int visibility = getText().length() == 0 ? View.GONE : View.VISIBLE;
        if (visibility != getVisibility()) {
            setVisibility(visibility);
            // Only a grandparent counts, which matches a view placed inside the ScrollView's
            // single child layout.
            if (getParent() != null &&
                    getParent().getParent() instanceof AutoScrollView) {
                ((AutoScrollView) getParent().getParent()).restartScroll();
            }
        }
    }
}
