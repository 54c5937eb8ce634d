package com.norrelor.android.norrelor.phone.ui.home

const val CLICKED_ITEM = "clicked_item"
const val MAX_COLUMN = 3
