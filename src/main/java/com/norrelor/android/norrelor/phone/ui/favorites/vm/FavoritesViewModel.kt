/*
 * Keeps the favorites list and login state for the favorites screen in LiveData, and refreshes
 * them when the favorites repository reports a change or the token manager's session status
 * changes. Both triggers lead to checkFavorite. With no user id it clears the list and marks
 * NOT_LOGGED. Otherwise it loads the favorite category on the io scheduler and posts the items
 * with an empty or non-empty state. Play and chapter requests resolve a RepoItem through the
 * content repository. All subscriptions share one CompositeDisposable, and the listener registered
 * in init must stay paired with its removal in onCleared.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.common.utils.SingleLiveEvent
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.favorites.ItemsHolderBridge

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class FavoritesViewModel(
    private val norrelorContentRepository: NorrelorContentRepository,
    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    private val profileManager: ProfileManager,
    private val itemsBridgeHolder: ItemsHolderBridge,
    private val tokenManager: TokenManager,
    private val metadataManager: MetadataManager
) : ViewModel() {

    val favoritesItems = MutableLiveData<List<RepoItem>>()
    /**
     * Set directly for categories already in hand, or posted from the io thread once a fetched
     * item turns out to be a Category.
     */
    val categoryMutableLiveData = SingleLiveEvent<Category>()
    /**
     * Stays NONE until the first checkFavorite finishes.
     */
    val accountLoginStatus = MutableLiveData<LoginInStatus>(LoginInStatus.NONE)
    private val compositeDisposable = CompositeDisposable()
    private var sessionDisposable: Disposable? = null
    /**
     * Kept in a field so that the same instance passed to addOnChangeListener can be handed to
     * removeOnChangeListener in onCleared.
     */
    val favoritesOnChange: () -> Unit = { checkFavorite() }

    init {
        norrelorFavoriteContentRepository.addOnChangeListener(favoritesOnChange)
    }

    fun startSessionCheck() {
        Log.d("DEVTAG", "check startSessionCheck")
        // Removing the old subscription from the composite also disposes it, so repeated calls do
        // not stack session observers.
        sessionDisposable?.let { compositeDisposable.remove(it) }
        // distinctUntilChanged refreshes only on a real status change, and main-thread delivery is
        // required because checkFavorite sets accountLoginStatus.value synchronously.
        sessionDisposable = tokenManager.sessionStatus
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkFavorite()
            }, { Timber.e(it) }).also { compositeDisposable += it }
    }

    private fun checkFavorite() {

        if (profileManager.user.value.id == null) {
            // The items are posted while the status is set at once, so observers see NOT_LOGGED
            // before the emptied list arrives.
            favoritesItems.postValue(emptyList())

            accountLoginStatus.value = LoginInStatus.NOT_LOGGED

            return
        }
        // There is no observeOn, so results arrive on an io thread, which is why both values below
        // use postValue.
        compositeDisposable += norrelorFavoriteContentRepository
            .provideFavoriteCategory()
            .subscribeOn(Schedulers.io())
            .subscribe({
                // For example, an empty list gives LOGGED_EMPTY, and three favorites give
                // LOGGED_NOT_EMPTY.
                accountLoginStatus.postValue(if (it.isEmpty()) LoginInStatus.LOGGED_EMPTY else LoginInStatus.LOGGED_NOT_EMPTY)
                favoritesItems.postValue(it)

            }, { Timber.e(it) })

    }

    fun createAccount(login: () -> Unit) {
        login.invoke()
    }

    fun setItems(items: List<RepoItem>) {
        itemsBridgeHolder.items.value = items
    }

    fun setToPlay(repoItem: RepoItem, playRequest: (Playable) -> Unit) {
        // Returns early when the item is the one in the live metadata, so the current stream is
        // not restarted.
        if (repoItem.id == metadataManager.liveMetadata.value?.id) return

        val disposable = norrelorContentRepository.generateContent(repoItem.id, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ playableContent ->
                val playable = Playable(
                    name = playableContent.name,
                    id = playableContent.id,
                    image = playableContent.rawImg,
                    type = playableContent.type ?: ""
                )

                playRequest.invoke(playable)
            }, {
                Timber.e(it)
            })

        compositeDisposable += disposable

    }

    fun provideChapter(repoItem: RepoItem) {
        // Categories are emitted without a fetch. Other items are fetched, and the result is
        // dropped unless it is a Category.
        if (repoItem is Category) {
            categoryMutableLiveData.value = repoItem
            return
        }

        val disposable = norrelorContentRepository.provideItem(repoItem.id)
            .subscribeOn(Schedulers.io())
            .subscribe({ audiobookChapter ->
                if (audiobookChapter is Category) {
                    categoryMutableLiveData.postValue(audiobookChapter)
                }
            }, {
                Timber.e(it)
            })

        compositeDisposable += disposable
    }

    override fun onCleared() {
        // Unregisters before disposing, so no change callback starts a new load during teardown.
        norrelorFavoriteContentRepository.removeOnChangeListener(favoritesOnChange)
        compositeDisposable.dispose()

        super.onCleared()
    }

}
