/*
 * Three row kinds used as keys of the playback-overlay map, each tied to the string resource used
 * for that row's title.
 */
package com.norrelor.android.tvleanback.model;

import com.norrelor.android.tvleanback.R;

public enum PlaybackOverlayDataType {
    FAVORITES(R.string.playback_overlay_category_favorite),
    SIMILAR(R.string.playback_overlay_category_similar),
    PODCAST(R.string.playback_overlay_category_podcast);

    private int resIdName;

    PlaybackOverlayDataType(int resIdName) {
        this.resIdName = resIdName;
    }

    public int getResIdName() {
        return resIdName;
    }
}
