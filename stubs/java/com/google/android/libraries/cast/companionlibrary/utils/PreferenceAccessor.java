// Stand-in for the Cast Companion Library (not served): the cast manager's saved strings.
package com.google.android.libraries.cast.companionlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceAccessor {
    private final SharedPreferences preferences;

    public PreferenceAccessor(Context context) {
        preferences = context.getSharedPreferences("cast", Context.MODE_PRIVATE);
    }

    public void saveStringToPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringFromPreference(String key) {
        return preferences.getString(key, null);
    }
}
