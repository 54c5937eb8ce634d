/*
 * Session reply that, unlike ResponseToken, holds the access and refresh tokens as objects
 * alongside Device and User; device and user default to null when built in code.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class SessionTokenResponse(
        @SerializedName("access_token")
        val accessToken: AccessToken?,
        @SerializedName("device")
        val device: Device? = null,
        @SerializedName("refresh_token")
        val refreshToken: RefreshToken?,
        @SerializedName("user")
        val user: User? = null
)
