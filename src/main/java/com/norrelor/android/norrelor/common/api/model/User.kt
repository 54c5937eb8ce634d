/*
 * Holds a user profile that Gson decodes from the JSON keys named in SerializedName. Every
 * parameter has a default, so keys missing from the JSON keep null or false.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("permalink")
        val permalink: String? = null,
        @SerializedName("country")
        val country: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("first_name")
        val firstName: String? = null,
        @SerializedName("last_name")
        val lastName: String? = null,
        @SerializedName("premium")
        val premium: Boolean? = null,
        @SerializedName("spotify_connect")
        val spotifyConnected: Boolean = false,
        @SerializedName("deezer_connect")
        val deezerConnected: Boolean = false
) {
    companion object {
        fun empty() = User()
    }

    /**
     * True when either music service flag is set, so a default user, such as one from empty(),
     * reports false.
     */
    val musicServiceConnected: Boolean
        get() = spotifyConnected || deezerConnected
}
