/*
 * Fetches a cover bitmap for one url and stores it, keyed by that url, in the state that
 * CoverImageContent reads. A cached url equal to url, including both null, skips the fetch;
 * otherwise the old bitmap is recycled and the state cleared first.
 */
package app.linkedservice

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import images.BitmapLoader
import kotlinx.coroutines.CoroutineScope

class CoverImageLoader(
    private val url: String?,
    private val imageLoader: BitmapLoader,
    private val cacheState: MutableState<Pair<String, Bitmap?>?>,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cachedState = cacheState.value
        val cachedUrl = cachedState?.first
        if (cachedUrl == url) {
            // This image has already been fetched, so just skip it.
            return
        } else {
            val cachedState = cacheState.value
            val cachedBitmap = cachedState?.second
            if (cachedBitmap != null) {
                cachedBitmap.recycle()
            }
            cacheState.value = null
        }

        // A null url leaves the state cleared after the recycle.
        if (url == null) {
            return
        }
        val bitmap = imageLoader.load(url, 512)
        cacheState.value = Pair(url, bitmap)
    }
}
