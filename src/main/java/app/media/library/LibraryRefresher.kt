/*
 * Its only action is calling autoplayController.update with false.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService

suspend fun NorrelorMediaLibraryService.libraryRefresher() {
    autoplayController.update(false)
}
