/*
 * Gson mapping whose Kotlin names differ from the JSON keys: token_payment becomes token and
 * billing_string_data becomes billingInfo.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class PaymentToken(
    @SerializedName("token_payment") val token: String?,
    @SerializedName("billing_string_data") val billingInfo: String?
)
