package com.norrelor.android.tvleanback.presenter;

import androidx.leanback.widget.RowHeaderPresenter;

/**
 * Header of a home row: the CategoryHeaderItem's name as the row title.
 */
public class IconHeaderItemPresenter extends RowHeaderPresenter {
}
