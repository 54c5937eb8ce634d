/*
 * Playback milestones whose code strings are matched against the ad's tracking event names.
 */
package com.norrelor.android.ads.audio

enum class AdPlayerProgressEvent(val code: String) {
    Start("start"),
    FirstQuartile("firstQuartile"),
    Midpoint("midpoint"),
    ThirdQuartile("thirdQuartile"),
    Complete("complete"),
    Pause("pause"),
    Resume("resume"),
}
