/*
 * Adapts repository content to the MediaBrowserServiceCompat API. It builds the browser root with
 * content-style and search hints, and turns category and search results into MediaItems. Each
 * repository list is flattened, and parseItem maps every entry, first resolving its image to a
 * local URI through GlideBitmapRepository when it has one. The results are then gathered back into
 * a single list. concatMapEager lets those per-item lookups run together while keeping repository
 * order, and a RepoItem that is neither Category nor Playable fails the whole list.
 */
package com.norrelor.android.norrelor.common.media

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
import android.support.v4.media.MediaDescriptionCompat
import android.util.Log
import androidx.media.MediaBrowserServiceCompat
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RepoItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional
import timber.log.Timber

class NorrelorMediaBrowserImp(
    private val contentRepository: NorrelorContentRepository,
    private val bitmapRepository: GlideBitmapRepository
) {
    private val TAG = "NorrelorMediaBrowserImp"

    /**
     * No scheduler is set here, so the blocking image lookups run on whichever thread subscribes,
     * and the caller must choose one.
     */
    fun provideChildren(parentId: String): Single<MutableList<MediaBrowserCompat.MediaItem>> {
        return contentRepository
            .provideCategory(parentId)
            .toObservable()
            .doOnNext { Log.d("MARTA", "item $it") }
            .flatMapIterable { it }
            .concatMapEager { parseItem(it) }
            .toList()
    }

    /**
     * The pipeline is the same as provideChildren, but its source is the repository's search
     * result for the query.
     */
    fun searchFor(query: String): Single<MutableList<MediaBrowserCompat.MediaItem>> {
        return contentRepository
            .provideSearchResult(query)
            .toObservable()
            .doOnNext { Log.d("MARTA", "item $it") }
            .flatMapIterable { it }
            .concatMapEager { parseItem(it) }
            .toList()
    }

    fun provideRoot(): MediaBrowserServiceCompat.BrowserRoot {
        val extra = Bundle()
        extra.putBoolean(
            "android.media.browse.CONTENT_STYLE_SUPPORTED",
            true
        )
        extra.putInt(
            "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
            1
        )
        extra.putBoolean(
            "android.media.browse.SEARCH_SUPPORTED",
            true
        )
        // The root category id becomes the root media id, so a browser's first child request
        // reaches provideChildren with that id.
        return MediaBrowserServiceCompat.BrowserRoot(
            contentRepository.provideRootCategory().id,
            extra
        )
    }

    /**
     * This performs the same mapping as provideChildren, but the work runs on the io scheduler and
     * the result is delivered on the main thread. Any error sends an error with no extras and is
     * logged. The caller owns the returned Disposable.
     */
    private fun <T : RepoItem> Single<MutableList<T>>.sendResult(result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>): Disposable =
        this
            .toObservable()
            .flatMapIterable { it }
            .concatMapEager { parseItem(it) }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.sendResult(it)
            }, {
                result.sendError(null)
                Timber.e(it)
            })


    // Resolves the item's image to a local URI when it has one, then builds the media item
    private fun <T : RepoItem> parseItem(item: T): Observable<MediaBrowserCompat.MediaItem> {
        // A failed image lookup still produces an item, only without an icon, because
        // provideLocalUriFromUrl returns an empty Optional rather than an error.
        return (item.image
            ?.takeIf { it.isNotEmpty() }
            ?.let { bitmapRepository.provideLocalUriFromUrlSingle(it).map { uri -> toMediaItem(item, uri) } }
            ?: Single.just(item).map { toMediaItem(item) })
            .toObservable()
    }

    /**
     * The default empty Optional leaves the icon URI unset.
     */
    private fun toMediaItem(item: RepoItem, uriOpt: Optional<Uri> = Optional.empty()): MediaBrowserCompat.MediaItem {
        // The flag comes from the same type check as the description, so a Category is always
        // browsable and a Playable is always playable.
        return MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat
                .Builder()
                .apply {
                    uriOpt.ifPresent { setIconUri(it) }
                }
                .apply {
                    // Throwing inside the Rx map becomes onError, and toList then fails the whole
                    // result instead of skipping the item.
                    when (item) {
                        is Category -> {
                            setTitle(item.name)
                            // A browser passes this id back as parentId when it opens the
                            // category.
                            setMediaId(item.id)

                        }
                        is Playable -> {
                            setTitle(item.name)
                            setMediaId(item.id)
                            setDescription(item.baseline)
                        }
                        else -> throw Throwable("Instance is not correct ${item::class.java.simpleName}")
                    }
                }
                .build(),
            when (item) {
                is Category -> FLAG_BROWSABLE
                is Playable -> FLAG_PLAYABLE
                else -> throw Throwable("Instance is not correct ${item::class.java.simpleName}")
            }
        )
    }
}
