/*
 * Configures a Ktor HTTP client or handles chapter events, depending on kind. The six untyped
 * constructor fields mean different things per kind. When kind is 0 they hold the content
 * repository, logger, token loader, session store, app config and API endpoint. Otherwise they
 * hold the channel state, Android context, permission launcher, item-event callback, audio
 * callback and a granted flag. Nothing checks the field types up front, so a mismatch with kind
 * only shows up as a ClassCastException when invoke runs.
 */
package app.http

import account.SessionStore
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import api.ApiEndpoint
import api.ClientSetupBlock
import app.data.auth.AuthTokenLoader
import channel.ChannelState
import channel.ChapterContentAudio
import app.ui3.ChapterEvent
import chapter.ChapterEventRetry
import chapter.ChapterSelected
import config.AppConfig
import content.ContentRepository
import http.applyClientDefaults
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import app.crashreport.AppStateLogger
import app.network.BearerAuthSetup
import app.network.HttpClientDefaults
import player.ChapterItemEvent
import app.network2.DefaultRequestConfigurer
import setup.ConfigBlock

class ClientConfigurer(
    val source: Any?,
    val context: Any?,
    val loader: Any?,
    val handler: Any?,
    val settings: Any?,
    val state: Any?,
    val kind: Int
) : (Any?) -> Unit {

    // kind 0 configures the HTTP client; any other value handles chapter events
    override fun invoke(event: Any?) {
        when (kind) {
            // The cast throws if a non-config event arrives while kind is 0, and the else branch
            // throws the same way for non-ChapterEvent values.
            0 -> configure(event as HttpClientConfig<*>)
            else -> handleChapterEvent(event as ChapterEvent)
        }
    }

    private fun configure(config: HttpClientConfig<*>) {
        // Plugins are installed in a fixed sequence here, and applyClientDefaults is called last,
        // after every plugin and the logging setup.
        config.install(HttpTimeout, ConfigBlock(16))
        val appConfig = settings as AppConfig
        config.defaultRequest(DefaultRequestConfigurer(appConfig, state as ApiEndpoint, 1))
        config.install(ContentNegotiation, ClientSetupBlock(21))
        config.HttpResponseValidator(ClientSetupBlock(23))
        val repository = source as ContentRepository
        val logger = context as AppStateLogger
        val tokenLoader = loader as AuthTokenLoader
        val sessionStore = handler as SessionStore
        // Bearer auth is wired with the logger, session store, token loader and repository taken
        // from the reinterpreted fields; the trailing 0 is passed through unchanged.
        config.install(Auth, BearerAuthSetup(logger, sessionStore, tokenLoader, repository, 0))
        // Whether and how requests are logged follows appConfig.httpLogging.
        HttpClientDefaults.installLogging(config, appConfig.httpLogging, logger)
        applyClientDefaults(config)
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleChapterEvent(event: ChapterEvent) {
        // A selected chapter forwards its audio source string to the settings callback only when
        // the content is audio and the source is non-null; otherwise nothing happens. Retry checks
        // the notification permission, and every other event is wrapped in a ChapterItemEvent for
        // the handler callback.
        if (event is ChapterSelected) {
            val content = (source as ChannelState).content
            val audio = if (content is ChapterContentAudio) content else null
            if (audio != null) {
                val audioSource = audio.source
                if (audioSource != null) {
                    (settings as (String) -> Unit).invoke(audioSource)
                }
            }
        } else if (event == ChapterEventRetry) {
            // This is a bound reference to the launcher's launch, so calling it starts the system
            // permission request.
            val requestPermission: (String) -> Unit = (loader as ActivityResultLauncher<String>)::launch
            val appContext = context as Context
            val granted = state as MutableState<Boolean>
            // Notification permission only has to be requested at runtime from API 33 on
            if (Build.VERSION.SDK_INT < 33) {
                granted.value = true
            } else if (ContextCompat.checkSelfPermission(appContext, "android.permission.POST_NOTIFICATIONS") == 0) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so an already granted
                // permission sets the flag without prompting.
                granted.value = true
            } else {
                // The flag is left unchanged on this path, and the launch result is not read
                // inside this method.
                requestPermission("android.permission.POST_NOTIFICATIONS")
            }
        } else {
            (handler as (ChapterItemEvent) -> Unit).invoke(ChapterItemEvent(event))
        }
    }
}
