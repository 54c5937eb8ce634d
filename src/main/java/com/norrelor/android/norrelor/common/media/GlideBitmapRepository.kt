/*
 * Loads remote images through Glide, either as decoded bitmaps or as cached files turned into
 * album-art content URIs. Both paths share one set of default options: a placeholder fallback and
 * data-only disk caching. Each path blocks the calling thread until Glide finishes and turns any
 * failure into an empty Optional instead of throwing. The Single variant only defers the file
 * lookup into an Rx chain and picks no scheduler.
 */
package com.norrelor.android.norrelor.common.media

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.asAlbumArtContentUri
import io.reactivex.rxjava3.core.Single
import java.util.Optional

class GlideBitmapRepository(context: Context) {

    private val glide: RequestManager = GlideApp.with(context)
    private val glideOptions = RequestOptions()
        .fallback(R.drawable.placeholder)
        .diskCacheStrategy(DiskCacheStrategy.DATA)

    fun provideLocalUriFromUrlSingle(url: String): Single<Optional<Uri>> {
        // The lookup in map runs at subscription time, on the subscriber's thread, so it blocks
        // that thread.
        return Single.just(url)
            .map { provideLocalUriFromUrl(it) }
    }

    fun provideBitmapFromUrl(url: String?): Optional<Bitmap> {
        return try {
            val bitmap = glide
                .applyDefaultRequestOptions(glideOptions)
                .asBitmap()
                .load(url)
                .fallback(R.drawable.placeholder)
                .submit()
                .get()
            Optional.of(bitmap)
        } catch (e: Throwable) {
            Optional.empty()
        }
    }

    fun provideLocalUriFromUrl(url: String?): Optional<Uri> {
        // A null url returns empty right away without starting a Glide request.
        if (url == null) {
            return Optional.empty()
        }
        return try {
            val file = glide
                .applyDefaultRequestOptions(glideOptions)
                .asFile()
                .load(url)
                .fallback(R.drawable.placeholder)
                .submit()
                .get()
            Optional.of(file.asAlbumArtContentUri())
        } catch (e: Throwable) {
            Optional.empty()
        }
    }
}
