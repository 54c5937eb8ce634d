/*
 * Gson serializes the client id, client key and refresh token under snake_case keys; refreshToken
 * is a var so it can be set after construction.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenSync(
        @SerializedName("client_id")
        val client_id: String = "YOUR_CLIENT_ID",
        @SerializedName("client_key")
        val client_key: String = "YOUR_CLIENT_KEY",
        @SerializedName("refresh_token")
        var refreshToken: String? = null)
