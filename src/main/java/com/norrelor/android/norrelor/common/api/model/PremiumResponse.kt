/*
 * Gson reads the JSON "data" key into a User; if the key is absent, data stays null.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class PremiumResponse(
        @SerializedName("data")
        val data: User? = null
)
