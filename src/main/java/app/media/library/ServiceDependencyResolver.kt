/*
 * Resolves one dependency from the service's scope each time it is invoked, chosen by the type
 * fixed at construction. Unlike the optional resolver, lookup failures are not caught and
 * propagate to the caller.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService
import config.AppConfig
import di.ScopeLookup
import app.mediacenter.MediaCenterIntegration
import app.playback3.ArtworkLoader
import app.playback3.AutoplayController
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import app.playback3.PlaybackStateGuard
import app.playback3.PlaybackTeardown
import resumption.ResumptionStore

class ServiceDependencyResolver(private val service: NorrelorMediaLibraryService, private val type: Int) : () -> Any? {
    /**
     * Indices 0 to 7 pick fixed types: autoplay controller, media repository, playback-state
     * guard, artwork loader, chapter repository, teardown, resumption store, media-center
     * integration. Any other value, negative or above 7, returns AppConfig.
     */
    override fun invoke(): Any? = when (type) {
        // ScopeLookup.scopeOf is called on every invocation, and this class keeps no result
        // between calls.
        0 -> ScopeLookup.scopeOf(service).get(null, null, AutoplayController::class)
        1 -> ScopeLookup.scopeOf(service).get(null, null, MediaRepository::class)
        2 -> ScopeLookup.scopeOf(service).get(null, null, PlaybackStateGuard::class)
        3 -> ScopeLookup.scopeOf(service).get(null, null, ArtworkLoader::class)
        4 -> ScopeLookup.scopeOf(service).get(null, null, ChapterRepository::class)
        5 -> ScopeLookup.scopeOf(service).get(null, null, PlaybackTeardown::class)
        6 -> ScopeLookup.scopeOf(service).get(null, null, ResumptionStore::class)
        7 -> ScopeLookup.scopeOf(service).get(null, null, MediaCenterIntegration::class)
        else -> ScopeLookup.scopeOf(service).get(null, null, AppConfig::class)
    }
}
