/*
 * Gson mapping of a signature string and the string under the iap_data key, exposed as iapData.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class HuaweiBillingData(
    @SerializedName("signature") val signature: String,
    @SerializedName("iap_data") val iapData: String
)
