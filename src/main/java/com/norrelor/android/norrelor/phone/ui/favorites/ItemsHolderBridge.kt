/*
 * Loads a catalog category from the content repository on an IO thread and publishes it through
 * LiveData for the UI. runThematic empties the list and disposes any earlier load before
 * subscribing, so only the latest request can post. Errors are only logged, which leaves the list
 * empty.
 */
package com.norrelor.android.norrelor.phone.ui.favorites

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.RepoItem
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class ItemsHolderBridge(
    private val norrelorContentRepository: NorrelorContentRepository
) {
    val items = MutableLiveData<List<RepoItem>>(emptyList())
    val itemsSearch = MutableLiveData<List<RepoItem>>(emptyList())

    /**
     * Starts already disposed, so the first cleanItems call has nothing to cancel.
     */
    private var disposable = Disposable.disposed()

    fun cleanItems() {
        disposable.dispose()
        // Uses setValue, so cleanItems and runThematic must be called on the main thread. The load
        // result uses postValue instead because it arrives on an IO thread.
        items.value = listOf()
    }

    fun cleanSearch() {
        itemsSearch.value = emptyList()
    }

    fun runThematic(catalogPath: String) {
        cleanItems()

        disposable = norrelorContentRepository.provideCategory(catalogPath)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { categoryItems ->
                    if (categoryItems.isNotEmpty()) {
                        Log.d("TAG_DEV", "runThematic type ${categoryItems.first().type}")
                    }
                    items.postValue(categoryItems)
                },
                { throwable ->
                    Timber.e(throwable)
                }
            )
    }
}
