/*
 * Builds the app's HTTP layer as Koin definitions. It registers the auth helpers, a logging
 * interceptor and a Gson, then builds four Retrofit API singletons. Each API asks Koin for an
 * OkHttpClient, passing in an HttpClientSetup. The main and Targetspot APIs get
 * TokenRefreshAuthenticator plus the authorization and logging interceptors, while the auth and
 * utility APIs get a setup built with no arguments. All four read their base URL from the same
 * system property, with the same fallback.
 */
package com.norrelor.android.norrelor.common.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norrelor.android.ads.audio.targetspot.TargetspotApi
import com.norrelor.android.norrelor.common.api.AuthorizationInterceptor
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.NorrelorAuthAPI
import com.norrelor.android.norrelor.common.api.TokenRefreshAuthenticator
import com.norrelor.android.norrelor.common.api.UtilityAPI
import com.norrelor.android.norrelor.common.api.model.Body
import com.norrelor.android.norrelor.common.api.model.Content
import com.norrelor.android.norrelor.common.utils.BodyJsonDeserializer
import com.norrelor.android.norrelor.common.utils.ContentJsonDeserializer
import com.norrelor.android.norrelor.common.utils.NetworkStatusBridge
import com.norrelor.android.tools.network.HttpClientSetup
import com.norrelor.android.tools.utils.BuildConfiguration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

val networkModule = module {
    single { TokenRefreshAuthenticator(get(), get()) }
    single { AuthorizationInterceptor(get(), get()) }
    // Declared as a factory, so each resolution gets a new interceptor: the clients for the main
    // and Targetspot APIs each hold their own instance.
    factory { provideLoggingInterceptor(get()) }
    // Field names are mapped to snake case, for example userName becomes user_name. None of the
    // providers below use this instance; each builds its own Gson.
    factory { provideGson() }
    // The OkHttpClient is resolved from a definition outside this module, with this
    // HttpClientSetup as its Koin parameter; the same wiring is repeated for Targetspot.
    single { provideNorrelorApi(get { parametersOf(HttpClientSetup(get<TokenRefreshAuthenticator>(), listOf(get<AuthorizationInterceptor>(), get<HttpLoggingInterceptor>()))) }) }
    single { provideTargetspotApi(get { parametersOf(HttpClientSetup(get<TokenRefreshAuthenticator>(), listOf(get<AuthorizationInterceptor>(), get<HttpLoggingInterceptor>()))) }) }
    // These two clients get no TokenRefreshAuthenticator or AuthorizationInterceptor from this
    // module.
    single { provideNorrelorAuthApi(get { parametersOf(HttpClientSetup()) }) }
    single { provideUtilityApi(get { parametersOf(HttpClientSetup()) }) }
    single { NetworkStatusBridge(get()) }
}

internal fun provideLoggingInterceptor(buildConfiguration: BuildConfiguration): HttpLoggingInterceptor {
    val interceptor = HttpLoggingInterceptor()
    // BODY logs headers and bodies in debug builds; NONE turns logging off otherwise.
    interceptor.level = if (buildConfiguration.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    return interceptor
}

internal fun provideGson(): Gson {
    return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
}

internal fun provideNorrelorApi(httpClient: OkHttpClient): NorrelorAPI {
    // Uses default field naming rather than provideGson's snake case, and adds custom
    // deserializers for Content and Body.
    val gson = GsonBuilder()
            .registerTypeAdapter(Content::class.java, ContentJsonDeserializer())
            .registerTypeAdapter(Body::class.java, BodyJsonDeserializer())
            .create()
    return Retrofit.Builder()
            .baseUrl(System.getProperty("pillow.api.url", "https://android-api.provider.example/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(NorrelorAPI::class.java)
}

internal fun provideTargetspotApi(httpClient: OkHttpClient): TargetspotApi {
    // A plain Gson without the Content and Body deserializers.
    val gson = GsonBuilder().create()
    return Retrofit.Builder()
            .baseUrl(System.getProperty("pillow.api.url", "https://android-api.provider.example/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
            .create(TargetspotApi::class.java)
}

internal fun provideNorrelorAuthApi(httpClient: OkHttpClient): NorrelorAuthAPI {
    val gson = GsonBuilder()
            .registerTypeAdapter(Content::class.java, ContentJsonDeserializer())
            .registerTypeAdapter(Body::class.java, BodyJsonDeserializer())
            .create()
    return Retrofit.Builder()
            .baseUrl(System.getProperty("pillow.api.url", "https://android-api.provider.example/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(NorrelorAuthAPI::class.java)
}

internal fun provideUtilityApi(httpClient: OkHttpClient): UtilityAPI {
    // With no converter or call adapter, this API's methods are limited to Retrofit's built-in
    // conversions and Call return types.
    return Retrofit.Builder()
            .baseUrl(System.getProperty("pillow.api.url", "https://android-api.provider.example/"))
            .client(httpClient)
            .build()
            .create(UtilityAPI::class.java)
}
