/*
 * Kinds of audio content an ad can be requested for.
 */
package com.norrelor.android.ads.audio

enum class AudioAdType {
    Radio,
    Podcast,
}
