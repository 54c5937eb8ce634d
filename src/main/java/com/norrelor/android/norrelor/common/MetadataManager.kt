/*
 * Holds the playback state the UI observes: the current content, the live metadata derived from
 * it, and any ad in progress, each exposed as a StateFlow. For radio ids it polls the server on
 * the IO scheduler and merges the current show and track into the live metadata. Poll results are
 * applied only when live metadata already exists, and setCurrentContent is what provides it. A
 * top-level extension turns MediaMetadataCompat back into RadioMetaData using the private keys at
 * the end of the file.
 */
package com.norrelor.android.norrelor.common

import com.norrelor.android.ads.audio.AdPlayer
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat

class MetadataManager(private val norrelorAPI: NorrelorAPI) {

    /**
     * Tracks the polling subscription; starting, stopping and release all dispose it.
     */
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

    /**
     * Passing null clears the content but leaves the last live metadata in place.
     */
    fun setCurrentContent(playableContent: PlayableContent?) {
        _currentContent.value = playableContent
        if (playableContent != null) {
            _liveMetadata.value = playableContent.toMetadata()
        }
    }

    /**
     * Any earlier poll is cancelled first, even when the new id is then rejected.
     */
    fun startLiveMetadataUpdate(radioId: String) {
        disposable.dispose()

        // Only ids that start with radio are polled: radio42 passes, while podcast7 returns here
        // after logging.
        if (radioId.startsWith("radio").not()) {
            Timber.i("Not a radioId, live metadata unavailable")
            return
        }

        // The first tick fires after 1 second, then one follows every 30 seconds.
        disposable = Observable.interval(1L, IS_PLAYING_INTERVAL, TimeUnit.SECONDS)
            .flatMapSingle {
                norrelorAPI.isPlaying(radioId, true)
            }
            .filter {
                // Responses other than 200 are dropped without touching the metadata.
                it.code() == HttpURLConnection.HTTP_OK
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    val metadata = _liveMetadata.value
                    val liveProgramData = response.body()
                    if (metadata != null && liveProgramData != null) {
                        // Every copied field is taken from the response even when its path is
                        // null, so a response with no track clears song, artist and cover.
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
                    // An error ends the interval stream, so polling stays stopped until
                    // startLiveMetadataUpdate is called again.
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
     * Stops polling and clears the content; the live metadata and the ad state keep their last
     * values.
     */
    fun release() {
        stopLiveMetadataUpdate()
        _currentContent.value = null
    }
}

/**
 * Rebuilds RadioMetaData from metadata fields, using the standard keys plus the private keys
 * below. String fields that are absent come back as null.
 */
fun MediaMetadataCompat.toRadioMetadata(): RadioMetaData {
    val id = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    val typeStation = getString(METADATA_KEY_MEDIA_TYPE)
    val title = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)
    val subtitle = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
    val radioName = getString(METADATA_KEY_RADIO_NAME)
    val stringUri = getString(METADATA_KEY_RADIO_ART_URI)
    val programGuide = getString(METADATA_KEY_PROGRAM_GUIDE)
    val nameOfArtist = getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
    val nameOfSong = getString(MediaMetadataCompat.METADATA_KEY_TITLE)
    val coverLogo = getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
    // The radio art string is parsed into a Uri only when it is present.
    val radioLogo = stringUri?.let {
        Uri.parse(stringUri)
    }
    val showLogo = getString(METADATA_KEY_SHOW_ART_URI)
    val showName = getString(METADATA_KEY_SHOW_NAME)
    val timeOfShow = getString(METADATA_KEY_SHOW_TIME)
    // getLong yields 0 for a missing duration, and toInt keeps only the low 32 bits of larger
    // values.
    val duration = getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
    val nameOfPodcasts = getString(METADATA_KEY_PODCAST_NAME)

    // Arguments are positional, so they must stay in the order of the RadioMetaData constructor.
    return RadioMetaData(
        id,
        typeStation,
        title,
        subtitle,
        radioName,
        programGuide,
        radioLogo,
        coverLogo,
        showLogo,
        nameOfSong,
        nameOfArtist,
        showName,
        timeOfShow,
        duration,
        nameOfPodcasts
    )
}

private const val METADATA_KEY_MEDIA_TYPE =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_MEDIA_TYPE"
private const val METADATA_KEY_RADIO_NAME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_RADIO_NAME"
private const val METADATA_KEY_RADIO_ART_URI =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_RADIO_ART_URI"
private const val METADATA_KEY_PROGRAM_GUIDE =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_PROGRAM_GUIDE"
private const val METADATA_KEY_SHOW_ART_URI =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_ART_URI"
private const val METADATA_KEY_SHOW_NAME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_NAME"
private const val METADATA_KEY_SHOW_TIME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_SHOW_TIME"
private const val METADATA_KEY_PODCAST_NAME =
    "com.norrelor.android.norrelor.common.MetadataManager.METADATA_KEY_PODCAST_NAME"
/**
 * Polling period in seconds, matching the TimeUnit.SECONDS passed to Observable.interval.
 */
private const val IS_PLAYING_INTERVAL = 30L
