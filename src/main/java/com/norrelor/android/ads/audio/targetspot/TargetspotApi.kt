/*
 * Declares the Retrofit endpoints for the audio ad flow: a config fetch on a relative path, an ad
 * request to a full URL with query parameters, and a GET to any URL for ad events.
 */
package com.norrelor.android.ads.audio.targetspot

import com.norrelor.android.ads.audio.targetspot.model.TargetspotAdResponse
import com.norrelor.android.ads.audio.targetspot.model.TargetspotConfig
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

internal interface TargetspotApi {

    @GET("Pillow/advertising/targetspot")
    suspend fun getTargetspotConfig(): Response<TargetspotConfig>

    /**
     * Takes an absolute URL, so any event URL can be called; the raw body comes back unparsed.
     */
    @GET
    suspend fun adEventRequest(@Url url: String): Response<ResponseBody>

    @GET
    suspend fun getTargetspotAd(
        @Url url: String = System.getProperty("targetspot.ad.url", "https://api.tsbluebox.com/80/vast/3.0"),
        @Query("apikey") targetspotApikey: String = "YOUR_TARGETSPOT_API_KEY",
        @Query("culture") locale: String,
        @Query("ip") ip: String,
        @Query("product") product: String,
        @Query("stationid") stationId: String,
        @Query("useragent") userAgent: String,
        @Query("bundleid") bundleId: String,
        @Query("userid") userId: String,
        @Query("deviceid") deviceId: String = "",
        @Query("domain") domain: String = "app.example",
        @Query("format") format: String = "json",
        @Query("gdpr") gdpr: String,
        @Query("gdpr_consent") gdprConsent: String,
        @Query("placement") placement: String = "preroll",
        @Query("visualmode") visualMode: String = "1",
    ): Response<TargetspotAdResponse>
}
