/*
 * One show's card in a layout. onFinishInflate binds the two text views from the inflated
 * children, and setShow fills them with the show's name and its start-end time text. Call setShow
 * only after inflation has finished; before that both views are still null.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Show;
import com.norrelor.android.tvleanback.R;

/**
 * A scheduled show of the radio: its name and its start and end time.
 */
public class ShowView extends RelativeLayout {
    private TextView titleTextView;
    private TextView dataTextView;

    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTextView = findViewById(R.id.titleTextView);
        dataTextView = findViewById(R.id.dataTextView);
    }

    public void setShow(Show show) {
        titleTextView.setText(show.getName());
        dataTextView.setText(show.getStartEndTime());
    }
}
