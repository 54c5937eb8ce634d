/*
 * Leanback row header that keeps a CategoryType next to its displayed name. getCategoryType
 * returns the type given at construction.
 */
package com.norrelor.android.tvleanback.presenter;

import androidx.leanback.widget.HeaderItem;

import com.norrelor.android.tvleanback.model.CategoryType;

public class CategoryHeaderItem extends HeaderItem {

    CategoryType categoryType;

    public CategoryHeaderItem(CategoryType categoryType, String name) {
        super(name);
        this.categoryType = categoryType;
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }

}
