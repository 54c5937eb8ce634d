/*
 * Loads three home-screen content lists and tracks session status, exposing each as LiveData for
 * the UI. loadContent fetches the locale once and starts three independent Rx requests that run on
 * an IO thread and deliver on the main thread. A failed request is only logged, so its list keeps
 * its last value, which starts empty. checkSession follows the token manager's session stream and
 * rewrites its message. All subscriptions share one CompositeDisposable that is disposed in
 * onCleared.
 */
package com.norrelor.android.norrelor.phone.ui.home.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.common.ContentLanguageProvider
import com.norrelor.android.norrelor.common.LATEST_EPISODES
import com.norrelor.android.norrelor.common.LOCAL_RADIO_STATIONS
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.WALL
import com.norrelor.android.norrelor.common.api.model.RepoItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel(
    private val tokenManager: TokenManager,
    private val norrelorContentRepository: NorrelorContentRepository,
    private val contentLanguageProvider: ContentLanguageProvider

) : ViewModel() {

    val sessionStatus = MutableLiveData<Pair<Boolean, String>>()

    val musicOnAirData = MutableLiveData<List<RepoItem>>(emptyList())

    val radios = MutableLiveData<List<RepoItem>>(emptyList())

    val podcasts = MutableLiveData<List<RepoItem>>(emptyList())

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the current session subscription so that a repeated checkSession call can first remove
     * it from compositeDisposable, which also disposes it.
     */
    private var sessionDisposable: Disposable? = null


    fun loadContent() {

        // The three requests are started one after another without waiting for each other, so
        // their results can arrive in any order.
        viewModelScope.launch {
            val locale = contentLanguageProvider.getLocale()
            loadMusicOnAir(locale)
            loadRadios(locale)
            loadPodcasts(locale)
        }
    }

    private fun loadMusicOnAir(locale: String) {
        // The last item is dropped before posting: a 5-item list yields 4, and a 1-item or empty
        // list yields none.
        compositeDisposable += norrelorContentRepository
            .provideCategory(WALL, "46", locale)

            .map {
                // drop the last element
                it.dropLast(1)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { homeWallEntities ->
                    musicOnAirData.postValue(homeWallEntities)
                },
                { throwable -> Timber.e(throwable) }
            )
    }

    private fun loadRadios(locale: String) {
        compositeDisposable += norrelorContentRepository
            .provideCategory(LOCAL_RADIO_STATIONS, locale = locale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    radios.postValue(items)
                },
                { throwable -> Timber.e(throwable) }
            )
    }

    private fun loadPodcasts(locale: String) {
        compositeDisposable += norrelorContentRepository
            .provideCategory(LATEST_EPISODES, locale = locale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    podcasts.postValue(items)
                },
                { throwable -> Timber.e(throwable) }
            )
    }


    fun checkSession() {
        sessionDisposable?.let { compositeDisposable.remove(it) }
        // No scheduler is set, so callbacks run on whatever thread the token manager emits on, and
        // postValue hands the value to the main thread. distinctUntilChanged skips a status Pair
        // that equals the previous one.
        sessionDisposable = tokenManager.sessionStatus
            .distinctUntilChanged()
            .subscribe(
                {
                    // An empty message passes through unchanged; otherwise getInfo replaces it, so
                    // (false, "x") becomes (false, "Service is unavailable").
                    if (it.second.isEmpty()) {
                        sessionStatus.postValue(it)
                    } else {
                        sessionStatus.postValue(
                            Pair(
                                first = it.first,
                                second = getInfo(it.first)
                            )
                        )
                    }
                },
                {
                    // An error ends the subscription and is reported as an unavailable session;
                    // checkSession must be called again to resubscribe.
                    sessionStatus.postValue(
                        Pair(
                            first = false,
                            second = getInfo(false)
                        )
                    )
                }
            ).also { compositeDisposable += it }
    }

    override fun onCleared() {
        // Stops pending content requests and the session subscription, so no callback posts after
        // the ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    private fun getInfo(isOk: Boolean) = if (isOk) {
        ""
    } else {
        "Service is unavailable"
    }
}
