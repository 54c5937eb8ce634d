package com.norrelor.android.norrelor.common

import com.norrelor.android.ads.audio.AdPlayer
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.PlayableContent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

/**
 * Exposes content, ad and live metadata as state flows; it polls live programs for radio IDs only.
 */
class MetadataManager(private val norrelorAPI: NorrelorAPI) {

    private var disposable: Disposable = Disposable.disposed()

    private val _ongoingAd = MutableStateFlow<AdPlayer?>(null)
    val ongoingAd: StateFlow<AdPlayer?>
        get() = _ongoingAd

    private val _liveMetadata = MutableStateFlow<RadioMetaData?>(null)
    val liveMetadata: StateFlow<RadioMetaData?>
        get() = _liveMetadata

    private val _currentContent = MutableStateFlow<PlayableContent?>(null)
    val currentContent: StateFlow<PlayableContent?>
        get() = _currentContent

    fun setCurrentContent(playableContent: PlayableContent?) {
        _currentContent.value = playableContent
        // Null content leaves the previous live metadata in place.
        if (playableContent != null) {
            _liveMetadata.value = playableContent.toMetadata()
        }
    }

    fun startLiveMetadataUpdate(radioId: String) {
        // Stops the earlier poll before the ID check, so a non-radio ID also ends it.
        disposable.dispose()

        if (radioId.startsWith("radio").not()) {
            Timber.i("Not a radioId, live metadata unavailable")
            return
        }

        // First poll after 1 second, then every 30 seconds.
        disposable = Observable.interval(1L, 30L, TimeUnit.SECONDS)
            .flatMapSingle {
                // Any request error reaches the error handler and ends polling for good.
                norrelorAPI.isPlaying(radioId, true)
            }
            .filter {
                // Non-200 responses are skipped and polling goes on.
                it.code() == 200
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    val metadata = _liveMetadata.value
                    val liveProgramData = response.body()
                    // Updates happen only after setCurrentContent set non-null content.
                    if (metadata != null && liveProgramData != null) {
                        _liveMetadata.value = metadata.copy(showLogo = liveProgramData.body?.content?.show?.logo,
                            nameOfSong = liveProgramData.body?.content?.track?.name,
                            nameOfArtist = liveProgramData.body?.content?.track?.artist?.name,
                            showName = liveProgramData.body?.content?.show?.name,
                            timeOfShow = liveProgramData.body?.content?.show?.getStartEndTime(),
                            coverLogo = liveProgramData.body?.content?.track?.album?.cover
                        )
                    }
                    Timber.d("liveProgramData $response")
                },
                {
                    Timber.e(it)
                }
            )
    }

    fun onAdPlaybackChanged(adPlayer: AdPlayer?) {
        _ongoingAd.value = adPlayer
    }

    fun stopLiveMetadataUpdate() {
        disposable.dispose()
    }

    /**
     * Leaves ongoingAd and liveMetadata holding their last values.
     */
    fun release() {
        stopLiveMetadataUpdate()
        _currentContent.value = null
    }
}
