/*
 * Koin factory that builds a new OkHttpClient for each resolution from an HttpClientSetup passed
 * in as a parameter. It copies the setup's interceptors in list order, its optional authenticator
 * and ping interval, and its three timeouts onto the builder.
 */
package com.norrelor.android.tools.network.di

import com.norrelor.android.tools.network.HttpClientSetup
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

val httpClientModule: Module = module {
	// The HttpClientSetup must be supplied as a parameter when resolving.
	factory { params -> provideOkHttp(params.get()) }
}

@Suppress("WRONG_NEWLINES")
internal fun provideOkHttp(httpClientSetup: HttpClientSetup): OkHttpClient {
	return OkHttpClient.Builder()
		.apply {
			httpClientSetup.interceptors.forEach(::addInterceptor)
			// A null authenticator or ping interval leaves the builder's default in place.
			httpClientSetup.authenticator?.let(::authenticator)
			httpClientSetup.pingInterval?.let(::pingInterval)
			connectTimeout(httpClientSetup.connectTimeout)
			readTimeout(httpClientSetup.readTimeout)
			writeTimeout(httpClientSetup.writeTimeout)
		}
		.build()
}
