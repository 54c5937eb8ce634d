/*
 * Same single optional website field as Social, used by Show's social.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class SocialX(
    @SerializedName("website") val website: String?
)
