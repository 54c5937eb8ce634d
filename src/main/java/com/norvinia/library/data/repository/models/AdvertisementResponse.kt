/*
 * Serializable model pairing nested ad data with a type string and a URL that may be null.
 */
package com.norvinia.library.data.repository.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AdvertisementResponse(
    val adData: AdvertisementDataResponse,
    val type: String,
    val url: String?
)
