/*
 * Gson envelope whose data key holds an optional SessionTokenResponse.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class WrappedTokenResponse(
        @SerializedName("data")
        val response: SessionTokenResponse?
)
