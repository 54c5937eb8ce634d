/*
 * Keeps a small player's UI state in step with a media session and a shared metadata source, and
 * passes user taps back to the session. Playback state comes in through a MediaControllerCompat
 * callback and metadata through a flow, and both go through one update routine that fills the
 * LiveData and StateFlow fields the view reads. Before acting, the favorite and export taps check
 * the user's profile, then call the repository or the integration manager. Their Rx subscriptions
 * collect in one CompositeDisposable, which onCleared disposes along with the favorites listener
 * and the controller callback. One-off prompts and messages go out through a shared flow.
 */
package com.norrelor.android.norrelor.phone.ui.player

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.RadioMetaData
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.common.integration.Service
import com.norrelor.android.norrelor.common.player.EXTRA_AUTOPLAY
import com.norrelor.android.norrelor.common.player.EXTRA_IS_AVAILABLE_OFFLINE
import com.norrelor.android.norrelor.common.player.EXTRA_PLAYABLE_TYPE
import com.norrelor.android.norrelor.common.player.EXTRA_PODCAST_TITLE
import com.norrelor.android.norrelor.common.player.EXTRA_RETRY
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BasePlayerViewModel(
    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    private val metadataManager: MetadataManager,
    private val profileManager: ProfileManager,
    private val musicServiceIntegrationManager: MusicServiceIntegrationManager
) : ViewModel() {
    /**
     * The last playable passed to setPlayable; clickPlay sends it again when the session is
     * neither playing nor paused.
     */
    private var currentPlayable: Playable? = null
    /**
     * Set only through setMediaController, so registering the callback always follows a swap.
     */
    protected var mediaController: MediaControllerCompat? = null
        private set

    private val _isVisible = MutableLiveData<Boolean>(false)
    val isVisible: LiveData<Boolean> = _isVisible

    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isPlaying = MutableLiveData<Boolean>(false)
    val isPlaying: LiveData<Boolean> = _isPlaying

    private val _isFavorite = MutableLiveData<Boolean>(false)
    val isFavorite: LiveData<Boolean> = _isFavorite

    private val _title = MutableLiveData<String>("")
    val title: LiveData<String> = _title

    private val _contentInfo = MutableStateFlow<String>("")
    val contentInfo: StateFlow<String> = _contentInfo

    private val _programmeInfo = MutableStateFlow<String>("")
    val programmeInfo: StateFlow<String> = _programmeInfo

    private val _imageUri = MutableLiveData<String>("")
    val imageUri: LiveData<String> = _imageUri

    private val _playbackDuration = MutableLiveData<Int>(0)
    val playbackDuration: LiveData<Int> = _playbackDuration

    private val _contentType = MutableStateFlow(ContentType.Radio)
    val contentType: StateFlow<ContentType> = _contentType

    private val _exportToPlaylistLoading = MutableStateFlow<Boolean>(false)
    val exportToPlaylistLoading: StateFlow<Boolean> = _exportToPlaylistLoading

    /**
     * True only for radio content while no export is running: Podcast gives false, and Radio with
     * loading true gives false. It is shared lazily, so it reads false until its first collector
     * starts.
     */
    val exportButtonVisible =
        combine(contentType, exportToPlaylistLoading) { type, loading ->
            type == ContentType.Radio && loading.not()
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            false
        )

    /**
     * Filled from the profile in init; Spotify wins when both services are connected.
     */
    private val _exportButtonState = MutableLiveData<IntegrationState>(IntegrationState.NotIntegrated)
    val exportButtonState: LiveData<IntegrationState> = _exportButtonState

    /**
     * Has no replay, so an event emitted while nothing is collecting is dropped rather than kept
     * for a later collector.
     */
    private val _playerAction = MutableSharedFlow<PlayerAction>()
    val playerAction: Flow<PlayerAction> = _playerAction

    /**
     * A StateFlow drops equal values, so the collector in init runs checkFavorite once for the
     * first null and then only when the id actually changes.
     */
    private val currentMediaId = MutableStateFlow<String?>(null)

    /**
     * Kept in a field so that onCleared can remove the same lambda instance it registered.
     */
    private val favoritesOnChange = {
        checkFavorite()
    }

    protected val compositeDisposable = CompositeDisposable()

    init {
        norrelorFavoriteContentRepository.addOnChangeListener(favoritesOnChange)

        viewModelScope.launch {
            profileManager.user.collect {
                _exportButtonState.value = when {
                    it.spotifyConnected -> IntegrationState.Spotify
                    it.deezerConnected -> IntegrationState.Deezer
                    else -> IntegrationState.NotIntegrated
                }
            }
        }

        viewModelScope.launch {
            // The first collection sees null, so a favorite check also runs when the model is
            // created.
            currentMediaId.collect {
                checkFavorite()
            }
        }

        viewModelScope.launch {
            // Only metadata is passed, so isPlaying and isLoading stay as the controller callback
            // last set them.
            metadataManager.liveMetadata.collect { metadata ->
                updateState(metadata = metadata)
            }
        }
    }

    fun clickFavorite() {
        // A user with no id gets a LoginRequired event, and favorite state stays unchanged.
        if (profileManager.user.value.id == null) {
            viewModelScope.launch {
                _playerAction.emit(PlayerAction.LoginRequired)
            }
            return
        }

        // Like runs only when the value is false; after a reply, the flag flips only on success,
        // and a failure is just logged.
        val favoriteState = if (isFavorite.value == false) {
            norrelorFavoriteContentRepository.like(getCorrectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _isFavorite.value = true },
                    { error -> Timber.e(error) }
                )
        } else {
            norrelorFavoriteContentRepository.disLike(getCorrectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _isFavorite.value = false },
                    { error -> Timber.e(error) }
                )
        }
        compositeDisposable += favoriteState
    }

    /**
     * Queries with the chapter id suffixed by CHAPTERS; for non-chapter content getCorrectId
     * ignores the suffix and returns the plain content id.
     */
    private fun checkFavorite() {
        val favoriteState = norrelorFavoriteContentRepository.checkIfFavorite(getCorrectId(CHAPTERS))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> _isFavorite.value = result },
                { error -> Timber.e(error) }
            )
        compositeDisposable += favoriteState
    }

    /**
     * For a chapter, the result is the podcast permalink plus the suffix, so permalink "p" with
     * suffix "x" gives "px"; any other type gives the content id. A missing value becomes an empty
     * string through orEmpty.
     */
    protected fun getCorrectId(podcastAppending: String = ""): String {
        return if(metadataManager.currentContent.value?.type == "chapter") {
            metadataManager.currentContent.value?.podcastPermalink.orEmpty() + podcastAppending
        } else {
            metadataManager.currentContent.value?.id.orEmpty()
        }
    }

    /**
     * Toggles play and pause; with no controller attached, the tap does nothing.
     */
    fun clickPlay() {
        mediaController?.let { mediaController ->
            when (mediaController.playbackState.state) {
                PlaybackStateCompat.STATE_PAUSED -> mediaController.transportControls.play()
                PlaybackStateCompat.STATE_PLAYING -> mediaController.transportControls.pause()
                else -> {
                    // Any other state, such as stopped, error or buffering, resends the last
                    // playable. If there is none, the session gets a fixed retry media id flagged
                    // with EXTRA_RETRY.
                    if (currentPlayable != null) {
                        setPlayable(currentPlayable!!)
                    } else {
                        mediaController.transportControls?.playFromMediaId(
                            "RETRY",
                            Bundle().apply {
                                putBoolean(EXTRA_RETRY, true)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Unregisters from the old controller first so it stops reporting. Passing null just detaches.
     */
    fun setMediaController(mediaController: MediaControllerCompat?) {
        this.mediaController?.unregisterCallback(mediaControllerCallback)
        this.mediaController = mediaController

        mediaController?.let {
            it.registerCallback(mediaControllerCallback)
            // Pushes the current state at once so the UI does not wait for the next change.
            updateState(state = it.playbackState)
        }
    }

    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            updateState(state = state)
        }
    }

    /**
     * Either argument may be null, and only the non-null parts are applied. For example, BUFFERING
     * gives isPlaying false and isLoading true, and PAUSED sets both false.
     */
    private fun updateState(metadata: RadioMetaData? = null, state: PlaybackStateCompat? = null) {
        if (state != null) {
            _isPlaying.value = state.state == PlaybackStateCompat.STATE_PLAYING
            _isLoading.value = state.state == PlaybackStateCompat.STATE_BUFFERING
        }
        if (metadata != null) {
            currentMediaId.value = metadata.id
            _playbackDuration.value = metadata.duration
            // Chapters use the podcast layout: the podcast name as title, the chapter title as
            // info, and no programme line.
            if (metadata.type == "chapter") {
                _contentType.value = ContentType.Podcast
                _title.value = metadata.nameOfPodcasts
                _contentInfo.value = metadata.title.orEmpty()
                _programmeInfo.value = ""
            } else {
                _contentType.value = ContentType.Radio
                _title.value = metadata.radioName

                val artist = metadata.nameOfArtist
                val song = metadata.nameOfSong
                // Both parts are needed: artist "A" and song "S" give "A - S", and if either is
                // missing the info is cleared.
                val combinedInfo = when {
                    artist.isNullOrEmpty() -> ""
                    song.isNullOrEmpty() -> ""
                    else -> "$artist - $song"
                }
                _contentInfo.value = combinedInfo

                val programmeInfo = metadata.showName
                _programmeInfo.value =
                    if (programmeInfo.isNullOrEmpty()) ""
                    else programmeInfo
            }
            // Falls back from the cover logo to the show logo, then to the radio logo as a string.
            _imageUri.value = metadata.coverLogo ?: metadata.showLogo ?: metadata.radioLogo?.toString()
        }
    }

    /**
     * Compares the raw playable id with the current content id. When they match, playing or
     * buffering is left alone, paused resumes, and any other state reloads; a different id always
     * loads.
     */
    fun setPlayableToPlay(playable: Playable, autoplay: Boolean = true) {
        if (playable.id == metadataManager.currentContent.value?.id) {
            // Do nothing whether the new playable is already being playing or loading
            when (mediaController?.playbackState?.state) {
                PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> return
                PlaybackStateCompat.STATE_PAUSED -> mediaController?.transportControls?.play()
                else -> setPlayable(playable, autoplay)
            }
        } else {
            setPlayable(playable, autoplay)
        }
    }

    /**
     * Records the playable before sending, so a later clickPlay can resend it even if no
     * controller is attached now. The extras carry the offline flag, type, podcast title and
     * autoplay.
     */
    private fun setPlayable(playable: Playable, autoplay: Boolean = true) {
        currentPlayable = playable
        Timber.tag("PlaybackRequestFlow").d("setPlayableToPlay in smallPlayer")
        mediaController?.transportControls?.playFromMediaId(
            playable.id,
            Bundle().apply {
                putBoolean(EXTRA_IS_AVAILABLE_OFFLINE, playable.offlinePlay)
                putString(EXTRA_PLAYABLE_TYPE, playable.type)
                putString(EXTRA_PODCAST_TITLE, playable.podcastTitle)
                putBoolean(EXTRA_AUTOPLAY, autoplay)
            }
        )
    }

    fun showPlayer() {
        _isVisible.value = true
    }

    /**
     * Shows the player only when content exists, and never hides it.
     */
    fun showPlayerIfMediaActive() {
        if (this.metadataManager.currentContent.value != null) _isVisible.value = true
    }

    fun hidePlayer() {
        _isVisible.value = false
    }

    /**
     * Gates run in order: logged-out and non-premium users get PremiumRequired, and users without
     * a connected service get IntegrationRequired.
     */
    fun exportClicked() {
        if (profileManager.user.value.id == null) {
            viewModelScope.launch {
                _playerAction.emit(PlayerAction.PremiumRequired)
            }
            return
        }

        if (profileManager.user.value.premium == false) {
            viewModelScope.launch {
                _playerAction.emit(PlayerAction.PremiumRequired)
            }
            return
        }

        if (profileManager.user.value.musicServiceConnected.not()) {
            viewModelScope.launch {
                _playerAction.emit(PlayerAction.IntegrationRequired)
            }
            return
        }

        // Without live metadata or an id, nothing happens and the loading flag is not set.
        metadataManager.liveMetadata.value?.let {
            it.id?.let { id ->
                val service = when {
                    profileManager.user.value.spotifyConnected -> Service.Spotify
                    profileManager.user.value.deezerConnected -> Service.Deezer
                    else -> throw IllegalStateException("Unknown music service requested")
                }
                // Set before subscribing so exportButtonVisible turns false. doOnTerminate clears
                // it again on both success and error.
                _exportToPlaylistLoading.value = true
                val disposable = musicServiceIntegrationManager.exportTo(service, id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                        _exportToPlaylistLoading.value = false
                    }
                    .subscribe(
                        {
                            // The success value becomes a DisplayMessage for whichever collector
                            // is listening.
                            viewModelScope.launch {
                                _playerAction.emit(PlayerAction.DisplayMessage(it))
                            }
                        },
                        {
                            Timber.e(it)
                        }
                    )
                compositeDisposable += disposable
            }
        }
    }

    /**
     * Detaches the listener and callback so no further updates arrive, disposes the pending Rx
     * work, then lets the base class clear.
     */
    override fun onCleared() {
        norrelorFavoriteContentRepository.removeOnChangeListener(favoritesOnChange)
        mediaController?.unregisterCallback(mediaControllerCallback)
        compositeDisposable.dispose()
        super.onCleared()
    }
}
