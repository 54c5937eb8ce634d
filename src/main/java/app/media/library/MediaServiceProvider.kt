/*
 * Callable that passes the service to ServiceHelpers.provide. Type 1 hands it over as a
 * CoroutineScope, and every other type, 0 and 2 included, passes it as is.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService
import helpers.ServiceHelpers
import kotlinx.coroutines.CoroutineScope

class MediaServiceProvider(private val service: NorrelorMediaLibraryService, private val type: Int) : () -> Any? {
    override fun invoke(): Any? = when(type) {
        0 -> ServiceHelpers.provide(service)
        // The as cast throws ClassCastException if the service is not a CoroutineScope.
        1 -> ServiceHelpers.provide(service as CoroutineScope)
        2 -> ServiceHelpers.provide(service)
        else -> ServiceHelpers.provide(service)
    }
}
