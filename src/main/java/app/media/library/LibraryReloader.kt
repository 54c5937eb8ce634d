/*
 * Calls autoplayController.update(false) and does nothing else on this path.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService

suspend fun NorrelorMediaLibraryService.libraryReloader() {
    autoplayController.update(false)
}
