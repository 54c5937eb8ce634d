/*
 * Supplies the content country code and locale, and lets callers override the country.
 */
package com.norrelor.android.norrelor.common

interface ContentLanguageProvider {
    suspend fun getCountryCode(): String
    suspend fun getLocale(): String

    fun setCountryCode(countryCode: String)
}
