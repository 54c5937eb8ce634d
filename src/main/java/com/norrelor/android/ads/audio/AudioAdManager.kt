/*
 * Sets up ads and requests an AdPlayer, or null, by type and tags.
 */
package com.norrelor.android.ads.audio

interface AudioAdManager {
    suspend fun initialize(): Unit
    suspend fun requestAd(type: AudioAdType, tags: List<String>): AdPlayer?
}
