/*
 * Groups an image's url, thumbnail and svg strings into one serializable value.
 */
package com.norvinia.library.data.repository.models

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any is missing.
 */
@Serializable
data class ImageResponse(
    val url: String,
    val thumbnail: String,
    val svg: String
)
