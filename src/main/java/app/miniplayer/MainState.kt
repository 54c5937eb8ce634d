/*
 * Holds the immutable screen state that MainViewModel publishes through its state flow and seeds
 * with a default value.
 */
package app.miniplayer

import app.device.CornerAdsConfig
import app.ui4.MediaState

/**
 * The last four fields have no defaults, so every construction must supply them.
 */
internal data class MainState(
    val favoritesAtLaunch: Boolean? = null,
    val toastMessage: String? = null,
    val isDemo: Boolean = false,
    val miniPlayerState: MediaState = MediaState(),
    val cornerAdsConfig: CornerAdsConfig? = null,
    val isPremiumUser: Boolean = false,
    val exitOptionInNavRail: Boolean = false,
    val supportsLoginWithCode: Boolean,
    val isCarOrTvDevice: Boolean,
    val isPodcastsEnabled: Boolean,
    val applyLargeUiScaling: Boolean,
)
