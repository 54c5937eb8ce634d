/*
 * Fetches the country endpoint as a raw body and leaves the parsing to the caller.
 */
package com.norrelor.android.norrelor.common.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface UtilityAPI {
    @GET("country")
    suspend fun getCountry(): Response<ResponseBody>
}
