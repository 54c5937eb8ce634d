/*
 * Keeps the favorites of one content type as a list sorted by id for a details screen, and turns a
 * chosen item into a one-off Category event. On creation it registers a change listener on the
 * favorites repository and loads once. Each repository change or successful removal reloads the
 * list. All Rx work subscribes on the io scheduler and is held in one CompositeDisposable.
 * onCleared unregisters the listener and then clears that disposable.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.details.vm

import androidx.lifecycle.ViewModel
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.common.utils.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class FavoritesDetailsViewModel(
    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    private val norrelorContentRepository: NorrelorContentRepository,
    private val contentType: String
) : ViewModel() {

    private val _items = MutableStateFlow<List<RepoItem>>(listOf())
    val items: StateFlow<List<RepoItem>> = _items

    private val compositeDisposable = CompositeDisposable()
    val categoryMutableLiveData = SingleLiveEvent<Category>()


    /**
     * Stored as one lambda instance, so the same reference goes to addOnChangeListener and later
     * to removeOnChangeListener.
     */
    val favoritesOnChange = {
        checkFavorite()
    }

    init {
        norrelorFavoriteContentRepository.addOnChangeListener(favoritesOnChange)
        checkFavorite()
    }

    private fun checkFavorite() {
        // Keeps only items whose type equals contentType and sorts them by id. Each call adds
        // another subscription to the shared disposable.
        compositeDisposable += norrelorFavoriteContentRepository.provideFavoriteCategory()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { result ->
                    _items.value = result.filter { it.type == contentType }.sortedBy { it.id }
                },
                {
                    Timber.e(it)
                }
            )
    }

    fun deleteFavorite(repoItem: RepoItem) {
        // Removes every occurrence of CHAPTERS from the id before calling disLike. On success the
        // list is reloaded through checkFavorite.
        val subscribe = norrelorFavoriteContentRepository.disLike(repoItem.id.replace(CHAPTERS, ""))
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    checkFavorite()
                },
                {
                    Timber.e(it)
                }
            )
        compositeDisposable += subscribe
    }

    fun provideChapter(repoItem: RepoItem) {
        // A Category is emitted at once on the calling thread. Any other item is first fetched by
        // id and is emitted only if the fetched result is a Category; otherwise nothing is
        // emitted.
        if (repoItem is Category) {
            categoryMutableLiveData.value = repoItem
        } else {
            val subscribe = norrelorContentRepository.provideItem(repoItem.id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        if (result is Category) {
                            // No observeOn is applied, so this callback can run on an io thread,
                            // and postValue hands the value over to the main thread.
                            categoryMutableLiveData.postValue(result)
                        }
                    },
                    {
                        Timber.e(it)
                    }
                )
            compositeDisposable += subscribe
        }
    }

    override fun onCleared() {
        // The listener is removed first so no change can start new subscriptions, and then clear
        // disposes the ones still running.
        norrelorFavoriteContentRepository.removeOnChangeListener(favoritesOnChange)
        compositeDisposable.clear()
        super.onCleared()
    }
}
