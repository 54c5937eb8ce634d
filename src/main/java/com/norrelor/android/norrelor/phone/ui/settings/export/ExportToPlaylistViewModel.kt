/*
 * Turns the Spotify and Deezer authorization status streams into a progress flag and one-shot UI
 * actions. Two collectors started in init each keep the previous status for their service. A
 * status emits Finish on Active or DisplayError on Failed only when the status before it was
 * Pending. The click handlers emit AuthorizationRequested for the chosen service on the same
 * action flow. That flow has no replay, so actions emitted while nothing collects it are not kept.
 */
package com.norrelor.android.norrelor.phone.ui.settings.export

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.common.integration.Service
import com.norrelor.android.norrelor.common.integration.Status

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class ExportToPlaylistViewModel(
    private val musicServiceIntegrationManager: MusicServiceIntegrationManager
) : ViewModel() {

    private val _inProgress = MutableLiveData(false)
    val inProgress: LiveData<Boolean> = _inProgress

    private val _action = MutableSharedFlow<Action>()
    val action: SharedFlow<Action> = _action

    /**
     * Previous status for each service, null until that service's first emission; each is read and
     * written only inside its own collector.
     */
    private var lastSpotifyStatus: Status? = null
    private var lastDeezerStatus: Status? = null

    init {
        viewModelScope.launch {
            musicServiceIntegrationManager
                .integrationStatus(Service.Spotify)
                .collect { status ->
                    Timber.d(status.toString())
                    // The flag tracks Spotify's status only; the Deezer collector never changes
                    // it.
                    _inProgress.value = status == Status.Pending
                    // Only react when leaving the pending state
                    if (lastSpotifyStatus == Status.Pending) {
                        // For example, Pending then Active emits Finish once, while Active then
                        // Active emits nothing because the earlier status was not Pending.
                        when (status) {
                            is Status.Active -> viewModelScope.launch {
                                _action.emit(Action.Finish)
                            }
                            is Status.Failed -> viewModelScope.launch {
                                _action.emit(Action.DisplayError)
                            }
                            else -> {}
                        }
                    }
                    // This is stored after the check so the next status is compared with this one;
                    // the first status meets null and emits nothing.
                    lastSpotifyStatus = status
                }
        }
        viewModelScope.launch {
            musicServiceIntegrationManager.integrationStatus(Service.Deezer)
                .collect { status ->
                    Timber.d(status.toString())
                    if (lastDeezerStatus == Status.Pending) {
                        when (status) {
                            is Status.Active -> viewModelScope.launch {
                                _action.emit(Action.Finish)
                            }
                            is Status.Failed -> viewModelScope.launch {
                                _action.emit(Action.DisplayError)
                            }
                            else -> {}
                        }
                    }
                    lastDeezerStatus = status
                }
        }
    }

    fun spotifyClicked() {
        requestAuthorization(Service.Spotify)
    }

    fun deezerClicked() {
        requestAuthorization(Service.Deezer)
    }

    /**
     * Returns the launched Job; the emit is cancelled along with viewModelScope.
     */
    private fun requestAuthorization(service: Service) = viewModelScope.launch {
        _action.emit(Action.AuthorizationRequested(service))
    }

}
