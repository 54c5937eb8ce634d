/*
 * Gson body for a Spotify code and redirect URI, both nullable and null by default.
 */
package com.norrelor.android.norrelor.common.api.model.request

import com.google.gson.annotations.SerializedName

data class RegisterSpotifyToken(
        @field:SerializedName("spotify_code")
        var spotifyToken: String? = null,
        @field:SerializedName("redirect_uri")
        var redirectUri: String? = null)
