/*
 * Names four row kinds, each paired with a fixed integer position from 0 to 3.
 */
package com.norrelor.android.norrelor.phone.ui.favorites

enum class ViewType(val position: Int) {
    Header(0),
    Ad(1),
    PodcastHeader(2),
    Podcast(3)
}
