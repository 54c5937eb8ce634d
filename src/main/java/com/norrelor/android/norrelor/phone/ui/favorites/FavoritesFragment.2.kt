package com.norrelor.android.norrelor.phone.ui.favorites

/**
 * Shared bundle keys; changing a value breaks any reader still using the old key.
 */
const val CHAPTER = "chapter"
const val TITLE = "title"
