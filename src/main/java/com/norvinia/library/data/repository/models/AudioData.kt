/*
 * Holds a pair of suggested Double values as a kotlinx-serializable data class.
 */
package com.norvinia.library.data.repository.models

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding requires both keys to be present.
 */
@Serializable
data class AudioData(val suggestedIn: Double, val suggestedOut: Double)
