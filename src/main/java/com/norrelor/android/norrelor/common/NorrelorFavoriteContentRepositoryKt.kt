/*
 * SharedPreferences keys for the local favorite id set and the time of the last local change.
 */
package com.norrelor.android.norrelor.common

const val FAVORITE_PREF = "Favorite.Pref"
const val FAVORITE_EVENT = "favorite_event"
