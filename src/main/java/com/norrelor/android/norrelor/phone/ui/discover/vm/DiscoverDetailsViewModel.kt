/*
 * Loads one category's items once, on creation, and publishes them as LiveData. The repository
 * call runs on the io scheduler and results arrive on the main thread. There, the first item's
 * type picks the presentation and the whole list is posted, while errors are only logged.
 * onCleared disposes the subscription.
 */
package com.norrelor.android.norrelor.phone.ui.discover.vm

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.RepoItem

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class DiscoverDetailsViewModel(
        private val norrelorContentRepository: NorrelorContentRepository,
        private val categoryId: String) : ViewModel() {
    /**
     * Starts as "radio", and an empty result leaves it unchanged.
     */
    val typeOfPresentation = MutableLiveData("radio")

    private var disposable: Disposable? = null

    val listOfItems = MutableLiveData<List<RepoItem>>(emptyList())

    init {
        loadItems(categoryId)
    }

    private fun loadItems(categoryId: String) {
        disposable = norrelorContentRepository.provideCategory(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    if (list.isNotEmpty()) {
                        Log.d("DEVTAG", "runThematic type " +list[0].type)
                        // Only the first item decides the presentation for the whole list.
                        typeOfPresentation.value = list[0].type
                    }
                    listOfItems.postValue(list)
                }, {
                    Timber.e(it)
                })
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
