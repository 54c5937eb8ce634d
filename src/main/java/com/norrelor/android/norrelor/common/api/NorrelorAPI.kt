/*
 * Declares the Retrofit endpoints of the streaming backend: catalogue items, live programs,
 * favourites, listening progress, premium and billing, search, music-service linking, pairing,
 * discovery and session info. Calls come in two styles, RxJava Single and suspend, and some
 * endpoints are declared in both. Methods returning Response let callers read the status code.
 * Methods returning a bare body type surface non-2xx replies as HttpException errors.
 */
package com.norrelor.android.norrelor.common.api

import com.norrelor.android.norrelor.common.api.model.BaseResponse
import com.norrelor.android.norrelor.common.api.model.ElementResponse
import com.norrelor.android.norrelor.common.api.model.HuaweiBillingData
import com.norrelor.android.norrelor.common.api.model.LiveProgramData
import com.norrelor.android.norrelor.common.api.model.PairCode
import com.norrelor.android.norrelor.common.api.model.Permalink
import com.norrelor.android.norrelor.common.api.model.PremiumRequest
import com.norrelor.android.norrelor.common.api.model.PremiumResponse
import com.norrelor.android.norrelor.common.api.model.TokenRequest
import com.norrelor.android.norrelor.common.api.model.TokenResponseBody
import com.norrelor.android.norrelor.common.api.model.request.ChapterLastPlayedRequest
import com.norrelor.android.norrelor.common.api.model.request.RegisterDeezerToken
import com.norrelor.android.norrelor.common.api.model.request.RegisterSpotifyToken
import com.norrelor.android.norrelor.common.api.model.response.ChapterLastPlayedResponse
import com.norrelor.android.norrelor.common.api.model.response.ExportResponse
import com.norrelor.android.norrelor.common.api.model.response.LastListen
import com.norrelor.android.norrelor.common.api.model.response.UserData
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface NorrelorAPI {

    /**
     * The path is inserted without encoding, so category may carry slashes and span several
     * segments. A null locale omits X-PillowLocale, and a given one is kept by signWithToken
     * rather than overwritten.
     */
    @GET("Pillow/{item}")
    fun provideItem(
        @Path("item", encoded = true) category: String,
        @Query("pageSize") size: String,
        @Header("X-PillowLocale") locale: String? = null,
    ): Single<ElementResponse>

    /**
     * This suspend form has no locale parameter, so the header is left for signWithToken to fill.
     */
    @GET("Pillow/{item}")
    suspend fun provideItemSuspend(
        @Path("item", encoded = true) category: String,
        @Query("pageSize") size: String,
    ): Response<ElementResponse>

    @GET("Pillow/{categories}/live")
    fun provideLiveProgram(@Path("categories", encoded = true) category: String): Single<ElementResponse>

    @GET("Pillow/{categories}/play")
    fun provideStreams(@Path("categories", encoded = true) category: String): Single<ElementResponse>

    @GET("account/users/me/presets?live=false")
    fun getFavorites(): Single<ElementResponse>

    /**
     * This hits the same live path as provideLiveProgram but adds the isPlaying flag and decodes
     * LiveProgramData.
     */
    @GET("Pillow/{station}/live")
    fun isPlaying(
        @Path("station", encoded = true) station: String,
        @Query("isPlaying") isPlaying: Boolean
    ): Single<Response<LiveProgramData>>

    @POST("account/users/me/presets?live=false")
    fun addFavorites(@Body permalink: Permalink): Single<ElementResponse>

    @HTTP(method = "DELETE", hasBody = true)
    fun removeFavorites(
        @Url url: String = "${BASE}account/users/me/presets?live=false",
        @Body permalink: Permalink
    ): Single<ElementResponse>


    /**
     * Progress is posted and read on the same path, and only the HTTP method differs.
     */
    @POST("Pillow/listen/v2/progress/{chapter_id}")
    fun updateChapterLastPlayedSecond(
        @Path("chapter_id", encoded = true) chapterId: String,
        @Body chapterLastPlayedRequest: ChapterLastPlayedRequest
    ): Single<BaseResponse<ChapterLastPlayedResponse>>

    @GET("Pillow/listen/v2/progress/{chapter_id}")
    suspend fun getChapterLastPlayedSecond(
        @Path("chapter_id", encoded = true) chapterId: String
    ): Response<BaseResponse<ChapterLastPlayedResponse>>

    /**
     * This shares the progress path with the chapter calls but decodes a list of progress entries.
     */
    @GET("Pillow/listen/v2/progress/{podcast_id}")
    suspend fun getPodcastLastPlayedSecond(
        @Path("podcast_id", encoded = true) chapterId: String
    ): Response<BaseResponse<List<ChapterLastPlayedResponse>>>

    @GET("account/users/me/continuity")
    suspend fun getLastPlayedId(): Response<LastListen>

    @POST("Pillow/user/v2/users/me/premium")
    fun setPremium(@Body premiumRequest: PremiumRequest): Single<Response<PremiumResponse>>

    /**
     * The raw ResponseBody leaves interpretation of the reply to the caller.
     */
    @POST("Pillow/billing/huawei/v2/subscription")
    suspend fun registerHuaweiSubscription(@Body billingData: HuaweiBillingData): Response<ResponseBody>

    /**
     * pageSize is a string defaulting to "100", so callers usually pass only the query.
     */
    @GET("Pillow/search")
    fun provideSearch(
        @Query("query") query: String,
        @Query("pageSize") size: String = "100"
    ): Single<ElementResponse>

    @POST("Pillow/session/v2/session/logout")
    fun logout(): Single<Any>

    // Spotify

    @POST("Pillow/user/v2/users/me/spotify")
    fun registerSpotifyToken(@Body spotifyToken: RegisterSpotifyToken): Single<Response<UserData>>

    /**
     * Unlinking uses a plain DELETE without a body and returns the updated user data.
     */
    @DELETE("Pillow/user/v2/users/me/spotify")
    fun revokeSpotifyAccess(): Single<Response<UserData>>

    @POST("Pillow/spotify/v2/spotify/track_add/{radio_id}")
    fun exportToSpotify(@Path("radio_id", encoded = true) radioId: String): Single<Response<ExportResponse>>

    // Deezer

    @POST("Pillow/user/v2/users/me/deezer")
    suspend fun registerDeezerToken(@Body deezerToken: RegisterDeezerToken): Response<UserData>

    @DELETE("Pillow/user/v2/users/me/deezer")
    suspend fun revokeDeezerAccess(): Response<UserData>

    @POST("Pillow/deezer/v2/deezer/track_add/{radio_id}")
    fun exportToDeezer(@Path("radio_id", encoded = true) radio: String): Single<Response<ExportResponse>>

    // Pairing

    @POST("Pillow/session/v2/login_code/accept")
    fun sendCode(@Body code: PairCode): Single<Response<Any>>

    // Discover

    @GET("Pillow/categories/norrelor_countries/{countryCode}/discover_v2/podcasts")
    suspend fun getDiscoverPodcasts(
        @Path("countryCode") countryCode: String,
        @Query("pageSize") pageSize: Int = 200
    ): Response<ElementResponse>

    /**
     * countryCode is encoded normally, unlike the Pillow item paths, and pageSize defaults to 200
     * as in getDiscoverPodcasts.
     */
    @GET("Pillow/categories/norrelor_countries/{countryCode}/discover_v2/radios")
    suspend fun getDiscoverStations(
        @Path("countryCode") countryCode: String,
        @Query("pageSize") pageSize: Int = 200
    ): Response<ElementResponse>

    // Auth

    @GET("Pillow/session/v2/session/info")
    fun getSessionInfo(): Single<Response<TokenResponseBody>>

    /**
     * This is the suspend twin of getSessionInfo on the same endpoint.
     */
    @GET("Pillow/session/v2/session/info")
    suspend fun getSessionInfoSuspend(): Response<TokenResponseBody>

    @POST("Pillow/user/v2/users/password/reset")
    fun resetPassword(@Body tokenRequest: TokenRequest): Single<BaseResponse<Any>>
}
