/*
 * Serializable wrapper for one Long queryId, which has no default, so decoding fails when it is
 * absent.
 */
package com.norvinia.library.data.repository.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AsyncQueryIdResponse(
    val queryId: Long
)
