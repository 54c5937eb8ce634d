/*
 * Gson body sending a Deezer authorization code plus app id, redirect URI and permissions under
 * snake_case keys.
 */
package com.norrelor.android.norrelor.common.api.model.request

import com.google.gson.annotations.SerializedName

data class RegisterDeezerToken(
    @SerializedName("code")
    var code: String,
    @SerializedName("app_id")
    var appId: String,
    @SerializedName("redirect_uri")
    var redirectUri: String,
    @SerializedName("perms")
    var permissions: String
)
