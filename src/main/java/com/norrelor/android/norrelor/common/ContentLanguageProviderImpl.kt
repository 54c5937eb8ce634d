/*
 * Resolves the content country code from an in-memory cache, then from shared preferences, then
 * from the device locale. Explicit choices are written to preferences and to the cache.
 */
package com.norrelor.android.norrelor.common

import android.annotation.SuppressLint
import android.content.SharedPreferences

import com.norrelor.android.norrelor.common.api.UtilityAPI

import java.util.Locale

class ContentLanguageProviderImpl(
    private val prefs: SharedPreferences,
    private val api: UtilityAPI
) : ContentLanguageProvider {

    private var selectedLocale: String? = null

    /**
     * Only a value found in preferences is cached. The device default is not cached, so later
     * calls keep checking preferences.
     */
    override suspend fun getCountryCode(): String {
        var locale = selectedLocale
        if(locale==null){
            locale = prefs.getString(KEY_COUNTRY_CODE, null)
            if(locale==null) {
                locale = Locale.getDefault().country
            }
            else
            {
                selectedLocale=locale
            }

        }
        return locale
    }

    override suspend fun getLocale(): String {
        // With device language en and country code DE, this returns en_DE.
        return Locale.getDefault().language + '_' + getCountryCode()
    }

    @SuppressLint("ApplySharedPref")
    override fun setCountryCode(countryCode: String) {
        // commit writes synchronously, so the value is on disk before the cache is updated.
        prefs.edit().putString(KEY_COUNTRY_CODE, countryCode).commit()
        selectedLocale=countryCode
    }
}
