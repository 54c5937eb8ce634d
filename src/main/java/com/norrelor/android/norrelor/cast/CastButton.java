package com.norrelor.android.norrelor.cast;

import android.content.Context;
import android.util.AttributeSet;

import androidx.mediarouter.app.MediaRouteButton;

/** The small player's cast button: a media route button that CastManager sets up. */
public class CastButton extends MediaRouteButton {
    public CastButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
