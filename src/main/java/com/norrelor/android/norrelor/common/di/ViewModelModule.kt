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
 * The order of entries does not matter, because each definition is resolved lazily when a screen
 * asks for it. Every get() is matched by type against definitions in other modules, so a missing
 * binding only shows up when that screen opens.
 */
val viewModelModule: Module = module {
        // A viewModel definition keeps one instance per ViewModelStore owner. That instance
        // survives configuration changes and is cleared with its owner.
        viewModel {
            // The named arguments keep each get() tied to its parameter even if the constructor's
            // parameter order changes.
            DiscoverViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            CategoryDetailsViewModel(get())
        }

        viewModel {
            FavoritesViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            HomeViewModel(
                get(),
                get(),
                get()
            )
        }

        viewModel {
            FullPlayerViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            ViewModelMainActivity(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            PodcastViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            SmallPlayerViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            LoginFlowViewModel(
                get(),
                get()
            )
        }

        viewModel {
            LoginFragmentViewModel(
                get(),
                get(),
                get()
            )
        }

        viewModel {
            ResetPasswordFragmentViewModel(get())
        }

        viewModel {
            SignUpFragmentViewModel(get())
        }

        viewModel {
            AlarmViewModel(
                get(),
                get()
            )
        }

        // This takes nothing from the graph, so creating it cannot fail on a missing binding.
        viewModel { TimerViewModel() }

        // This is one of two entries that needs a value from the caller as well as from the graph.
        // The podcast argument is read from the parameters supplied when the view model is
        // requested. A screen that requests it without passing that value fails when the view
        // model is created, not at startup.
        viewModel { params ->
            FavoritesDetailsViewModel(
                get(),
                get(),
                params.get()
            )
        }

        viewModel {
            SettingsFragmentViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            OfflinePodcastViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            ViewModelSearch(get())
        }

        // This also takes the podcast from the caller's parameters, so every call site must supply
        // it. Because a view model is reused for the same owner, a later request with a different
        // podcast returns the instance built with the first one.
        viewModel { params ->
            DiscoverDetailsViewModel(
                get(),
                params.get()
            )
        }

        viewModel {
            RadioDetailsViewModel(
                get(),
                get(),
                get()
            )
        }

        viewModel {
            PremiumViewModel(get())
        }

        viewModel {
            ExportToPlaylistViewModel(get())
        }
    }
