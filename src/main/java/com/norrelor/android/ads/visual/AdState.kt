/*
 * Lifecycle states emitted by the Flow returned when loading an interstitial.
 */
package com.norrelor.android.ads.visual

enum class AdState {
    Loading,
    Failed,
    Loaded,
    Displayed,
    Closed
}
