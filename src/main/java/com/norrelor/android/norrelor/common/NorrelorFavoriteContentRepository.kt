/*
 * Stores the user's favorites on the server when they are logged in, or as a string set of ids in
 * SharedPreferences when they are not, and exposes Rx streams to read, check, add, remove and
 * toggle them. Every read goes through getFavorite, which picks the source when it is subscribed.
 * For logged-out users, each stored id is turned into a full item by an API lookup. The like,
 * disLike and toggleLikeState methods notify registered listeners through onChange once the write
 * completes.
 */
package com.norrelor.android.norrelor.common

import android.content.SharedPreferences

import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.Permalink
import com.norrelor.android.norrelor.common.api.model.RepoItem

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import timber.log.Timber

class NorrelorFavoriteContentRepository(
    private val sharedPreferences: SharedPreferences,
    private val norrelorAPI: NorrelorAPI,
    private val tokenManager: TokenManager
) {

    /**
     * Callbacks run by onChange; a listener stays registered until removeOnChangeListener is
     * called with the same function reference.
     */
    private val favoriteListeners = mutableListOf<() -> Unit>()

    /**
     * Deferred so that login state is read on each subscription, not when the Single is built.
     */
    private fun getFavorite(): Single<List<RepoItem>> = Single.defer {
        if (tokenManager.isUserLoggedIn()) {
            norrelorAPI.getFavorites().mapToRepoItems()
        } else {
            provideFavoriteRepoItems(getFromPrefs())
        }
    }

    fun addOnChangeListener(newListener: () -> Unit) {
        favoriteListeners.add(newListener)
    }

    fun removeOnChangeListener(listener: () -> Unit) {
        favoriteListeners.remove(listener)
    }

    fun onChange() {
        favoriteListeners.forEach { callback -> callback() }
    }

    private fun provideFavoriteRepoItems(ids: List<String>): Single<List<RepoItem>> = Single.defer {
        // An empty id list returns at once without calling the API.
        if (ids.isEmpty()) {
            Single.just<List<RepoItem>>(listOf())
        } else {
            // Each id is fetched separately; one failed lookup fails the whole list, and because
            // of flatMap the order may follow response timing rather than id order.
            Observable.just(ids)
                    .concatMapIterable { it }
                    .flatMap { provideItem(it).toObservable() }
                    .toList()
        }
    }

    fun provideFavoriteCategory(): Single<List<RepoItem>> =
        getFavorite().map { list ->  list.filter { it.type != "chapter" }  }

    fun checkIfFavorite(id: String): Single<Boolean> {
        if (!tokenManager.isUserLoggedIn()) {
            Timber.tag("ResumePlayback").e("User not logged in when checking favorites for $id")
        }
        return getFavorite().map {
            // The id "abc" also matches a stored "abc/chapters".
            it.any { it.id == id || (it.id == "$id/chapters")}
        }
    }

    fun toggleLikeState(id: String): Completable =
        checkIfFavorite(id)
                .flatMapCompletable { alreadyInFavorites: Boolean ->
                    if (alreadyInFavorites)
                        // Listeners fire only after the add or remove completes; an error skips
                        // onChange.
                        removeFromFavorites(id).doOnComplete { onChange() }
                    else
                        addToFavorites(id).doOnComplete { onChange() }
                }

    fun like(id : String) = addToFavorites(id).doOnComplete {
        onChange()
    }

    fun disLike(id : String) = removeFromFavorites(id).doOnComplete {
        onChange()
    }

    private fun provideItem(id: String): Single<RepoItem> {
        // Uses only the first item of the mapped response.
        return norrelorAPI.provideItem(id,PAGE_SIZE).mapToRepoItems().map { it[0] }
    }

    private fun addToFavorites(id: String): Completable = Completable.defer {
        if (!tokenManager.isUserLoggedIn()) {
            // Builds the set from the ids of the fetched items, adds the id, and writes it back
            // together with a change timestamp.
            getFavorite()
                    .map { it.map { it.id }.toMutableSet() }
                    .map { newSet -> newSet.also { newSet.add(id) } }
                    .map { newSet -> newSet.also {
                        sharedPreferences.edit().putStringSet(FAVORITE_PREF, newSet ).apply()
                        sharedPreferences.edit().putLong(FAVORITE_EVENT, System.currentTimeMillis()).apply() } }
                    .ignoreElement()
        } else {
            // Favorites are fetched again after the server add; the result is discarded, and only
            // completion or error is passed on.
            norrelorAPI.addFavorites(Permalink(id))
                    .flatMap { getFavorite() }
                    .ignoreElement()
        }
    }

    private fun removeFromFavorites(id: String): Completable = Completable.defer {
        if (!tokenManager.isUserLoggedIn()) {
            getFavorite()
                    .map { it.map { it.id }.toMutableSet() }
                    .map { newSet -> newSet.also {
                        // The exact id is removed first; the "/chapters" form is tried only if the
                        // exact id is absent.
                        if (newSet.contains(id)) newSet.remove(id)
                        else if(newSet.contains("$id/chapters")) newSet.remove("$id/chapters")
                        }
                    }
                    .map { newSet -> newSet.also {
                        sharedPreferences.edit().putStringSet(FAVORITE_PREF, newSet).apply()
                        sharedPreferences.edit().putLong(FAVORITE_EVENT, System.currentTimeMillis()).apply()
                    } }
                    .ignoreElement()
        } else {
            norrelorAPI.removeFavorites(permalink = Permalink(id))
                    .flatMap { getFavorite() }
                    .ignoreElement()
        }
    }

    /**
     * The empty default keeps the !! from throwing. Blank entries and entries starting with
     * "chapter" are dropped, then CHAPTERS is removed from each remaining id.
     */
    private fun getFromPrefs(): List<String> =
            sharedPreferences.getStringSet(FAVORITE_PREF, setOf())!!
                .toMutableList()
                .filter { !it.isNullOrBlank() }
                .filter { !it.startsWith("chapter") }
                .map { it.replace(CHAPTERS, "")}
}
