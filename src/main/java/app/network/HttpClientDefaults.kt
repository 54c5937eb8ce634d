/*
 * Adds locale and user-agent headers only where a request lacks them, and installs logging routed
 * to AppStateLogger.
 */
package app.network

import config.AppConfig
import app.crashreport.AppStateLogger
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HttpHeaders
import io.ktor.util.appendIfNameAbsent
import locale.LocaleProvider
import localestore.LocaleStore

// Default request headers (locale and user agent) and logging setup for Ktor clients.
fun DefaultRequest.DefaultRequestBuilder.addDefaultHeaders(
    appConfig: AppConfig,
    localeProvider: LocaleProvider,
) {
    // The cast throws ClassCastException for any LocaleProvider that is not a LocaleStore.
    val currentLocaleSettings = (localeProvider as LocaleStore).localeSettings
    // A header already set on the request is kept, not overwritten.
    headers.appendIfNameAbsent(HttpHeaders.AcceptLanguage, currentLocaleSettings.value.acceptLanguage)
    headers.appendIfNameAbsent(HttpHeaders.UserAgent, appConfig.userAgent)
    headers.appendIfNameAbsent("X-PillowLocale", currentLocaleSettings.value.pillowLocale)
}

fun HttpClientConfig<*>.installLogging(
    verbose: Boolean,
    logger: AppStateLogger,
) {
    install(Logging) {
        // When verbose is false, the plugin is still installed but logs nothing.
        level = if (verbose) LogLevel.ALL else LogLevel.NONE
        // The this qualifier is needed because the parameter named logger shadows the plugin
        // property.
        this.logger = ChannelLogger(logger)
    }
}
