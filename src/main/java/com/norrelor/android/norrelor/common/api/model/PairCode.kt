package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body with the code a device shows for pairing.
 */
data class PairCode(@SerializedName("code") val code: String)
