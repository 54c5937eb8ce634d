/*
 * Lazily looks up an optional dependency. Type 0 treats the context as the media library service
 * and fetches the watch holder. Any other type treats it as the main activity and fetches the
 * playback use case.
 */
package app.media.library

import android.content.ContextWrapper
import com.norrelor.android.media.NorrelorMediaLibraryService
import com.norrelor.android.norrelor.MainActivity
import di.ScopeLookup
import usecase.PlaybackUseCase
import watch.HuaweiWatchHolder

class OptionalDependencyResolver(private val context: ContextWrapper, private val type: Int) : () -> Any? {
    // A failed lookup yields null instead of an exception.
    override fun invoke(): Any? = when (type) {
        // A context of the wrong class fails the cast, and the catch turns that into null too.
        0 -> try { ScopeLookup.scopeOf(context as NorrelorMediaLibraryService).get(null, null, HuaweiWatchHolder::class) } catch (e: Exception) { null }
        else -> try { ScopeLookup.scopeOf(context as MainActivity).get(null, null, PlaybackUseCase::class) } catch (e: Exception) { null }
    }
}
