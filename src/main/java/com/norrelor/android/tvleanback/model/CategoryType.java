/*
 * Fixed set of browse categories, each tied to a string resource holding its display label.
 * values() returns them in declaration order.
 */
package com.norrelor.android.tvleanback.model;

import com.norrelor.android.tvleanback.R;

public enum CategoryType {
    FAVORITES(R.string.category_favorites),
    RADIO_STATIONS(R.string.category_radio_station),
    PODCASTS(R.string.category_radio_podcast),
    MUSIC_ON_AIR(R.string.category_music_on_air),
    BY_COUNTRY(R.string.category_country),
    MOODS(R.string.category_moods),
    MUSIC(R.string.category_music),
    SETTINGS(R.string.category_settings);

    private int resIdName;

    CategoryType(int resIdName) {
        this.resIdName = resIdName;
    }

    public int getResIdName() {
        return resIdName;
    }
}
