/*
 * Drives a full-screen player screen. A one-second timer copies the media controller's position,
 * in whole seconds, into LiveData, which is also formatted as h:mm:ss text. Live metadata updates
 * toggle the podcast seek controls and pick the small station image. Clicks become one-shot
 * actions on a shared flow. Seeking, rewinding, fast-forwarding and timer updates all do nothing
 * while metadataManager.ongoingAd holds a value. startProgressTracking should be balanced by
 * stopProgressTracking, which onCleared also calls.
 */
package com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.RadioMetaData
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.player.BasePlayerViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class FullPlayerViewModel(
    private val norrelorContentRepository: NorrelorContentRepository,
    norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    musicServiceIntegrationManager: MusicServiceIntegrationManager,
    private val profileManager: ProfileManager,
    private val metadataManager: MetadataManager
) : BasePlayerViewModel(
    norrelorFavoriteContentRepository,
    metadataManager,
    profileManager,
    musicServiceIntegrationManager
) {

    /**
     * Position in whole seconds, starting at 0. The timer and seekTo write it, and rewindBy and
     * fastForwardBy read it as their base.
     */
    private val _playbackPosition = MutableLiveData(0)
    val playbackPosition: LiveData<Int> = _playbackPosition

    private var progressDisposable: Disposable? = null

    /**
     * Hours are not zero-padded, so 3725 seconds gives 3725/3600=1, 125/60=2 and 3725%60=5, which
     * shows as "1:02:05".
     */
    val passedTimeText: LiveData<String> = _playbackPosition.map { playbackPositionSeconds ->
        String.format(
                "%d:%02d:%02d",
                playbackPositionSeconds / 3600,
                playbackPositionSeconds % 3600 / 60,
                playbackPositionSeconds % 60
        )
    }

    private val _podcastSeekGroupVisible = MutableStateFlow(false)
    val podcastSeekGroupVisible: StateFlow<Boolean> = _podcastSeekGroupVisible

    private val _stationImageUri = MutableLiveData<String>("")
    val stationImageUri: LiveData<String> = _stationImageUri


    /**
     * There is no replay, so an action emitted while nothing collects the flow is lost.
     */
    private val _action = MutableSharedFlow<FullPlayerAction>()
    val fullPlayerAction: Flow<FullPlayerAction> = _action

    // Seeking is disabled while an ad is playing
    val seekBarEnabled: StateFlow<Boolean> = metadataManager.ongoingAd
        .map { it == null }
        .stateIn(viewModelScope, SharingStarted.Lazily, true)

    init {
        // The collection lasts as long as viewModelScope, and every value, including null, reaches
        // updateState.
        viewModelScope.launch {
            metadataManager.liveMetadata.collect { metadataCollected ->
                updateState(metadataCollected)
            }
        }
    }

    fun startProgressTracking() {
        // Disposing first keeps repeated calls from running two timers at once.
        progressDisposable?.dispose()

        // The first tick comes at delay 0, so the position shows at once. The handler runs on the
        // main thread because LiveData.value may only be set there.
        progressDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { mediaController?.playbackState?.let { playbackState ->
                    val position = playbackState.position
                    // While an ad plays, the shown position stays at its last value.
                    if (metadataManager.ongoingAd.value == null) {
                        _playbackPosition.value = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
                    }
                } },
                { Timber.e(it) }
            )
    }

    fun stopProgressTracking() {
        progressDisposable?.dispose()
    }

    private fun updateState(metadata: RadioMetaData?) {
        // Null metadata keeps the previous seek-group and image state.
        if (metadata == null) return

        // The seek group is shown only when the type is exactly "chapter".
        _podcastSeekGroupVisible.value = metadata.type == "chapter"

        // The small card shows the station logo only while the big image shows a cover or a show
        // logo; with neither, or without a station logo, it is hidden.
        val imageUrl = if (!metadata.coverLogo.isNullOrEmpty()) {
            metadata.radioLogo?.toString()
        } else if (!metadata.showLogo.isNullOrEmpty()) {
            metadata.radioLogo?.toString()
        } else {
            null
        }

        _stationImageUri.value = imageUrl

    }

    fun clickInfo() {
        Timber.d("clickInfo requested")
        // The item is fetched on the io scheduler. The emit goes inside a coroutine because emit
        // is a suspend function.
        compositeDisposable += norrelorContentRepository.provideItem(getCorrectId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    Timber.d("Emitting InfoAction for repoItem: ${it.id}")
                    _action.emit(FullPlayerAction.InfoAction(it))
                }
            }, {
                Timber.e(it)
            })
    }

    fun clickMore() {
        viewModelScope.launch {
            // Nothing is emitted when there is no metadata or its id is null.
            metadataManager.liveMetadata.value?.id?.also { id ->
                _action.emit(FullPlayerAction.MoreAction(id))
            }
        }
    }

    fun seekTo(position: Long) {
        if (metadataManager.ongoingAd.value != null) return

        mediaController?.transportControls?.seekTo(position)
        // The new position is written at once, so the UI shows the target before the next timer
        // tick.
        _playbackPosition.value = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
    }

    fun rewind() = rewindBy(TimeUnit.SECONDS.toMillis(10))

    fun rewindBy(time: Long) {
        if (metadataManager.ongoingAd.value != null) return

        // Clamped at zero. At 5 s with 10000 ms, 5000 - 10000 = -5000 becomes 0.
        seekTo(max(TimeUnit.SECONDS.toMillis(playbackPosition.value?.toLong() ?: 0) - time, 0))
    }

    fun fastForward() = fastForwardBy(TimeUnit.SECONDS.toMillis(10))

    fun fastForwardBy(time: Long) {
        if (metadataManager.ongoingAd.value != null) return

        // Clamped to the duration. At 3595 s of 3600 s, min(3605000, 3600000) seeks to 3600000 ms.
        // When playbackDuration has no value, the upper bound is 0.
        seekTo( min(
            TimeUnit.SECONDS.toMillis(playbackPosition.value?.toLong() ?: 0) + time,
            TimeUnit.SECONDS.toMillis(playbackDuration.value?.toLong() ?: 0)
        ))

    }

    override fun onCleared() {
        // The timer is stopped before the pending repository calls are cleared, and
        // super.onCleared runs last.
        stopProgressTracking()
        compositeDisposable.clear()
        super.onCleared()
    }

}
