package com.norrelor.android.norrelor.phone.ui.host.search.vm

/**
 * The search result tabs, in the order of the tab layout.
 */
enum class Tab {
    Stations, Podcasts
}
