package com.norrelor.android.norrelor.phone.ui.discover

/**
 * Key string; changing it breaks reads of values stored under the old key.
 */
const val TAB_NUMBER = "tab_number"

const val DELAY = 100L
