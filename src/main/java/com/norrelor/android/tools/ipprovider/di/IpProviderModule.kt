/*
 * Koin definitions that expose one IpAddressProvider backed by a Retrofit IpProviderAPI. Both are
 * singletons that Koin creates lazily on first request. The API is built over an OkHttpClient
 * resolved from Koin.
 */
package com.norrelor.android.tools.ipprovider.di

import com.google.gson.GsonBuilder
import com.norrelor.android.tools.ipprovider.IpAddressProvider
import com.norrelor.android.tools.ipprovider.IpAddressProviderImpl
import com.norrelor.android.tools.ipprovider.IpProviderAPI
import com.norrelor.android.tools.network.HttpClientSetup
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val ipProviderModule =
    module {
        single<IpProviderAPI> {
            // The OkHttpClient is not defined here and comes from another loaded module. It
            // receives an all-default HttpClientSetup, so it gets no authenticator or
            // interceptors.
            provideIpAddressApi(
                get(parameters = { parametersOf(HttpClientSetup()) }),
            )
        }
        single<IpAddressProvider> { IpAddressProviderImpl(get<IpProviderAPI>()) }
    }

/**
 * The base URL is read from the ip.provider.url system property when the API is first created,
 * falling back to the public ipify endpoint.
 */
private fun provideIpAddressApi(httpClient: OkHttpClient): IpProviderAPI =
    Retrofit
        .Builder()
        .baseUrl(System.getProperty("ip.provider.url", "https://api.ipify.org"))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(httpClient)
        .build()
        .create(IpProviderAPI::class.java)
