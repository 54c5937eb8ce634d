/*
 * A Retrofit call to the service root that sends format=json unless the caller passes another
 * format.
 */
package com.norrelor.android.tools.ipprovider

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface IpProviderAPI {

    /**
     * Answers {"ip": "<address>"}.
     */
    @GET("/")
    suspend fun getIpAddress(@Query("format") format: String = "json"): Response<JsonObject>
}
