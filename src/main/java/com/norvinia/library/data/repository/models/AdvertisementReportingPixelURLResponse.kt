/*
 * Serializable model carrying a pixel URL and a position given both as text and as a Double.
 */
package com.norvinia.library.data.repository.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AdvertisementReportingPixelURLResponse(
    val pixelURL: String,
    val positionText: String,
    val position: Double
)
