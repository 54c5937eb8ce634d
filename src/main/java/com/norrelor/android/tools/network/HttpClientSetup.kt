/*
 * Immutable options for configuring an HTTP client: an optional authenticator, interceptors and
 * ping interval, plus connect, read and write timeouts that each default to ten seconds.
 */
package com.norrelor.android.tools.network

import java.time.Duration
import okhttp3.Authenticator
import okhttp3.Interceptor

data class HttpClientSetup(
    val authenticator: Authenticator? = null,
    val interceptors: List<Interceptor> = emptyList(),
    val pingInterval: Duration? = null,
    val connectTimeout: Duration = Duration.ofSeconds(NETWORK_TIME_OUT),
    val readTimeout: Duration = Duration.ofSeconds(NETWORK_TIME_OUT),
    val writeTimeout: Duration = Duration.ofSeconds(NETWORK_TIME_OUT),
)

private const val NETWORK_TIME_OUT = 10L
