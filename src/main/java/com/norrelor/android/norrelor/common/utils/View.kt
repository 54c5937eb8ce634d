/*
 * Asks the system input method manager to hide or show the soft keyboard for a view.
 */
package com.norrelor.android.norrelor.common.utils

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

fun View.hideKeyboard() {
    context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard(andRequestFocus: Boolean = false) {
    // Optionally takes focus first. SHOW_IMPLICIT marks the request as not explicitly made by the
    // user.
    if (andRequestFocus) requestFocus()
    context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
