/*
 * Serializable model of a reporting pixel: its URL, a position label and a numeric position.
 */
package com.norvinia.library.data.repository.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ReportingPixelURLResponse(val PixelURL: String, val PositionText: String, val Position: Double)
