/*
 * Holds the shared-preferences key for the last ad play time.
 */
@file:JvmName("TargetspotAdManagerKt")

package com.norrelor.android.ads.audio.targetspot

const val LAST_AD_PLAYED_TIMESTAMP = "com.norrelor.android.ads.audio.AudioAdManager.LAST_AD_PLAYED_TIMESTAMP"
