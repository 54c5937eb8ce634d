package com.norrelor.android.norrelor.phone.ui.discover.vm

const val COUNTRY = "country"
