/*
 * Runs searches against the content repository and exposes the results as state flows for the
 * search screen. search() queries on an IO thread, regroups the results with header rows, and
 * publishes them to allItems on the main thread. filteredItems combines those items with the
 * selected tab, keeping only entries whose type is "radio" or "podcast". Each new search disposes
 * the previous subscription, and onCleared disposes the last one.
 */
package com.norrelor.android.norrelor.phone.ui.host.search.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.common.HEADER
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.Header
import com.norrelor.android.norrelor.common.api.model.RepoItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class ViewModelSearch(
    private val contentRepository: NorrelorContentRepository
) : ViewModel() {

    /**
     * Holds the grouped results, including header rows, and stays empty until a search succeeds.
     */
    private val _allItems = MutableStateFlow<List<RepoItem>>(emptyList())
    val allItems: StateFlow<List<RepoItem>> = _allItems

    private val _selectedTab = MutableStateFlow(Tab.Stations)
    val selectedTab: StateFlow<Tab> = _selectedTab

    /**
     * Recomputed whenever the items or the tab change. It starts collecting on the first
     * subscriber and then runs for the life of viewModelScope.
     */
    val filteredItems: StateFlow<List<RepoItem>> = combine(_allItems, _selectedTab) { items, tab ->
        when (tab) {
            Tab.Stations -> items.filter { it.type == "radio" }
            Tab.Podcasts -> items.filter { it.type == "podcast" }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val _isLoading = MutableStateFlow(false)
    val progressVisible: StateFlow<Boolean> = _isLoading

    private var disposableSearch: Disposable? = null

    fun search(input: String) {
        // Stops an in-flight query, so a slower earlier result cannot overwrite a newer one.
        disposableSearch?.dispose()
        // Empty input clears the results without querying the repository and resets the loading
        // flag.
        if (input.isEmpty()) {
            _allItems.value = emptyList()
            _isLoading.value = false
            return
        }
        _isLoading.value = true
        disposableSearch = contentRepository.provideSearchResult(input)
            .map { result -> sortAndGroup(result) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { _isLoading.value = false }
            .subscribe({ result ->
                _allItems.value = result
            }, {
                // On error the previous results stay in allItems.
                Timber.e(it)
            })
    }

    // Sorts items by type in descending order and puts a header item before each type group.
    private fun sortAndGroup(list: List<RepoItem>): List<RepoItem> {
        val result = mutableListOf<RepoItem>()
        // For example, types podcast, radio, podcast sort to radio, podcast, podcast, because
        // "radio" sorts after "podcast". groupBy keeps that order, giving a radio header and its
        // item, then a podcast header and two items.
        list.sortedByDescending { it.type }.groupBy { it.type }.forEach { (type, items) ->
            result.add(Header(type, null, HEADER))
            result.addAll(items)
        }
        return result.toList()
    }

    fun onTabSelected(tab: Tab) {
        _selectedTab.value = tab
    }

    override fun onCleared() {
        super.onCleared()
        disposableSearch?.dispose()
    }
}
