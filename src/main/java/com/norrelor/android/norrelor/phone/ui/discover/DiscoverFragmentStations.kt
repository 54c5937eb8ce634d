package com.norrelor.android.norrelor.phone.ui.discover

/**
 * Senders and receivers must use this same identifier string.
 */
const val GO_SCREEN = "go_premium"
