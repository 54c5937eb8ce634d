/*
 * Serializable Gson model of one track with a name, uri, id and list of artists. external_urls may
 * be null, and Gson does not enforce the non-null Kotlin types.
 */
package com.norrelor.android.norrelor.common.service.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TrackObject(@SerializedName("name") val name: String,
                       @SerializedName("uri") val uri: String,
                       @SerializedName("id") val id: String,
                       @SerializedName("artists") val artists: List<Artist>,
                       @SerializedName("external_urls") val external_url: ExternalUrl?): Serializable
