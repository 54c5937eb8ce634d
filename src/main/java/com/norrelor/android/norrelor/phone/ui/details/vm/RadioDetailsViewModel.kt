/*
 * Backs a radio details screen: it holds the current playable, tracks whether it is a favorite and
 * whether it is the item now playing, and emits a one-off Play action when a different item must
 * be started. setPlayable has to be called first; it attaches a favorites change listener and a
 * media controller callback, and onCleared detaches both. Favorite checks run on IO and apply on
 * the main thread, while like and dislike results are posted from the background.
 */
package com.norrelor.android.norrelor.phone.ui.details.vm

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class RadioDetailsViewModel(
    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    private val metadataManager: MetadataManager,
    private val profileManager: ProfileManager
): ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Drawable id of the favorite icon; clickFavorite branches on this value, so it also serves as
     * the like state.
     */
    val favoriteStatus = MutableLiveData(R.drawable.ic_favorites_empty)

    private val _isFavorite = MutableLiveData(false)
    val isFavorite: LiveData<Boolean> = _isFavorite

    private val _isPlaying = MutableLiveData(false)
    val isPlaying: LiveData<Boolean> = _isPlaying

    /**
     * No replay: a Play emitted while nothing collects is lost.
     */
    private val _action = MutableSharedFlow<Action>()
    val action: Flow<Action> = _action


    var playable: Playable? = null

    private var mediaController: MediaControllerCompat? = null

    /**
     * Kept in a field so the same lambda instance can be removed later; a new lambda would not
     * match the registered one.
     */
    private val favoritesOnChange: () -> Unit = {
       checkFavorite()
    }

    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            updateState(state)
        }
    }

    /**
     * A null state leaves isPlaying unchanged. Playing is true only if the state is STATE_PLAYING
     * and the live metadata id equals this playable's id, so a different station playing gives
     * false.
     */
    private fun updateState(state: PlaybackStateCompat? = null) {
        state?.also {
            _isPlaying.value = it.state == PlaybackStateCompat.STATE_PLAYING &&
                    metadataManager.liveMetadata.value?.id == playable?.id
        }

    }

    fun setPlayable(playable: Playable?, mediaController: MediaControllerCompat?) {
        this.playable = playable
        // Removing first means a repeated call does not stack this listener on an earlier
        // registration.
        norrelorFavoriteContentRepository.removeOnChangeListener(favoritesOnChange)
        norrelorFavoriteContentRepository.addOnChangeListener(favoritesOnChange)
        checkFavorite()
        // The callback moves from the old controller to the new one, and the current state is read
        // at once because the callback fires only on later changes.
        this.mediaController?.unregisterCallback(mediaControllerCallback)
        this.mediaController = mediaController
        mediaController?.also {
            it.registerCallback(mediaControllerCallback)
            updateState(it.playbackState)
        }
    }

    private fun checkFavorite() {
        // Observed on the main thread so both LiveData values can be set directly.
        compositeDisposable += norrelorFavoriteContentRepository.checkIfFavorite(playable?.id ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isFavorite ->
                _isFavorite.value = isFavorite
                favoriteStatus.value = if (isFavorite) R.drawable.ic_red_favorites else R.drawable.ic_favorites_empty
            }, {
                Timber.e(it)
            })
    }

    /**
     * With no user id, only the login callback runs. Otherwise the empty icon triggers a like and
     * any other value a dislike; only favoriteStatus changes here, and isFavorite is updated only
     * through checkFavorite.
     */
    fun clickFavorite(login: () -> (Unit)) {
        if (profileManager.user.value.id == null) {
            login.invoke()
            return
        }
        compositeDisposable += when (favoriteStatus.value) {
            R.drawable.ic_favorites_empty ->  norrelorFavoriteContentRepository.like(playable?.id ?:"")
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // postValue because this subscriber runs on the IO thread.
                    favoriteStatus.postValue(R.drawable.ic_red_favorites)
                }, {
                    Timber.e(it)
                })
            else ->  norrelorFavoriteContentRepository.disLike(playable?.id ?:"")
                .subscribeOn(Schedulers.io())
                .subscribe({
                    favoriteStatus.postValue(R.drawable.ic_favorites_empty)
                }, {
                    Timber.e(it)
                })
        }
    }

    override fun onCleared() {
        // dispose rather than clear, since a cleared view model takes no new subscriptions.
        compositeDisposable.dispose()
        norrelorFavoriteContentRepository.removeOnChangeListener(favoritesOnChange)
        mediaController?.unregisterCallback(mediaControllerCallback)
        super.onCleared()
    }

    /**
     * A playable that is not the live item is handed to the screen through the action flow; if it
     * is the live item, isPlaying decides between pause and play. Nothing happens without a
     * playable or transport controls.
     */
    fun playClicked() {
        playable?.let {
            if (it.id != metadataManager.liveMetadata.value?.id) {
                viewModelScope.launch {
                    _action.emit(Action.Play(it))
                }
            } else {
                mediaController?.transportControls?.also { transportControls ->
                    if (_isPlaying.value == true) {
                        transportControls.pause()

                    } else {
                        transportControls.play()
                    }
                }
            }
        }
    }

    sealed class Action {
        data class Play(val playable: Playable) : Action()
    }
}
