package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body naming one item, e.g. a favourite to add or remove.
 */
data class Permalink(@SerializedName("permalink") val permalink: String)
