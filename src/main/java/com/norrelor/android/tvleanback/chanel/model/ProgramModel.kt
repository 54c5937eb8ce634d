/*
 * Serializable program built from a recommended element, whose programId stays -1 until a provider
 * insert sets it.
 */
package com.norrelor.android.tvleanback.chanel.model

import java.io.Serializable

data class ProgramModel(
        var title: String,
        var description: String,
        var cardImageUrl: String,
        var json: String,
        var programId: Long = -1

) : Serializable
