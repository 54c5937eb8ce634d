/*
 * Koin definitions for auth, networking, content loading, state handling, crash reporting and
 * notifications are declared as one module body. Singles share one instance after first
 * resolution, while factories build a new object on each injection. A get() call fails when no
 * definition exists, but getOrNull() yields null, so those dependencies are optional. The
 * notification manager and push handler are chosen by the build flavour. A small composable is
 * also declared here that shows the confirm-unlink export message.
 */
package app.network2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.crashreport.AppStateLogger
import app.data.auth.AuthRepository
import app.data.auth.AuthTokenLoader
import app.data.auth.LocalAuthRepository
import app.di2.AuthTokenStore
import app.flow.transform.StateHolder
import app.flow.transform.StateReducer
import app.flow.transform.StateSource
import app.flow.transform.StateSync
import app.flow.transform.StateUseCase
import app.network.HttpClientDefaults
import app.ui.launch.NavGraphLauncher
import app.ui.launch.ProfileSync
import config.AppConfig
import appconfig.Flavours
import car.movement.MovementTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norrelor.android.resources.R
import content.ContentLoader
import content.ContentRepository
import content.ContentUseCase
import content.ItemUseCase
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultRequest
import state.flow.ItemListUseCase
import state.flow.StateCombiner
import state.flow.StateSources
import kotlinx.coroutines.GlobalScope
import network.NoopNotificationManager
import network.NoopPushHandler
import network.NotificationManager2
import network.PushHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import profile.ProfileRepository

/**
 * This is a lambda with Module as receiver, so nothing is registered until it is invoked inside a
 * Koin module declaration.
 */
val ServiceDefinition: Module.() -> Unit = {

        single { LocalAuthRepository(get(), getOrNull()) }

        single {
            // These are resolved when the client is first requested, which also creates the
            // AppStateLogger and Crashlytics singletons if they don't exist yet.
            val config: AppConfig = get()
            val authStore: AuthTokenStore = get()
            val appStateLogger: AppStateLogger = get()
            HttpClient {
                HttpClientDefaults.configureBase(this, config, authStore, appStateLogger)
                // Base configuration is applied first, and defaultRequest then installs the
                // protocol, host and headers supplied by DefaultRequestConfigurer.
                defaultRequest(DefaultRequestConfigurer(config, authStore))
            }
        }
        single {
            // This resolves the client registered under the internalAuthHttpClient qualifier, not
            // the unqualified client above; without that definition Koin throws on first access.
            AuthRepository(
                httpClient = get(named("internalAuthHttpClient")),
                config = get(),
                policy = get(),
                logger = getOrNull(),
                authStore = get(),
            )
        }
        single { AuthTokenLoader(get()) }
        single {
            // As a single, it keeps the one ContentLoader it received at creation, even though
            // ContentLoader itself is a factory.
            ContentRepository(
                apiHelper = get(),
                contentLoader = get(),
                authStore = get(),
                logger = getOrNull(),
            )
        }
        factory {
            // The logger is required here through get(), unlike the optional logger the
            // repositories use.
            ContentLoader(
                useCase = get(),
                sessionStore = get(),
                logger = get(),
                authStore = get(),
            )
        }
        factory {
            ContentUseCase(
                useCache = get(),
                sessionStore = get(),
                logger = get(),
            )
        }
        factory {
            ItemUseCase(
                store = get(),
                usePlaybackSessionManager = get(),
            )
        }

        single {
            // androidContext() supplies the application Context and only works when Koin was
            // started with one.
            MovementTracker(
                context = androidContext(),
                config = get()
            )
        }

        factory {
            StateCombiner(
                settingsSource = get(),
                tracker = get(),
            )
        }

        factory {
            // As a factory, each injection site gets its own StateSources instance.
            StateSources(
                appState = get(),
                chapterRepository = get(),
            )
        }

        factory {
            ItemListUseCase(
                appState = get(),
                chapterRepository = get(),
                config = get(),
            )
        }

        single { FirebaseCrashlytics.getInstance() }
        single {
            // This wraps the Crashlytics singleton registered just above.
            AppStateLogger(
                crashlytics = get()
            )
        }
        single {
            // GlobalScope is passed as the application scope, so anything launched there is not
            // tied to any screen's lifecycle.
            StateSync(
                store = get(),
                useCase = get(),
                stateHolder = get(),
                stateReducer = get(),
                applicationScope = GlobalScope,
            )
        }
        factory { StateSource(getOrNull(), getOrNull()) }
        factory { StateUseCase(getOrNull(), get(), get()) }
        factory { StateHolder(get(), get(), getOrNull()) }
        factory { StateReducer(getOrNull(), getOrNull()) }
        factory { ProfileRepository(get(), get(), getOrNull()) }
        factory { NavGraphLauncher(get(), get(), getOrNull(), getOrNull()) }
        factory { ProfileSync(androidContext(), get()) }

        // Only the Wowza flavour gets the real implementations, every other flavour a no-op
        single {
            // The flavour is read once, on first resolution, and the chosen instance is then
            // reused for the process lifetime.
            when (get<AppConfig>().flavour) {
                Flavours.WOWZA -> NotificationManager2(androidContext(), get(), GlobalScope)
                else -> NoopNotificationManager()
            }
        }
        single {
            // Like the notification manager, this choice is made once and the instance is then
            // shared.
            when (get<AppConfig>().flavour) {
                Flavours.WOWZA -> PushHandler()
                else -> NoopPushHandler()
            }
        }
}

// Message text asking to confirm the unlink in the export settings
val confirmUnlinkMessage: @Composable () -> Unit = {
    Text(stringResource(R.string.settings_message_export_confirmUnlink))
}
