/*
 * Token reply in the OAuth 2.0 field layout: Gson maps each snake_case key to a nullable property,
 * so any missing key yields null, with expiresIn parsed as a Long.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class ResponseToken(
    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("token_type")
    val token_type: String?,

    @SerializedName("expires_in")
    val expiresIn: Long?,

    @SerializedName("refresh_token")
    val refreshToken: String?,

    @SerializedName("scope")
    val scope: String?
)
