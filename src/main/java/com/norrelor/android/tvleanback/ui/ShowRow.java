package com.norrelor.android.tvleanback.ui;

import androidx.leanback.widget.Row;

import com.belmelio.www.jpillow.model.Show;

/**
 * One scheduled show as a row of the radio's schedule screen.
 */
public class ShowRow extends Row {
    private final Show mShow;

    public ShowRow(Show show) {
        mShow = show;
    }

    public Show getItem() {
        return mShow;
    }
}
