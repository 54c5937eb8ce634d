/*
 * Two-value marker for whether an advertisement is present.
 */
package com.norrelor.android.ads.visual.madvertise

enum class Advertisement {
    NONE,
    PRESENT
}
