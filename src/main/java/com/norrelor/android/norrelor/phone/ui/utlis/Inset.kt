package com.norrelor.android.norrelor.phone.ui.utlis

import androidx.core.graphics.Insets

/**
 * What the host publishes to its screens: the system-bar insets, the bottom of its toolbar and
 * the height the small player and the bottom navigation take.
 */
data class Inset(val windowInsets: Insets, val top: Int, val bottom: Int)
