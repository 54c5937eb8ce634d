/*
 * Lets a layout bind a boolean that collapses a view entirely when true.
 */
package com.norrelor.android.norrelor.common.utils

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("android:isGone")
fun View.isGone(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}
