/*
 * Ad data decoded with kotlinx.serialization, where the capitalized property names serve directly
 * as the serialized keys.
 */
package com.norvinia.library.data.repository.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AdDataResponse(
    val AudioURL: String,
    val Duration: Double,
    val Id: String,
    val PixelURL: String,
    val Position: String,
    val Provider: String,
    val ReportingPixelURLs: List<ReportingPixelURLResponse>
)
