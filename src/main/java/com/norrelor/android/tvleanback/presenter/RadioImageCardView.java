package com.norrelor.android.tvleanback.presenter;

import android.content.Context;

import androidx.leanback.widget.ImageCardView;

/**
 * The card of a radio, podcast or category tile: leanback's image card (image, title, content
 * text and the info_field under them).
 */
public class RadioImageCardView extends ImageCardView {

    public RadioImageCardView(Context context) {
        super(context);
    }
}
