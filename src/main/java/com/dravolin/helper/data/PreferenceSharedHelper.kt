package com.dravolin.helper.data

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.preference.PreferenceManager

class PreferenceSharedHelper(context: Context) {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @Keep
    companion object {
        private var instance: PreferenceSharedHelper? = null

        fun getInstance(context: Context): PreferenceSharedHelper? {
            if (instance == null) {
                // The application context is kept so the singleton never holds an Activity. The
                // first caller's context wins, and later ones are ignored.
                instance = PreferenceSharedHelper(context.applicationContext)
            }

            return instance
        }
    }
}
