/*
 * Defines the SharedPreferences key storing whether autoplay is enabled.
 */
@file:JvmName("SettingsFragmentViewModelKt")

package com.norrelor.android.norrelor.phone.ui.settings.vm

const val SETTINGS_AUTO_PLAY_ENABLED_KEY = "SETTINGS_AUTO_PLAY_ENABLED_KEY"
