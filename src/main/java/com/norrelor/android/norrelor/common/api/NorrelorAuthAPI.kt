/*
 * Declares the Retrofit calls that create or renew sessions: password sign-in, registration,
 * Facebook sign-in and token refresh.
 */
package com.norrelor.android.norrelor.common.api

import com.norrelor.android.norrelor.common.api.model.RefreshTokenSync
import com.norrelor.android.norrelor.common.api.model.TokenRequest
import com.norrelor.android.norrelor.common.api.model.TokenResponseBody
import com.norrelor.android.norrelor.common.api.model.WrappedTokenResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface NorrelorAuthAPI {
    @POST("Pillow/session/v2/session/create")
    fun createSession(@Body request: TokenRequest): Single<Response<TokenResponseBody>>

    @POST("Pillow/user/v2/users/register")
    fun createUser(@Body tokenRequest: TokenRequest): Single<Response<TokenResponseBody>>

    /**
     * Both Facebook methods post the same body type to the same endpoint and decode the same
     * result.
     */
    @POST("Pillow/session/v2/session/external/facebook")
    fun signInViaFacebook(@Body request: TokenRequest): Single<Response<TokenResponseBody>>

    @POST("Pillow/session/v2/session/external/facebook")
    fun createSessionFacebook(@Body request: TokenRequest): Single<Response<TokenResponseBody>>

    /**
     * It returns a Call rather than a Single, so it can be executed synchronously on the calling
     * thread.
     */
    @POST("Pillow/session/v2/session/refresh")
    fun refreshTokenSync(@Body refreshTokenSync: RefreshTokenSync): Call<WrappedTokenResponse>
}
