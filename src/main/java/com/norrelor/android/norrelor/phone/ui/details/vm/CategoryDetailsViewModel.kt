/*
 * Loads a category's child items from the content repository on an IO thread and publishes them
 * through LiveData for the screen to observe; subscriptions are tracked so they stop when the view
 * model is cleared.
 */
package com.norrelor.android.norrelor.phone.ui.details.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.RepoItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class CategoryDetailsViewModel(
    private val norrelorContentRepository: NorrelorContentRepository
): ViewModel() {
    val loadedItems = MutableLiveData<List<RepoItem>>()
    private val disposables = CompositeDisposable()

    /**
     * On error the failure is only logged, so loadedItems keeps its previous value, which is null
     * before the first success.
     */
    fun provideChildrenForCategory(categoryId: String) {
        disposables.add(norrelorContentRepository.provideCategory(categoryId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // postValue because the result arrives on the IO thread.
                loadedItems.postValue(it)
            }, {
                Timber.e(it)
            }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
