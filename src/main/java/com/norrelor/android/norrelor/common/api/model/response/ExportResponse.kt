/*
 * Wraps a BodyResponse read from the JSON key "data"; null when absent.
 */
package com.norrelor.android.norrelor.common.api.model.response

import com.google.gson.annotations.SerializedName

data class ExportResponse(@field:SerializedName("data") val bodyResponse: BodyResponse?)
