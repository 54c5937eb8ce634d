/*
 * Holds the preferences key under which the chosen country code is stored.
 */
@file:JvmName("ContentLanguageProviderKt")

package com.norrelor.android.norrelor.common

internal const val KEY_COUNTRY_CODE =
    "com.norrelor.android.norrelor.common.CountryProviderImpl.KEY_COUNTRY_CODE"
