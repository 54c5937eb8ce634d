/*
 * Gson request body that pairs a nullable payment token with a nullable premium expiry string.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class PremiumRequest(
    @SerializedName("billing_data")
    val billingData: PaymentToken?,

    @SerializedName("premium_expires")
    val premiumExpires: String?
)
