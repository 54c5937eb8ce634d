/*
 * Enables the media-center component, then, only if the resumption store holds a media id, logs it
 * and has the artwork loader prepare that id.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService
import logging.AppLog

suspend fun NorrelorMediaLibraryService.hyundaiWarmUpTask() {
    mediaCenterIntegration.enableComponent()
    val restored = resumptionStore.read()
    val restoredMediaId = restored?.mediaId ?: return
    AppLog.setTag("Autoplay"); AppLog.log("Hyundai warm-up prepare for mediaId=$restoredMediaId")
    artworkLoader.prepare(restoredMediaId)
}
