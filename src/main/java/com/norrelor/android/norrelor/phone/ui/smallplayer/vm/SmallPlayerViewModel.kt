/*
 * Derives small player display state from what BasePlayerViewModel exposes, and turns taps into
 * one-off events. The description merges content and programme text into a StateFlow that starts
 * on first collection and reads an empty string until then. The background checks each image
 * against the current live metadata. Clicks go through a shared flow with no replay, so a tap
 * emitted while nothing collects is dropped.
 */
package com.norrelor.android.norrelor.phone.ui.smallplayer.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.player.BasePlayerViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SmallPlayerViewModel(
    profileManager: ProfileManager,
    norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    metadataManager: MetadataManager,
    musicServiceIntegrationManager: MusicServiceIntegrationManager
) : BasePlayerViewModel(norrelorFavoriteContentRepository, metadataManager, profileManager, musicServiceIntegrationManager) {

    // Programme info wins over content info unless it is empty
    val description: StateFlow<String> =
        contentInfo.combine(programmeInfo) { content, programme -> if (programme.isEmpty()) content else programme }
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                ""
            )

    // Keeps the image only if it is the current cover or show logo, otherwise falls back to the default background
    val backgroundImage: LiveData<Any> = imageUri.map {
        // For example, if imageUri emits a URI equal to the live coverLogo, that URI is kept,
        // while a URI left over from earlier metadata, or null metadata, matches nothing and
        // yields the drawable.
        listOfNotNull(metadataManager.liveMetadata.value?.coverLogo,
            metadataManager.liveMetadata.value?.showLogo).firstOrNull { logo -> logo == it }
            ?: R.drawable.mini_background
    }

    private val _action = MutableSharedFlow<SmallPlayerAction>()
    val smallPlayerAction: Flow<SmallPlayerAction> = _action

    /**
     * Emitting inside a coroutine keeps the caller from suspending while collectors receive the
     * event.
     */
    fun click() {
        viewModelScope.launch {
            _action.emit(SmallPlayerAction.ClickAction)
        }
    }

    sealed class SmallPlayerAction {
        object ClickAction : SmallPlayerAction()
    }
}
