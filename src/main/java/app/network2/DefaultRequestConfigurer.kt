/*
 * A function object for Ktor's DefaultRequest plugin that points requests at the configured base
 * URL's protocol and host, then adds shared default headers.
 */
package app.network2

import app.di2.AuthTokenStore
import app.network.HttpClientDefaults
import config.AppConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.URLBuilder

class DefaultRequestConfigurer(
    private val config: AppConfig,
    private val authStore: AuthTokenStore
) : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        // Only protocol and host are taken from the configured base URL
        val url = URLBuilder(config.baseUrl).build()
        builder.url {
            protocol = url.protocol
            host = url.host
        }
        // The headers come from HttpClientDefaults, using the same config and auth store that this
        // configurer was built with.
        HttpClientDefaults.addDefaultHeaders(builder, config, authStore)
    }
}
