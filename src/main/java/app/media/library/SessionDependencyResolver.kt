/*
 * Counterpart for the session service. Type 0 fetches AppConfig from the service's scope, and
 * every other value fetches PlaybackTeardown, with lookup errors left uncaught.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaSessionService
import config.AppConfig
import di.ScopeLookup
import app.playback3.PlaybackTeardown

class SessionDependencyResolver(private val service: NorrelorMediaSessionService, private val type: Int) : () -> Any? {
    override fun invoke(): Any? = when (type) {
        0 -> ScopeLookup.scopeOf(service).get(null, null, AppConfig::class)
        else -> ScopeLookup.scopeOf(service).get(null, null, PlaybackTeardown::class)
    }
}
