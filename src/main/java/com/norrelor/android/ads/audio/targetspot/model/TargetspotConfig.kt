/*
 * Configuration parsed by Gson that holds an API key, test and production URLs, separate mobile
 * and tv ad settings, and station IDs.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key for its property, such as "_id" for id and "_rev" for
 * rev, so a property can be renamed without changing the JSON.
 */
data class TargetspotConfig(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("_rev")
    val rev: String?,
    @SerializedName("apiKey")
    val apiKey: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("test")
    val test: Boolean?,
    @SerializedName("urlForTest")
    val urlForTest: String?,
    @SerializedName("urlForProd")
    val urlForProd: String?,
    @SerializedName("mobile")
    val mobile: AdConfig?,
    @SerializedName("tv")
    val tv: AdConfig?,
    @SerializedName("stationID")
    val stationID: StationID?
)
