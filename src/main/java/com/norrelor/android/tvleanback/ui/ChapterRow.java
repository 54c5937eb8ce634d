package com.norrelor.android.tvleanback.ui;

import androidx.leanback.widget.Row;

import com.belmelio.www.jpillow.model.Chapter;

/**
 * One podcast chapter as a row of the details screen.
 */
public class ChapterRow extends Row {
    private final Chapter mChapter;

    public ChapterRow(Chapter chapter) {
        mChapter = chapter;
    }

    public Chapter getItem() {
        return mChapter;
    }
}
