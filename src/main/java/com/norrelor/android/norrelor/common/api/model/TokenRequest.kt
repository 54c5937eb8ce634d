/*
 * Request body for getting a session token. Each instance sends the client id and key, the
 * device's ANDROID_ID and the default locale's country. The secondary constructors add either an
 * email and password or an access token, and leave the other fields null.
 */
package com.norrelor.android.norrelor.common.api.model

import android.content.Context
import android.provider.Settings

import com.google.gson.annotations.SerializedName

import java.util.Locale

private const val CLIENT_ID = "YOUR_CLIENT_ID"
private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

class TokenRequest (context: Context){
    @SerializedName("client_id")  val client_id = CLIENT_ID
    @SerializedName("client_key")  val client_key = CLIENT_SECRET
    /**
     * Read once from Settings.Secure at construction, which is why every constructor needs a
     * Context.
     */
    @SerializedName("device_serial")  val device_serial: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    /**
     * The country comes from the default locale at construction, so a later locale change does not
     * update an existing request.
     */
    @SerializedName("country")  val country: String = Locale.getDefault().country
    @SerializedName("access_token")  var accessToken: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("password") var password: String? = null

    constructor(context: Context, email: String, password: String) : this(context) {
        this.email = email
        this.password = password
    }

    constructor(context: Context, accessToken: String) : this(context) {
        this.accessToken = accessToken
    }

}
