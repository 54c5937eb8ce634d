/*
 * Contract for visual ads. It initializes with a debug flag and key, loads corner, banner or
 * interstitial ads, exposes the current ad view as a nullable StateFlow, and releases resources.
 */
package com.norrelor.android.ads.visual

import android.app.Activity
import android.view.View

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface VisualAdManager {

    val ad: StateFlow<View?>

    suspend fun init(isDebug: Boolean, key: String): Boolean

    fun loadCornerAd(activity: Activity)

    fun loadBanner(activity: Activity)

    fun loadInterstitial(activity: Activity): Flow<AdState>

    fun release()
}
