package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * A host of a show.
 */
data class Animator(@SerializedName("name") val name: String?)
