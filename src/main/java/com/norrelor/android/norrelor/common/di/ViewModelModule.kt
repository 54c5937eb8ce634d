/*
 * Registers the app's screen-level view models with Koin so activities and fragments can obtain
 * them by type. Each viewModel block is a factory: Koin runs it when a screen first asks for that
 * view model, then keeps the instance for the life of the owning ViewModelStore. Every get()
 * inside a block resolves a dependency by its declared constructor type at that moment. This
 * module therefore works only when loaded together with the modules that provide the repositories,
 * managers, DAOs, API client and preferences. The favorites-details and discover-details
 * definitions also read values the caller passes when requesting them.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.phone.ui.details.vm.CategoryDetailsViewModel
import com.norrelor.android.norrelor.phone.ui.details.vm.RadioDetailsViewModel
import com.norrelor.android.norrelor.phone.ui.discover.vm.DiscoverDetailsViewModel
import com.norrelor.android.norrelor.phone.ui.discover.vm.DiscoverViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.details.vm.FavoritesDetailsViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesViewModel
import com.norrelor.android.norrelor.phone.ui.home.alarm.vm.AlarmViewModel
import com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel
import com.norrelor.android.norrelor.phone.ui.home.timer.vm.TimerViewModel
import com.norrelor.android.norrelor.phone.ui.home.vm.HomeViewModel
import com.norrelor.android.norrelor.phone.ui.host.search.vm.ViewModelSearch
import com.norrelor.android.norrelor.phone.ui.host.vm.ViewModelMainActivity
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowViewModel
import com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel
import com.norrelor.android.norrelor.phone.ui.loginflow.premium.PremiumViewModel
import com.norrelor.android.norrelor.phone.ui.loginflow.reset_password.ResetPasswordFragmentViewModel
import com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel
import com.norrelor.android.norrelor.phone.ui.podcast.offline.vm.OfflinePodcastViewModel
import com.norrelor.android.norrelor.phone.ui.podcast.vm.PodcastViewModel
import com.norrelor.android.norrelor.phone.ui.settings.export.ExportToPlaylistViewModel
import com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel
import com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Resolution is lazy, so the order of the blocks has no effect. A missing dependency definition
 * shows up as an exception only when the view model that needs it is first created, not when this
 * module is loaded.
 */
val viewModelModule: Module = module {
        // Named arguments tie each get() to one constructor parameter, and Koin looks up that
        // parameter's declared type. Renaming an argument here only needs the constructor to
        // match, but changing a parameter's type needs a matching definition in another module.
        viewModel {
            DiscoverViewModel(
                sharedPreferences = get(),
                tokenManager = get(),
                profileManager = get(),
                radiosUseCase = get(),
                podcastsUseCase = get()
            )
        }

        viewModel {
            CategoryDetailsViewModel(norrelorContentRepository = get())
        }

        viewModel {
            FavoritesViewModel(
                norrelorContentRepository = get(),
                norrelorFavoriteContentRepository = get(),
                profileManager = get(),
                itemsBridgeHolder = get(),
                tokenManager = get(),
                metadataManager = get()
            )
        }

        viewModel {
            HomeViewModel(
                tokenManager = get(),
                norrelorContentRepository = get(),
                contentLanguageProvider = get()
            )
        }

        viewModel {
            FullPlayerViewModel(
                norrelorContentRepository = get(),
                norrelorFavoriteContentRepository = get(),
                musicServiceIntegrationManager = get(),
                profileManager = get(),
                metadataManager = get()
            )
        }

        viewModel {
            ViewModelMainActivity(
                profileManager = get(),
                lastPlayedStatesRepository = get(),
                norrelorContentRepository = get(),
                sharedPreferences = get(),
                norrelorAPI = get(),
                networkStatusBridge = get()
            )
        }

        // This is the widest constructor in the module. Each get() is resolved independently, so
        // any change to one of these dependency types affects only the parameter that declares it.
        viewModel {
            PodcastViewModel(
                norrelorContentRepository = get(),
                norrelorFavoriteContentRepository = get(),
                sharedPreferences = get(),
                podcastDownloaderManager = get(),
                podcastDownloadDao = get(),
                contentRepository = get(),
                podcastPlayDao = get(),
                profileManager = get(),
                norrelorAPI = get()
            )
        }

        viewModel {
            SmallPlayerViewModel(
                profileManager = get(),
                norrelorFavoriteContentRepository = get(),
                metadataManager = get(),
                musicServiceIntegrationManager = get()
            )
        }

        viewModel {
            LoginFlowViewModel(
                norrelorAPI = get(),
                profileManager = get()
            )
        }

        viewModel {
            LoginFragmentViewModel(
                tokenManager = get(),
                profileManager = get(),
                sharedPreferences = get()
            )
        }

        viewModel {
            ResetPasswordFragmentViewModel(norrelorAPI = get())
        }

        viewModel {
            SignUpFragmentViewModel(tokenManager = get())
        }

        viewModel {
            AlarmViewModel(
                rLalarmManager = get(),
                sharedPreferences = get()
            )
        }

        // Has no dependencies, so Koin only calls the constructor, but the instance is still
        // retained per owner like the others.
        viewModel { TimerViewModel() }

        // params holds the values the caller supplies, typically through parametersOf.
        // params.get() picks the one matching contentType's type, so requesting this view model
        // without passing that value fails at creation.
        viewModel { params ->
            FavoritesDetailsViewModel(
                norrelorFavoriteContentRepository = get(),
                norrelorContentRepository = get(),
                contentType = params.get()
            )
        }

        viewModel {
            SettingsFragmentViewModel(
                sharedPrefs = get(),
                norrelorAPI = get(),
                tokenManager = get(),
                profileManager = get(),
                contentLanguageProvider = get(),
                musicServiceIntegrationManager = get()
            )
        }

        viewModel {
            OfflinePodcastViewModel(
                podcastDownloadDao = get(),
                norrelorAPI = get(),
                podcastDownloaderManager = get(),
                profileManager = get(),
                podcastPlayDao = get(),
                tokenManager = get()
            )
        }

        viewModel {
            ViewModelSearch(contentRepository = get())
        }

        // The caller must supply categoryId in the same way. Because the instance is retained per
        // owner, a later request from the same owner with the default key returns the existing
        // view model instead of building one with a new categoryId.
        viewModel { params ->
            DiscoverDetailsViewModel(
                norrelorContentRepository = get(),
                categoryId = params.get()
            )
        }

        viewModel {
            RadioDetailsViewModel(
                norrelorFavoriteContentRepository = get(),
                metadataManager = get(),
                profileManager = get()
            )
        }

        // Needs only the profile manager, which is resolved by type just as in the login-flow view
        // models above.
        viewModel {
            PremiumViewModel(profileManager = get())
        }

        // Needs only the music service integration manager, which the full player, small player
        // and settings view models also resolve. Whether they share one instance depends on
        // whether that manager is defined as a single or a factory in its own module.
        viewModel {
            ExportToPlaylistViewModel(musicServiceIntegrationManager = get())
        }
    }
