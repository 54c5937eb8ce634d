/*
 * Preferences key under which the fallback advertising ID is stored.
 */
package com.norrelor.android.ads.id

internal const val KEY_AD_ID =
    "com.norrelor.android.norrelor.common.ads.AdIdProvider.KEY_AD_ID"
